/*
 * Shows one circle post in full and lets the user react to it. getData loads the post into bean,
 * fills the header, counters, media and an HTML or remote page in the WebView, then calls
 * getcommentData, which loads comments page by page into list for DynamicDetailAdapter to draw.
 * Like, collect, follow, pin and comment actions post a request and, when errno is "0", update
 * bean, list and the views in place. The flags status, status1, status2 and status3 record what
 * changed, and the back button or onBackPressed turns them into a result with code 1003 for the
 * caller. Comment and reply actions first settle isComment, taken from the intent or from a
 * permission request, before the comment dialog opens.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicDetailAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.ImageAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.QuizImageAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBookActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessAgencyActicity;
import com.zalbero.shuangchuang.activity.publish.PublishBusinessChangeActivity;
import com.zalbero.shuangchuang.activity.publish.PublishHeadLineActivity;
import com.zalbero.shuangchuang.activity.publish.PublishQuesstionActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.utils.requestutils.CommonRequest;
import com.zalbero.shuangchuang.utils.requestutils.ResultCallBack;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Receives the comment-row callbacks (leftClick, rightClick, deleteClick, headiconClick,
 * replyClick) from DynamicDetailAdapter. It also receives the share outcome callbacks (onComplete,
 * onError, onCancel) as the PlatformActionListener passed to SharePopupWindow.
 */
public class DynamicDetailsActivity extends BaseActivity implements DynamicDetailAdapter.onMyclickListener, PlatformActionListener {

    @Bind(R.id.dynamic_name)
    TextView dynamicName;
    @Bind(R.id.dynamic_time)
    TextView dynamicTime;
    @Bind(R.id.dynamic_from)
    TextView dynamicFrom;
    @Bind(R.id.dynamic_from_message)
    TextView dynamicFromMessage;
    @Bind(R.id.introduce_text)
    TextView introduceText;
    @Bind(R.id.no_scroll_listView)
    NoScrollListView noScrollListView;
    @Bind(R.id.image_list)
    NoScrollListView imageList;
    @Bind(R.id.like_icon_text)
    TextView likeIconText;
    @Bind(R.id.like_icon)
    ImageView likeIcon;
    @Bind(R.id.praise_icon_text)
    TextView praiseIconText;
    @Bind(R.id.praise_icon)
    LikeButton praiseIcon;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.care_button)
    TextView careButton;
    @Bind(R.id.goto_back_layout)
    LinearLayout gotoBackLayout;
    @Bind(R.id.activity_product_detail_web)
    WebView mCommonWebview;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.comment_num)
    TextView commentNum;
    @Bind(R.id.helper_layout)
    LinearLayout helperLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.circle_layout)
    RelativeLayout circleLayout;
    @Bind(R.id.look_number)
    TextView lookNumber;
    @Bind(R.id.praise_number)
    TextView praiseNumber;
    @Bind(R.id.round_icon1)
    CircleTextImageView roundIcon1;
    @Bind(R.id.round_icon2)
    CircleTextImageView roundIcon2;
    @Bind(R.id.round_icon3)
    CircleTextImageView roundIcon3;
    @Bind(R.id.activity_quiz_details_iv_more)
    ImageView iv_more;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.activity_answer_gv)
    NoScrollGridView noScrollGridView;
    /**
     * Switches helperLayout between its loading, data and error views. getData shows loading, a
     * good response shows data and showReloadError shows the retry view. It is released in
     * onDestroy.
     */
    private VaryViewHelper2 helper = null;
    /**
     * Post id taken from the intent in initView. It is the key of the detail, comment list, like,
     * collect, comment, delete and pin requests.
     */
    private String dynamicid;
    @Bind(R.id.activity_answer_ll_audio)
    LinearLayout ll_audio;
    @Bind(R.id.activity_answer_iv_play1)
    ImageView iv_play1;
    @Bind(R.id.activity_answer_iv_spinner)
    ImageView iv_spinner;
    @Bind(R.id.activity_answer_tv_play)
    TextView tv_play;
    @Bind(R.id.activity_answer_tv_audioTime)
    TextView tv_audioTime;
    /**
     * Author's member id. It starts from the intent and is overwritten from the detail in getData,
     * then feeds goFocus, the edit screens and the check that shows iv_more to the author.
     */
    private String memberid;
    /**
     * Stays null until getData parses a successful detail response. Click handlers that read it,
     * such as share, collect, follow, contact and the media clicks, rely on that response having
     * arrived first.
     */
    DynamicDetailsBean bean;
    /**
     * Becomes true once any action has changed something the calling list shows. Only then do the
     * back button and onBackPressed set result 1003; otherwise the activity just finishes.
     */
    private boolean status;
    private AnimationDrawable spinner;
    /**
     * At most one player is kept. initMPlayer releases the previous one before creating the next,
     * and onDestroy releases the last one.
     */
    private MediaPlayer mPlayer;
    private DynamicDetailAdapter adapter;
    /**
     * The first two top-level comments, reduced to content and nickname, rebuilt by setReturnList.
     * It is sent back as "returnList" when status2 is set.
     */
    private List<CommentUsersBean> returnList = new ArrayList<>();
    /**
     * 1-based comment page. The pull-up listener increments it before loading, and getcommentData
     * steps it back when that load fails or returns nothing.
     */
    private int page = 1;
    /**
     * Top-level comments in load order, each with its reply preview in getList(). Positions passed
     * to the adapter callbacks index into this list.
     */
    private List<IndexDetailBean> list = new ArrayList<>();

    /**
     * A single dialog instance is reused for new comments and replies. Its data callback, set in
     * initView, keeps the draft in commentContent and hands sent text to releaseComment.
     */
    private CommentDialogFragment dialogFragment;

    private ImageAdapter imageAdapter;
    private ImageView ivPhone;
    private SharePopupWindow sharePopupWindow;
    private ShareBean shareBean;
    /**
     * Ids of comments this device has liked, stored under "DynamicPraise". rightClick adds and
     * removes ids, and getcommentData uses the list to mark loaded comments with isDo "1".
     */
    private List<String> praiseList = new ArrayList<>();
    /**
     * Loaded from R.anim.prise_animation in initView. The same instance is given to the adapter
     * and played by rightClick on the view it receives.
     */
    private Animation animation;
    /**
     * Taken from the intent and shown as the page title. getData also searches it for fixed
     * substrings to decide whether the agent block and the phone icon appear.
     */
    private String title;
    /**
     * Set after a successful pin change so that the result intent carries the new "Istop" value.
     */
    private boolean status3;

    /**
     * "0" marks a top-level comment. Otherwise it holds the id of the comment being replied to,
     * and releaseComment sends it as the "cid" parameter.
     */
    private String cid = "0";
    /**
     * When "1", the more menu offers the pin toggle and iv_more is shown. It is also passed to the
     * adapter and to the reply-detail screen.
     */
    private String role;
    private String mTeamId;
    /**
     * Built in getData from the detail and rebuilt in setDataStick after a pin change. It stays
     * null until then, so the more button does nothing before the detail loads.
     */
    private PopupWindow morePopupWindow;
    private CommonRequest commonRequest;
    /**
     * "1" allows commenting and "0" refuses it. When null or empty, a permission request runs
     * first, and its callbacks set this field before the dialog decision is made.
     */
    private String isComment;
    private String utid;
    private String teamid;
    /**
     * -1 means the next send is a top-level comment. Otherwise it is the list index of the comment
     * being replied to, which releaseComment uses to bump that row's reply count.
     */
    private int replyPosition = -1;
    /**
     * Unsent draft text, saved through setCommentText and handed back to the dialog on every open.
     * releaseComment clears it only after a successful send, so a failed send keeps the draft.
     */
    private String commentContent = "";
    /**
     * Set after a successful like change so that the result carries the user's nickname and the
     * new "isPraised" value.
     */
    private boolean status1;
    /**
     * Set when comments were added or deleted so that the result carries returnList.
     */
    private boolean status2;
    /**
     * From the intent. A value of "-1" hides iv_more in initView, but getData decides that
     * visibility again once the detail arrives.
     */
    private String isEditMore;
    /**
     * Avatar path sent with a new comment and copied into its local list entry. It falls back to a
     * fixed path when the stored avatar is empty.
     */
    private String iconUrl;
    private LinearLayout answerLayout;
    private TextView commentType;
    private TextView commentTypeTwo;
    private QuizImageAdapter imageAdapter2;
    /**
     * Row index of this post in the caller's list, taken from the intent (default 0) and echoed
     * back as "position" in every result.
     */
    private int bigPosition;
    /**
     * Read once in initData. Empty means no user is logged in, and the share, follow, comment,
     * collect, like and reply actions then open LoginActivity instead.
     */
    private String myuuid;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_companyName)
    TextView tvCompanyName;
    @Bind(R.id.tv_region)
    TextView tvRegion;
    @Bind(R.id.tv_agentType)
    TextView tvAgentType;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.lin_contact)
    LinearLayout linContact;
    @Bind(R.id.lin_agent)
    LinearLayout linAgent;
    /**
     * Author's uuid from the detail response. getInterest sends it as "push_uuid" and goFocus
     * sends it as "uuid2".
     */
    private String uuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated and the views are bound before super.onCreate. That way
        // mCommonWebview and the other bound fields are already set when the client below is
        // attached and when the base class runs its own creation steps.
        this.setContentView(R.layout.activity_dynamic_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Keeps every page of the post inside this WebView. shouldOverrideUrlLoading loads each
        // new URL itself and returns true, so no other app opens it.
        mCommonWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始载入页面时调用
                super.onPageStarted(view, url, favicon);
                LogUtils.log("onPageStarted   " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.log("onPageFinished   " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load that hit the certificate error, and
                // nothing is shown for that page. Only the failing URL is logged.
                handler.cancel();
                LogUtils.log("onReceivedSslError   " + error.getUrl());
            }
        });
    }

    @Override
    public void initData() {
        // The stored uuid decides the logged-in state for this screen. It is read once and not
        // refreshed, so logging in on another screen is not seen until the activity is created
        // again.
        myuuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
    }

    @Override
    public void addListener() {

    }

    @OnClick({R.id.activity_quiz_details_rl_back, R.id.activity_quiz_details_iv_share, R.id.activity_quiz_details_iv_more, R.id.goto_back_layout, R.id.store_layout, R.id.comment_layout, R.id.lin_contact, R.id.iv_phone})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_quiz_details_iv_more:
                // The popup exists only after getData has succeeded, so a tap before the detail
                // loads is ignored.
                if (morePopupWindow == null) {
                    break;
                }
                PopupUtils.popBackgroundTransparent(this, morePopupWindow);
                morePopupWindow.showAtLocation(helperLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_quiz_details_iv_share:
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Asks the server for the share text, image and link of this post; setShare shows
                // the share popup once they arrive.
                setShare(bean.getType(), bean.getDynamicid(), bean.getCircleid(), bean.getUtid(), bean.getDataid());
                break;
            case R.id.activity_quiz_details_rl_back:
                // Matches onBackPressed: the result, code 1003, is built only when status is set.
                // Each extra is added only when its flag says that part changed.
                if (status) {
                    Intent intent = new Intent();
                    intent.putExtra("position", bigPosition);
                    if (status3) {
                        intent.putExtra("Istop", bean.getIstop());
                    }

                    if (status1) {
                        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                            intent.putExtra("nickname", "匿名");
                        } else {
                            intent.putExtra("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
                        }
                        intent.putExtra("isPraised", bean.getIsFav());
                    }
                    if (status2) {
                        intent.putExtra("returnList", (Serializable) returnList);
                    }
                    setResult(1003, intent);
                }
                finish();
                break;
            case R.id.care_button:
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                //关注
                String followStatus;
                // Requests the opposite of the current follow state: a current "1" sends "0" and
                // anything else sends "1". goFocus changes bean and the button only after the
                // server accepts.
                if (bean.getIsFocus().equals("1")) {
                    followStatus = "0";
                } else {
                    followStatus = "1";
                }
                goFocus(followStatus);
                break;
            case R.id.comment_layout:
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Posts of type "answer" are answered on a separate screen. Its return is caught
                // by request code 1173 in onActivityResult, which reloads the comments from page
                // 1.
                if (TextUtils.equals("answer", bean.getType())) {
                    Intent intent = new Intent(DynamicDetailsActivity.this, AnswerActivity.class);
                    intent.putExtra("dynamicid", dynamicid);
                    startActivityForResult(intent, 1173);
                    return;
                }
                //点击评论按钮的时候判断是否开放了评论权限，如果有权限就弹出评论框发表评论，否则提示没有权限。
                if (!TextUtils.isEmpty(isComment)) {
                    if (TextUtils.equals(isComment, "1")) {
                        // Resetting replyPosition and cid makes releaseComment treat the next send
                        // as a top-level comment, even if an earlier reply had set them.
                        replyPosition = -1;
                        cid = "0";
                        // With no real name stored, a dialog asks for one first. Its ok callback
                        // still opens the comment dialog, and its no callback opens
                        // EditPersonalInfoActivity.
                        if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {

                            DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                                @Override
                                public void ok() {
                                    dialogFragment.setText(commentContent, "发表评论..");
                                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                }

                                @Override
                                public void no() {
                                    startActivity(EditPersonalInfoActivity.class);
                                }
                            });

                        } else {
                            dialogFragment.setText(commentContent, "发表评论..");
                            dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                        }
                    } else {
                        showToast("暂无评论权限！");
                    }
                } else {
                    // isComment is unknown, so permission is fetched first. onSuccess and
                    // onFailure store "1" or "0", and onFinish then makes the same decision as the
                    // branch above.
                    commonRequest.getPermission(this, true, utid, teamid, new ResultCallBack() {
                        @Override
                        public void onNetWorkNo() {

                        }

                        @Override
                        public void onSuccess(String msg) {
                            try {
                                JSONObject object = new JSONObject(msg);
                                String errno = object.getString("errno");
                                if (TextUtils.equals("0", errno)) {
                                    JSONObject object1 = new JSONObject(object.getString("rst"));
                                    String isCommentString = object1.getString("isComment");
                                    // Only the exact string "1" grants permission. An empty or any
                                    // other value, a non-zero errno or unparsable JSON all store
                                    // "0".
                                    if (!TextUtils.isEmpty(isCommentString) && "1".equals(isCommentString)) {
                                        isComment = "1";
                                    } else {
                                        isComment = "0";
                                    }
                                } else {
                                    isComment = "0";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isComment = "0";
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            isComment = "0";
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // If onNetWorkNo left isComment empty, this equality fails and the
                            // no-permission toast is shown.
                            if (TextUtils.equals(isComment, "1")) {
                                replyPosition = -1;
                                cid = "0";
                                if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {

                                    DialogUtil.showCustomDialog(DynamicDetailsActivity.this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                                        @Override
                                        public void ok() {
                                            dialogFragment.setText(commentContent, "发表评论..");
                                            dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                        }

                                        @Override
                                        public void no() {
                                            startActivity(EditPersonalInfoActivity.class);
                                        }
                                    });

                                } else {
                                    dialogFragment.setText(commentContent, "发表评论..");
                                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                }
                            } else {
                                showToast("暂无评论权限！");
                            }
                        }
                    });
                }
                break;
            case R.id.store_layout:
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Toggles the collect state: a current "1" requests "0", anything else requests
                // "1". getStore updates bean and the icon only when the server accepts.
                if (bean.getIsCollect().equals("1")) {
                    getStore("0");
                } else {
                    getStore("1");
                }
                break;
            case R.id.lin_contact:
                if (TextUtils.isEmpty(bean.getExtData().getContact())) {
                    showToast("无法联系到此联系人");
                    return;
                }
                String phoneNumcomtact = bean.getExtData().getContact();
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // places the call. This button uses the contact held in the post's extra data.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phoneNumcomtact)));
                break;
            case R.id.iv_phone:
                if (TextUtils.isEmpty(bean.getContact())) {
                    showToast("无法联系到此联系人");
                    return;
                }
                String phoneNum = bean.getContact();
                // Same dial flow as lin_contact, but it uses the contact field on the detail
                // itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phoneNum)));
                break;
            case R.id.goto_back_layout:
                //回到圈子
                if (TextUtils.equals("头条圈", bean.getCircleName())) {
                    startActivity(HeadLineActivity.class);
                } else {
                    Intent intent = new Intent(DynamicDetailsActivity.this, CircleActivity.class);
                    intent.putExtra("teamid", bean.getCircleid());
                    intent.putExtra("utid", bean.getUtid());
                    startActivity(intent);
                }
                break;
            case R.id.praise_number:
                // Both the like count and the avatar row open the list of users who liked this
                // post.
                Intent intent = new Intent(this, CirclePraiseActivity.class);
                intent.putExtra("dynamicid", dynamicid);
                startActivity(intent);
                break;
            case R.id.circle_layout:
                Intent intent2 = new Intent(this, CirclePraiseActivity.class);
                intent2.putExtra("dynamicid", dynamicid);
                startActivity(intent2);
                break;
        }
    }

    private void setShare(String type, String dynamicid, String circleid, String utid, String dataid) {
        // The share parameters come from Z_RequestParams. The request is tagged with this activity
        // so that onDestroy can cancel it.
        Map<String, String> params = Z_RequestParams.getShareParams(type, dynamicid, circleid, utid, dataid);
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.share").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if ("0".equals(errno)) {
                        ShareBean shareBeans = FastJsonUtils.parseObject(object.getString("rst"), ShareBean.class);
                        // An empty share image falls back to a fixed logo path. Every image path
                        // is then completed by BaseContent.getCompleteImageUrl before it reaches
                        // the popup.
                        String shareImgae = TextUtils.isEmpty(shareBeans.getShareImg()) ? "https://brand.example/images/logo.png" : shareBeans.getShareImg();
                        String shareTit = shareBeans.getShareTit();
                        String shareUrl = shareBeans.getShareUrl();
                        String shareDesc = shareBeans.getShareDesc();
                        sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImgae));
                        sharePopupWindow.showAtLocation(helperLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // Called after showAtLocation, so it acts on a popup that is already
                        // visible.
                        PopupUtils.popBackgroundTransparent(DynamicDetailsActivity.this, sharePopupWindow);
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void leftClick(final int position) {
        //回复某条评论前同样要判断评论权限
        if (!TextUtils.isEmpty(isComment)) {
            if (TextUtils.equals(isComment, "1")) {
                replyPosition = position;
                if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {

                    DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok() {
                            // cid is set only once the dialog is about to open, so declining the
                            // nickname prompt leaves the earlier cid in place.
                            cid = list.get(position).getCommentid();
                            dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                            dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                        }

                        @Override
                        public void no() {
                            startActivity(EditPersonalInfoActivity.class);
                        }
                    });

                } else {
                    cid = list.get(position).getCommentid();
                    dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                }
            } else {
                showToast("暂无评论权限！");
            }
        } else {
            // Same permission request as in onClick. When onFinish sees "1", the reply dialog
            // opens for the captured position.
            commonRequest.getPermission(this, true, utid, teamid, new ResultCallBack() {
                @Override
                public void onNetWorkNo() {

                }

                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        String errno = object.getString("errno");
                        if (TextUtils.equals("0", errno)) {
                            JSONObject object1 = new JSONObject(object.getString("rst"));
                            String isCommentString = object1.getString("isComment");
                            if (!TextUtils.isEmpty(isCommentString) && "1".equals(isCommentString)) {
                                isComment = "1";
                            } else {
                                isComment = "0";
                            }
                        } else {
                            isComment = "0";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isComment = "0";
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    isComment = "0";
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (TextUtils.equals(isComment, "1")) {
                        replyPosition = position;
                        if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {

                            DialogUtil.showCustomDialog(DynamicDetailsActivity.this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                                @Override
                                public void ok() {
                                    cid = list.get(position).getCommentid();
                                    dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                                    dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                }

                                @Override
                                public void no() {
                                    startActivity(EditPersonalInfoActivity.class);
                                }
                            });

                        } else {
                            cid = list.get(position).getCommentid();
                            dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                            dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                        }
                    } else {
                        showToast("暂无评论权限！");
                    }
                }
            });
        }

    }

    @Override
    public void deleteClick(final int position) {

        DialogUtil.showCustomDialog(this, "确定删除此条评论么?", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {
                goDelete(position);
            }
        });

    }

    @Override
    public void headiconClick(int position) {
        Intent intent = new Intent(this, PersonInfosActivity.class);
        // Opens the commenter's profile with the memberid and uuid of that row.
        intent.putExtra("memberId2", list.get(position).getMemberid());
        intent.putExtra("uuid2", list.get(position).getUuid());
        startActivity(intent);
    }

    @Override
    public void replyClick(int position) {
        if (TextUtils.isEmpty(myuuid)) {
            startActivity(LoginActivity.class);
            return;
        }
        Intent intent = new Intent(this, DynamicCommentDetailsActivity.class);
        intent.putExtra("bean", list.get(position));
        intent.putExtra("role", role);
        intent.putExtra("dynamicid", dynamicid);
        intent.putExtra("position", position);
        intent.putExtra("replyNumber", list.get(position).getReplyNum());
        intent.putExtra("isComment", isComment);
        startActivityForResult(intent, 999);
    }

    /**
     * Toggles the like on a comment. Without a login it opens the login screen and changes
     * nothing. Otherwise the local state flips: isDo changes, praiseNum moves by one (for example
     * "5" becomes "6") and the comment id is added to or removed from praiseList. praiseNum must
     * hold a decimal integer, or Integer.parseInt throws. The list is saved under "DynamicPraise"
     * and redrawn once the request has been sent.

     */
    @Override
    public void rightClick(final int position, final TextView view) {
        if (TextUtils.isEmpty(myuuid)) {
            startActivity(LoginActivity.class);
            return;
        }
        if (list.get(position).getIsDo().equals("0")) {
            // Plays the like animation on the view supplied by the adapter, then hides the view
            // again 300 ms later through a Handler on this thread.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 300);
            list.get(position).setIsDo("1");
            int number = Integer.parseInt(list.get(position).getPraiseNum()) + 1;
            list.get(position).setPraiseNum(number + "");
            praiseList.add(list.get(position).getCommentid());
            goPrise(position, true);
        } else {
            list.get(position).setIsDo("0");
            int number = Integer.parseInt(list.get(position).getPraiseNum()) - 1;
            list.get(position).setPraiseNum(number + "");
            // List.remove(Object) drops only the first equal id, so an id added twice would need
            // two unlikes to disappear.
            praiseList.remove(list.get(position).getCommentid());
            goPrise(position, false);
        }
        MyApplication.getInstance().getBaseSharePreference().saveDataList("DynamicPraise", praiseList);
        adapter.setList(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply-thread result replaces the row's reply preview and reply count, then redraws. A
        // missing "position" extra falls back to row 0.
        if (requestCode == 999 && resultCode == 888) {
            if (data != null) {
                String number = data.getStringExtra("number");
                int position = data.getIntExtra("position", 0);
                List<IndexDetailBean> list2 = (List<IndexDetailBean>) data.getSerializableExtra("list");
                list.get(position).setList(list2);
                list.get(position).setReplyNum(number);
                adapter.setList(list);
            }
        }
        // Any return from AnswerActivity, whatever its result code, clears the comments and
        // reloads them from page 1. The -1 argument marks this as a first-page load rather than a
        // pull-up.
        if (requestCode == 1173) {
            list.clear();
            page = 1;
            adapter.setList(list);
            getcommentData(-1);
        }
    }

    @Override
    public void initView() {
        // The views were already bound in onCreate. Binding again sets the same fields from the
        // same layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        TextView detail_title = (TextView) findViewById(R.id.detail_title);
        detail_title.setText(title);

        dynamicid = intent.getStringExtra("dynamicid");
        bigPosition = intent.getIntExtra("position", 0);
        utid = intent.getStringExtra("utid");
        teamid = intent.getStringExtra("teamid");
        role = intent.getStringExtra("role");
        isEditMore = intent.getStringExtra("isEditMore");
        memberid = intent.getStringExtra("memberid");
        isComment = intent.getStringExtra("isComment");
        commonRequest = new CommonRequest();
        commentType = (TextView) findViewById(R.id.comment_type);
        commentTypeTwo = (TextView) findViewById(R.id.comment_type_two);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);

        //isComment 为空时通过 utid、teamid 请求评论权限接口
        if (TextUtils.isEmpty(isComment) && !TextUtils.isEmpty(utid) && !TextUtils.isEmpty(teamid)) {
            commonRequest.getPermission(DynamicDetailsActivity.this, false, utid, teamid, new ResultCallBack() {
                @Override
                public void onNetWorkNo() {
                    isComment = "0";
                }

                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        String errno = object.getString("errno");
                        if (TextUtils.equals("0", errno)) {
                            JSONObject object1 = new JSONObject(object.getString("rst"));
                            String isCommentString = object1.getString("isComment");
                            // Any value other than the exact string "1" is stored as "0".
                            isComment = "1".equals(isCommentString) ? "1" : "0";
                        } else {
                            isComment = "0";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isComment = "0";
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    isComment = "0";
                }
            });
        }
        helper = new VaryViewHelper2(helperLayout);
        dialogFragment = new CommentDialogFragment();
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String text) {
                commentContent = text;
            }

            @Override
            public void sendComment(String text) {
                releaseComment(text);
            }
        });
        sharePopupWindow = new SharePopupWindow(DynamicDetailsActivity.this, this);
        // shareBean is still null at this point in a new activity, so the popup starts without
        // data. setShare fills it before each showing.
        if (shareBean != null) {
            sharePopupWindow.setShareData(shareBean.getShareUrl(), shareBean.getShareTit(), shareBean.getShareDesc(), BaseContent.getCompleteImageUrl(shareBean.getShareImg()));
        }
        adapter = new DynamicDetailAdapter(DynamicDetailsActivity.this, role);
        noScrollListView.setAdapter(adapter);
        animation = AnimationUtils.loadAnimation(DynamicDetailsActivity.this, R.anim.prise_animation);
        adapter.setAnimation(animation);


        // Image rows get the screen width less 29dp. For example, a 1080-pixel screen where 29dp
        // is 87 pixels gives an album width of 993 pixels.
        int albumWidth = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(29);
        imageAdapter = new ImageAdapter(DynamicDetailsActivity.this, albumWidth);
        imageList.setAdapter(imageAdapter);
        careButton.setOnClickListener(this);
        gotoBackLayout.setOnClickListener(this);
        praiseNumber.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        // The clear empties the old list object. The field is then replaced by the list read from
        // the "DynamicPraise" key.
        praiseList.clear();
        praiseList = MyApplication.getInstance().getBaseSharePreference().readDataList("DynamicPraise");
        //这行代码是为了让scrollView一打开就显示顶部，而不是ListView的第一项
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        initRefresh(scrollView);
        // Only pulling up from the bottom is enabled, and it loads the next comment page. page is
        // advanced first, and getcommentData steps it back if that page fails or comes back empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getcommentData(-2);
            }
        });

        answerLayout = (LinearLayout) findViewById(R.id.answer_layout);

        imageAdapter2 = new QuizImageAdapter();
        noScrollGridView.setAdapter(imageAdapter2);
        // Opens the tapped media of an answer post. An entry whose getT() is "2" opens the video
        // player, and any other entry opens the image pager over the entries whose getT() is "1".
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //资源类型为 2 时是视频，否则按图片浏览
                if (TextUtils.equals(bean.getExtData().getResource().get(position).getT(), "2")) {
                    Intent intent = new Intent(DynamicDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", "https://media.example/" + bean.getExtData().getResource().get(position).getUrl());
                    intent.putExtra("imageUrl", "https://media.example/static" + bean.getExtData().getResource().get(position).getImg());
                    startActivity(intent);
                } else {
                    List<ResourceBean> resource = bean.getExtData().getResource();
                    JSONArray array = new JSONArray();
                    int position2 = 0;
                    int count = 0;
                    // Collects only the entries whose getT() is "1" and converts the tapped index
                    // into an index among them. With types [1, 2, 1] and a tap on index 2, index 0
                    // raises count to 1, index 1 is skipped, and index 2 sets position2 to 1, so
                    // the pager opens on the second of two images.
                    for (int i = 0; i < resource.size(); i++) {
                        if (TextUtils.equals(resource.get(i).getT(), "1")) {
                            if (i == position) {
                                position2 = count;
                            }
                            count++;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("image", resource.get(i).getImg());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BigImageActivity.startImagePagerActivity(DynamicDetailsActivity.this, array.toString(), position2);
                }
            }
        });

        // Page 1 starts from an empty list. getData loads the post, and its success handler then
        // requests the first comment page.
        list.clear();
        page = 1;
        getData();
        // Same media handling as the grid above, for the image list used by non-answer posts.
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.equals(bean.getExtData().getResource().get(position).getT(), "2")) {
                    Intent intent = new Intent(DynamicDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", "https://media.example/" + bean.getExtData().getResource().get(position).getUrl());
                    intent.putExtra("imageUrl", "https://media.example/static" + bean.getExtData().getResource().get(position).getImg());
                    startActivity(intent);
                } else {
                    JSONArray array = new JSONArray();
                    int position2 = 0;
                    int count = 0;
                    for (int i = 0; i < bean.getExtData().getResource().size(); i++) {
                        if (TextUtils.equals(bean.getExtData().getResource().get(i).getT(), "1")) {
                            if (i == position) {
                                position2 = count;
                            }
                            count++;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("image", bean.getExtData().getResource().get(i).getImg());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BigImageActivity.startImagePagerActivity(DynamicDetailsActivity.this, array.toString(), position2);
                }
            }
        });
        // The like text switches as soon as the button is toggled. getInterest then sends the new
        // state, and on success it adjusts the count and the avatar row.
        praiseIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                getInterest("1");
                praiseIconText.setText("已赞");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (TextUtils.isEmpty(myuuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                getInterest("0");
                praiseIconText.setText("点赞");
            }
        });
        // This is only the initial state. getData sets iv_more again once the role and the author
        // are known.
        if (!TextUtils.isEmpty(isEditMore) && TextUtils.equals(isEditMore, "-1")) {
            iv_more.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.VISIBLE);
        }

        //Android 5.0 及以上不加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            mCommonWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mCommonWebview.getSettings().setJavaScriptEnabled(true);
        mCommonWebview.getSettings().setUseWideViewPort(false);
    }

    /**
     * Sets the collect state to status ("1" collects, "0" removes). bean and the icon change only
     * on errno "0", but the server's errmsg is shown as a toast either way.
     */
    private void getStore(final String status) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", bean.getType());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        params.put("push_memberid", bean.getMemberid());
        params.put("push_uuid", bean.getUuid());
        params.put("dynamicid", dynamicid);
        params.put("dataid", bean.getDataid());
        params.put("status", status);
        // Tagged so that onDestroy can cancel the request. A network error is silent.
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.collect").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("====", response);
                try {
                    JSONObject object1 = new JSONObject(response);
                    String errno = object1.getString("errno");
                    if (TextUtils.equals(errno, "0")) {
                        if (status.equals("1")) {
                            bean.setIsCollect("1");
                            likeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
                            likeIcon.setImageResource(R.drawable.dynamic_stored);
                        } else {
                            bean.setIsCollect("0");
                            likeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));
                            likeIcon.setImageResource(R.drawable.dynamic_store);
                        }
                    }
                    // A response without errmsg makes getString throw. The catch below ends the
                    // handler after any success changes have already been made.
                    String errmsg = object1.getString("errmsg");
                    showToast(errmsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends a like ("1") or unlike ("0") for the post itself. On success it updates bean, the like
     * count text and the three avatar circles to match.
     */
    private void getInterest(final String status) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("utid", bean.getUtid());
        params.put("circleid", bean.getCircleid());
        params.put("dynamicid", dynamicid);
        params.put("push_uuid", uuid);
        params.put("push_memberid", bean.getMemberid());
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        params.put("status", status);
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.favour").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        // Setting status and status1 makes the back paths report the new like
                        // state to the caller.
                        DynamicDetailsActivity.this.status = true;
                        status1 = true;
                        bean.setIsFav(status);
                        if (TextUtils.equals(bean.getIsFav(), "1")) {
                            // The count changes locally by one, so "5" becomes "6" on a like and
                            // "4" on an unlike. favourNum must parse as an integer or the handler
                            // throws.
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) + 1));
                            FavsUsersBean bean1 = new FavsUsersBean();
                            bean1.setAvatar(MyApplication.getInstance().getBaseSharePreference().readAvatar());
                            if (bean.getFavsUsers() == null) {
                                bean.setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            // The user's avatar is added at the end of favsUsers. On unlike, the
                            // first entry whose avatar equals the stored one is removed, so
                            // another user's entry with the same avatar string would be removed in
                            // its place.
                            bean.getFavsUsers().add(bean1);
                        } else {
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) - 1));
                            if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                                for (int i = 0; i < bean.getFavsUsers().size(); i++) {
                                    if (TextUtils.equals(bean.getFavsUsers().get(i).getAvatar(), MyApplication.getInstance().getBaseSharePreference().readAvatar())) {
                                        bean.getFavsUsers().remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // Counts above 99 are capped in the text, so 150 likes show as "赞 99+" and
                        // 42 show as "赞 42".
                        if (Integer.parseInt(bean.getFavourNum()) > 99) {
                            praiseNumber.setText("赞 99+");
                        } else {
                            praiseNumber.setText("赞 " + bean.getFavourNum());
                        }
                        if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                            // Avatars fill the circles from the right: entry 0 goes to roundIcon3,
                            // entry 1 to roundIcon2 and entry 2 to roundIcon1, while unused
                            // circles become INVISIBLE so the layout keeps its width. Here the
                            // path is prefixed directly, whereas getData uses
                            // BaseContent.getCompleteThumImageUrl.
                            if (bean.getFavsUsers().size() == 1) {
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(0).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            } else if (bean.getFavsUsers().size() == 2) {
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(1).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon2);
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(0).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon3);
                            } else if (bean.getFavsUsers().size() >= 3) {
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(2).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon1);
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(1).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon2);
                                Glide.with(DynamicDetailsActivity.this)
                                        .load("https://media.example/static" + bean.getFavsUsers().get(0).getAvatar())
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                        .into(roundIcon3);
                            }
                        } else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Sends the like or unlike for one comment. rightClick has already flipped isDo and praiseNum
     * locally before this request, so the response changes nothing.
     */
    private void goPrise(int position, final boolean b) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("commentid", list.get(position).getCommentid());
        // The boolean becomes the "status" parameter: "1" for a like and "0" for an unlike of this
        // comment id.
        params.put("status", b ? "1" : "0");
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.commentFavour").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * Posts commentText either as a top-level comment or as a reply, depending on cid and
     * replyPosition. On success it inserts a local entry so that no reload is needed.
     */
    private void releaseComment(final String commentText) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("dynamicid", dynamicid);
        params.put("push_uuid", bean.getUuid());
        params.put("push_memberid", bean.getMemberid());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        iconUrl = MyApplication.getInstance().getBaseSharePreference().readAvatar();
        if (TextUtils.isEmpty(iconUrl)) {
            // An empty stored avatar falls back to a fixed server path, which is both sent and
            // shown on the new entry.
            iconUrl = "/var/upload/image/section/logo3.png";
        }
        params.put("avatar", iconUrl);
        String nickName = MyApplication.getInstance().getBaseSharePreference().readRealname();
        if (TextUtils.isEmpty(nickName)) {
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", nickName);
        }
        params.put("content", commentText);
        params.put("cid", cid);
        // The reply target fields are always sent empty. The parent comment is identified only by
        // cid.
        params.put("reply_memberid", "");
        params.put("reply_uuid", "");
        params.put("reply_nickname", "");

        LogUtils.e("参数", params.toString());
        // The real name is captured now so that the local entry shows the name that was sent, even
        // if it changes before the response arrives.
        final String finalNickName = nickName;
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.comment").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The change flags are set on any response, including one whose errno is not "0".
                status = true;
                status2 = true;
                LogUtils.e("====", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        JSONObject object1 = object.getJSONObject("rst");
                        String commentid = object1.getString("commentid");
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(commentid);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(finalNickName) ? "匿名" : finalNickName);
                        bean.setAvatar(iconUrl);
                        bean.setContent(commentText);
                        bean.setPraiseNum("0");
                        // The local entry's time is the current time in milliseconds as a string,
                        // and its praise count starts at "0".
                        bean.setInputtime(System.currentTimeMillis() + "");
                        // A reply increments the parent's reply count, so "4" becomes "5" and an
                        // empty count becomes "1". It then appends to the parent's preview, or,
                        // once the preview already holds two or more entries, replaces the one at
                        // index 1 so the preview does not grow.
                        if (replyPosition >= 0) {
                            if (!TextUtils.isEmpty(list.get(replyPosition).getReplyNum())) {
                                int number = Integer.parseInt(list.get(replyPosition).getReplyNum());
                                list.get(replyPosition).setReplyNum((number + 1) + "");
                            } else {
                                list.get(replyPosition).setReplyNum("1");
                            }
                            if (list.get(replyPosition).getList().size() >= 2) {
                                list.get(replyPosition).getList().set(1, bean);
                            } else {
                                list.get(replyPosition).getList().add(bean);
                            }
                        } else {
                            // A top-level comment goes to the end of list, and the count text is
                            // recomputed from list.size(). For example, 7 loaded comments become
                            // "8条".
                            list.add(bean);
                            commentNum.setText(list.size() + "条");
                        }
                        setReturnList();
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setList(list);
                        // The draft is cleared only here, so the next dialog opens empty only
                        // after a successful send.
                        commentContent = "";
                    } else {
                        String errmsg = object.getString("errmsg");
                        showToast(errmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*取前两条评论的内容与昵称，用于返回上一页*/
    private void setReturnList() {
        returnList.clear();
        // An empty list leaves returnList empty, and a list of 5 yields two entries built from
        // rows 0 and 1.
        if (list.size() == 1) {
            CommentUsersBean bean1 = new CommentUsersBean();
            bean1.setContent(list.get(0).getContent());
            bean1.setNickname(list.get(0).getNickname());
            returnList.add(bean1);
        } else if (list.size() >= 2) {
            for (int j = 0; j < 2; j++) {
                CommentUsersBean bean1 = new CommentUsersBean();
                bean1.setContent(list.get(j).getContent());
                bean1.setNickname(list.get(j).getNickname());
                returnList.add(bean1);
            }
        }
    }


    private void goDelete(final int position) {
        // The comment id is sent as both "commentid" and "cid". Only the server's answer removes
        // the row, and only after the slide animation ends.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("commentid", list.get(position).getCommentid());
        params.put("cid", list.get(position).getCommentid());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.delComment").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        // Marks the comment set as changed so that the back paths send returnList.
                        status = true;
                        status2 = true;
                        // getChildAt takes an index among the list view's current child views. It
                        // matches the data position only while every row is laid out as a child.
                        final View view = noScrollListView.getChildAt(position);
                        // Slides the row right by 200 pixels and then off to the left by its own
                        // width over 700 ms. For a 1080-pixel-wide row it ends at -1080.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 200, -view.getWidth()).setDuration(700);
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The row is removed from the data only when the animation ends.
                                // Its translation is then reset so that the recycled view appears
                                // in place again.
                                list.remove(position);
                                adapter.setList(list);
                                view.setTranslationX(0);
                                if (list.size() == 0) {
                                    commentNum.setText("0条");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    commentNum.setText(list.size() + "条");
                                }
                                setReturnList();
                            }
                        });
                    } else {
                        String errmsg = object.getString("errmsg");
                        showToast(errmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * isRefresh is -1 for a first-page load and -2 for a pull-up. The new page is appended to
     * list, reply previews are parsed, local likes are reapplied and the count and empty view are
     * updated.
     */
    public void getcommentData(final int isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.commentList").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed pull-up gives back the page it claimed, so page 3 returns to 2 and the
                // next pull asks for 3 again. Page 1 is never decremented.
                if (-2 == isRefresh && page > 1) {
                    page--;
                }
                if (scrollView != null) {
                    scrollView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        helper.showDataView();
                        List<IndexDetailBean> list3 = FastJsonUtils.getObjectsList(object.getString("rst"), IndexDetailBean.class);
                        if (list3 != null && list3.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            for (int i = 0; i < list3.size(); i++) {
                                // Each comment carries its replies as a JSON string. It is parsed
                                // here into the preview list that the adapter and onActivityResult
                                // work with.
                                List<IndexDetailBean> list2 = FastJsonUtils.getObjectsList(list3.get(i).getReply(), IndexDetailBean.class);
                                list3.get(i).setList(list2);
                            }
                            list.addAll(list3);
                            // Walks all loaded comments, not just the new page, against
                            // praiseList. Matching ids get isDo "1"; others keep the server's
                            // value, so this step never clears a like.
                            for (int j = 0; j < list.size(); j++) {
                                for (int k = 0; k < praiseList.size(); k++) {
                                    if (list.get(j).getCommentid().equals(praiseList.get(k))) {
                                        list.get(j).setIsDo("1");
                                    }
                                }
                            }
                            adapter.setList(list);
                        } else {//没有更多数据了
                            // An empty page on a pull-up shows a toast and gives back the page
                            // number. On a first-page load the empty view appears instead.
                            if (-2 == isRefresh) {
                                showToast("没有更多数据了");
                                if (page > 1) {
                                    page--;
                                }
                            } else {
                                commentNum.setText("0条");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Always recomputed from the whole list, so a first load with no comments
                        // shows "0条" and 20 loaded comments show "20条".
                        commentNum.setText(list.size() + "条");
                    } else {
                        // A non-zero errno replaces the whole screen with the retry view,
                        // including a detail already shown.
                        showReloadError();
                    }
                    if (scrollView != null) {
                        scrollView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the error view. Retry restarts everything from page 1 by reloading the detail, and
     * the detail reload in turn fetches the comments again.
     */
    private void showReloadError() {
        helper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                page = 1;
                getData();
            }
        });
    }

    /**
     * Loads the post detail. On success it starts the first comment page, fills every header view,
     * builds the more menu and sets the counters, and any failure or non-zero errno shows the
     * retry view or the server's message.
     */
    private void getData() {
        helper.showLoadingView();

        Map<String, String> params = new HashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.detail").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showReloadError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if ("0".equals(errno)) {
                        if (object.getString("errno").equals("0")) {
                            // Comments are requested before the detail is parsed, so the two
                            // responses arrive independently and in either order.
                            getcommentData(-1);
                            helper.showDataView();
                            bean = FastJsonUtils.parseObject(object.getString("rst"), DynamicDetailsBean.class);
                            // These overwrite the intent values with the server's. The comment,
                            // permission, pin, delete, follow and like requests then use the ids
                            // from the detail.
                            memberid = bean.getMemberid();
                            uuid = bean.getUuid();
                            teamid = bean.getCircleid();
                            utid = bean.getUtid();

                            dynamicName.setText(bean.getNickname());
                            introduceText.setVisibility(TextUtils.isEmpty(bean.getExtData().getContent()) ? View.GONE : View.VISIBLE);
                            introduceText.setText(bean.getExtData().getContent());

                            // News posts render their content as HTML in the WebView, and
                            // introduceText is hidden. Images and iframes are forced to full width
                            // with automatic height after the content has passed through the
                            // allow-list cleaner.
                            if (bean.getType().equals("news")) {
                                // Only &lt; and &gt; are unescaped before cleaning. For example,
                                // "&lt;p&gt;hi&lt;/p&gt;" becomes "<p>hi</p>". Other entities pass
                                // through as they are.
                                String newsHtml = bean.getExtData().getContent().replace("&lt;","<").replace("&gt;",">");
                                Document document = Jsoup.parse(Jsoup.clean(newsHtml, newsWhitelist()));
                                Elements images = document.getElementsByTag("img");
                                for (Element element : images) {
                                    element.attr("width", "100%").attr("height", "auto");
                                }

                                Elements videos = document.getElementsByTag("iframe");
                                for (Element element : videos) {
                                    element.attr("width", "100%").attr("height", "auto");
                                }
                                // A null base URL means relative links in the cleaned document
                                // have nothing to resolve against.
                                mCommonWebview.loadDataWithBaseURL(null, document.toString(), "text/html", "UTF-8", null);
                                introduceText.setVisibility(View.GONE);
                            }
                            //服务
                            if (bean.getType().equals("service")) {
                                // Service, niche and agent posts load a server page chosen by the
                                // post type, with the post's dataid appended as a query parameter.
                                mCommonWebview.loadUrl("https://portal.example/h5.php?m=default.service&serviceid=" + bean.getDataid());
                                Log.e(getClass().getName(), "//////////////" + mCommonWebview.getUrl());
                            }
                            //实体
                            if (bean.getType().equals("niche")) {
                                mCommonWebview.loadUrl("https://portal.example/h5.php?m=default.niche&nicheid=" + bean.getDataid());
                            }
                            //代理
                            if (bean.getType().equals("agent")) {
                                mCommonWebview.loadUrl("https://portal.example/h5.php?m=default.agent&agentid=" + bean.getDataid());
                            }

                            //问题
                            if (bean.getType().equals("answer")) {

                                // Answer posts show the answer block instead of the image list,
                                // fill the media grid when resources exist, and show the audio row
                                // only when an audio path is present.
                                answerLayout.setVisibility(View.VISIBLE);
                                imageList.setVisibility(View.GONE);

                                commentType.setText("回答");
                                commentTypeTwo.setText("回答");
                                if (bean.getExtData().getResource() != null && bean.getExtData().getResource().size() > 0) {
                                    imageAdapter2.setData(bean.getExtData().getResource());

                                } else {
                                    noScrollGridView.setVisibility(View.GONE);
                                }

                                ll_audio.setVisibility(TextUtils.isEmpty(bean.getExtData().getAudio()) ? View.GONE : View.VISIBLE);
                                // The duration gets two apostrophes appended, so "15" shows as
                                // "15''". An empty duration shows nothing.
                                tv_audioTime.setText(TextUtils.isEmpty(bean.getExtData().getAudio_duration()) ? "" : bean.getExtData().getAudio_duration() + "''");
                                ll_audio.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap builds a new player through initMPlayer, so the
                                        // audio restarts from the beginning.
                                        initMPlayer();

                                    }
                                });
                            }

                            // The image list stays visible only when the first resource exists and
                            // has an image path. Otherwise it is hidden, and the same test below
                            // decides whether the adapter receives data.
                            if (bean.getExtData() == null || bean.getExtData().getResource() == null || bean.getExtData().getResource().isEmpty() || bean.getExtData().getResource().get(0) == null || TextUtils.isEmpty(bean.getExtData().getResource().get(0).getImg())) {
                                imageList.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(bean.getInputtime())) {
                                // Appending "000" multiplies the value by 1000 as text, so "42"
                                // becomes "42000", before BaseMethod.getStandardDate2 formats it.
                                dynamicTime.setText(BaseMethod.getStandardDate2(bean.getInputtime() + "000") + "发布");
                            }
                            Glide.with(DynamicDetailsActivity.this)
                                    .load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                                    .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                    .into(civHead);
                            civHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DynamicDetailsActivity.this, PersonInfosActivity.class);
                                    intent.putExtra("memberId2", bean.getMemberid());
                                    intent.putExtra("uuid2", bean.getUuid());
                                    startActivity(intent);
                                }
                            });
                            if (bean.getExtData().getResource() != null && (bean.getExtData().getResource().size() > 0) && bean.getExtData().getResource().get(0) != null && !TextUtils.isEmpty(bean.getExtData().getResource().get(0).getImg())) {
                                imageAdapter.setList(bean.getExtData().getResource());
                            }

                            // The title from the intent decides the extra blocks: one substring
                            // shows the agent fields, with null fields shown as empty text, and
                            // either of two others shows the phone icon.
                            if (title.contains("代理")) {
                                linAgent.setVisibility(View.VISIBLE);
                                tvTitle.setText(bean.getExtData().getTitle() == null ? "" : bean.getExtData().getTitle());
                                tvDescription.setText(bean.getExtData().getDescription() == null ? "" : bean.getExtData().getDescription());
                                tvCompanyName.setText(bean.getExtData().getCompanyName() == null ? "" : bean.getExtData().getCompanyName());
                                tvRegion.setText(bean.getExtData().getRegion() == null ? "" : bean.getExtData().getRegion());
                                tvAgentType.setText(bean.getExtData().getAgentType() == null ? "" : bean.getExtData().getAgentType());
                                tvContact.setText(bean.getExtData().getContact() == null ? "" : bean.getExtData().getContact());
                            }

                            if (title.contains("求购") || title.contains("供应")) {
                                ivPhone.setVisibility(View.VISIBLE);
                            }

                            dynamicFrom.setText("来自\"" + bean.getCircleName() + "\"圈子");
                            dynamicFromMessage.setText("有" + bean.getEmployeeNum() + "个小伙伴在这里互动交流");
                            if (bean.getIsFav().equals("1")) {
                                praiseIcon.setLiked(true);
                                praiseIconText.setText("已赞");
                            } else {
                                praiseIcon.setLiked(false);
                                praiseIconText.setText("点赞");
                            }

                            if (bean.getIsFocus().equals("1")) {
                                careButton.setText("已关注");
                                careButton.setBackground(getResources().getDrawable(R.drawable.shape_preview));
                            } else {
                                careButton.setText("关注");
                                careButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                            }

                            // The follow button is hidden when the stored user id equals the
                            // author's.
                            if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readUserId(), bean.getMemberid())) {
                                careButton.setVisibility(View.GONE);
                            } else {
                                careButton.setVisibility(View.VISIBLE);
                            }

                            if (bean.getIsCollect().equals("1")) {
                                likeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
                                likeIcon.setImageResource(R.drawable.dynamic_stored);
                            } else {
                                likeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));
                                likeIcon.setImageResource(R.drawable.dynamic_store);
                            }
                            // The first menu item is the pin toggle, and only role "1" gets it:
                            // "置顶" when Istop is "0", otherwise "取消置顶". Others get an empty label.
                            // The second item edits and the third deletes.
                            morePopupWindow = PopupUtils.getOpratingPopupWindow(DynamicDetailsActivity.this, TextUtils.equals(role, "1") ? TextUtils.equals(bean.getIstop(), "0") ? "置顶" : "取消置顶" : "", "编辑", "删除", new PopupUtils.OpratingPopupLisenter() {
                                @Override
                                public void onClickFirst() {
                                    setDataStick(TextUtils.equals(bean.getIstop(), "0") ? "1" : "0");
                                }

                                @Override
                                public void onClickSecond() {
                                    // Each editable type opens its own publish screen with the
                                    // whole bean and then finishes this activity. "order" and any
                                    // type not listed do nothing.
                                    switch (bean.getType()) {
                                        case "dynamic"://动态
                                            Intent intent1 = new Intent(DynamicDetailsActivity.this, ReleaseDynamicActivity.class);
                                            intent1.putExtra("teamid", teamid);
                                            intent1.putExtra("utid", utid);
                                            intent1.putExtra("dynamicid", dynamicid);
                                            intent1.putExtra("memberid", memberid);
                                            intent1.putExtra("dataid", bean.getDataid());
                                            intent1.putExtra("bean", bean);
                                            startActivity(intent1);
                                            finish();
                                            break;
                                        case "order":
                                            break;
                                        case "book"://书籍
                                            Intent intent = new Intent(DynamicDetailsActivity.this, PublishBookActivity.class);
                                            intent.putExtra("bean", bean);
                                            startActivity(intent);
                                            finish();
                                            break;
                                        case "niche"://实体
                                            Intent intent3 = new Intent(DynamicDetailsActivity.this, PublishBusinessActivity.class);
                                            intent3.putExtra("bean", bean);
                                            startActivity(intent3);
                                            finish();
                                            break;
                                        case "agent"://代理
                                            Intent intent4 = new Intent(DynamicDetailsActivity.this, PublishBusinessAgencyActicity.class);
                                            intent4.putExtra("bean", bean);
                                            startActivity(intent4);
                                            finish();
                                            break;
                                        case "service"://服务
                                            Intent intent5 = new Intent(DynamicDetailsActivity.this, ProductEditActivity.class);
                                            intent5.putExtra("bean", bean);
                                            startActivity(intent5);
                                            finish();
                                            break;
                                        case "supply"://供应
                                            Intent intent6 = new Intent(DynamicDetailsActivity.this, PublishBusinessChangeActivity.class);
                                            intent6.putExtra("title", "编辑供应");
                                            intent6.putExtra("bean", bean);
                                            startActivity(intent6);
                                            finish();
                                            break;
                                        case "demand"://产品需求
                                            Intent intent7 = new Intent(DynamicDetailsActivity.this, PublishBusinessChangeActivity.class);
                                            intent7.putExtra("title", "编辑产品需求");
                                            intent7.putExtra("bean", bean);
                                            startActivity(intent7);
                                            finish();
                                            break;
                                        case "purchase"://求购
                                            Intent intent8 = new Intent(DynamicDetailsActivity.this, PublishBusinessChangeActivity.class);
                                            intent8.putExtra("title", "编辑求购");
                                            intent8.putExtra("bean", bean);
                                            startActivity(intent8);
                                            finish();
                                            break;
                                        case "answer"://问题
                                            Intent intent9 = new Intent(DynamicDetailsActivity.this, PublishQuesstionActivity.class);
                                            intent9.putExtra("bean", bean);
                                            startActivity(intent9);
                                            finish();
                                            break;

                                        case "news"://编辑头条
                                            Intent intent10 = new Intent(DynamicDetailsActivity.this, PublishHeadLineActivity.class);
                                            intent10.putExtra("bean", bean);
                                            startActivity(intent10);
                                            finish();
                                            break;
                                    }
                                }

                                @Override
                                public void onClickThird() {
                                    setDataDelete();
                                }
                            });
                            //初始化点赞数量
                            int praise = Integer.parseInt(bean.getFavourNum());
                            int look = Integer.parseInt(bean.getSeeNum());
                            if (praise > 99) {
                                praiseNumber.setText("赞 99+");
                            } else {
                                praiseNumber.setText("赞 " + praise);
                            }
                            if (look > 99) {
                                lookNumber.setText("浏览 99+");
                            } else {
                                lookNumber.setText("浏览 " + look);
                            }

                            // Same right-to-left avatar layout as getInterest: entry 0 to
                            // roundIcon3, entry 1 to roundIcon2, entry 2 to roundIcon1. Here the
                            // thumbnail URL comes from BaseContent.getCompleteThumImageUrl.
                            if (bean.getFavsUsers() != null && bean.getFavsUsers().size() > 0) {
                                if (bean.getFavsUsers().size() == 1) {
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(0).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon3);
                                    roundIcon1.setVisibility(View.INVISIBLE);
                                    roundIcon2.setVisibility(View.INVISIBLE);
                                    roundIcon3.setVisibility(View.VISIBLE);
                                } else if (bean.getFavsUsers().size() == 2) {
                                    roundIcon1.setVisibility(View.INVISIBLE);
                                    roundIcon2.setVisibility(View.VISIBLE);
                                    roundIcon3.setVisibility(View.VISIBLE);
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(1).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon2);
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(0).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon3);
                                } else if (bean.getFavsUsers().size() >= 3) {
                                    roundIcon1.setVisibility(View.VISIBLE);
                                    roundIcon2.setVisibility(View.VISIBLE);
                                    roundIcon3.setVisibility(View.VISIBLE);
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(2).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon1);
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(1).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon2);
                                    Glide.with(DynamicDetailsActivity.this)
                                            .load(BaseContent.getCompleteThumImageUrl(bean.getFavsUsers().get(0).getAvatar()))
                                            .apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo))
                                            .into(roundIcon3);
                                }

                                if (bean.getShare() != null) {
                                    shareBean = bean.getShare();
                                }
                            } else {
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.INVISIBLE);
                            }

                            // The more button is shown to role "1" and to the post's author, and
                            // hidden from everyone else.
                            if (TextUtils.equals(role, "1") || TextUtils.equals(memberid, MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                                iv_more.setVisibility(View.VISIBLE);
                            } else {
                                iv_more.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts from jsoup's relaxed allow-list and adds iframe with src, width, height, frameborder
     * and allowfullscreen. An iframe src must use http or https. Relative links are kept as
     * written instead of being rewritten to absolute ones.
     */
    private static Whitelist newsWhitelist() {
        return Whitelist.relaxed()
                .addTags("iframe")
                .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
                .addProtocols("iframe", "src", "http", "https")
                .preserveRelativeLinks(true);
    }

    /**
     * Follows ("1") or unfollows ("0") the post's author, identified by memberid and uuid from the
     * detail. Only errno "0" changes bean and the button, and errors are silent.
     */
    private void goFocus(final String status) {
        //用户关注
        Map<String, String> params = new HashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
        }
        params.put("memberid2", memberid);
        params.put("uuid2", uuid);
        params.put("status", status);
        OkHttpUtils.post().url("https://portal.example/api.php?m=user.focus").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if (errno.equals("0")) {
                        if (status.equals("0")) {
                            bean.setIsFocus("0");
                            careButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
                            careButton.setText("关注");
                        } else {
                            bean.setIsFocus("1");
                            careButton.setBackground(UIUtils.getDrawable(R.drawable.shape_preview));
                            careButton.setText("已关注");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 将动态置顶请求
     *
     * @param type 状态, 置顶为 1 取消置顶为 0
     */
    private void setDataStick(final String type) {
        // Parameters come from Z_RequestParams with the ids from the detail. On failure nothing
        // changes and no message is shown.
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.top").tag(this).params(Z_RequestParams.getDynamicStickParams(dynamicid, teamid, utid, type)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if ("0".equals(errno)) {
                        // On success the pin state is stored in bean, and status3 reports it back
                        // to the caller.
                        status = true;
                        status3 = true;
                        bean.setIstop(type);
                        // The menu is rebuilt as a two-item popup holding only the pin toggle and
                        // delete, with the label taken from the new Istop. For example, after
                        // pinning ("1") the first item reads "取消置顶".
                        morePopupWindow = PopupUtils.getPopupWindow(DynamicDetailsActivity.this,
                                TextUtils.equals(bean.getIstop(), "0") ? "置顶" : "取消置顶", "删除", new PopupUtils.PopupLisenter() {
                                    @Override
                                    public void ok() {
                                        setDataStick(TextUtils.equals(bean.getIstop(), "0") ? "1" : "0");
                                    }

                                    @Override
                                    public void no() {
                                        setDataDelete();
                                    }
                                });
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMPlayer() {
        try {
            // Releasing first ensures that only one player holds the audio when the row is tapped
            // again.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            // The audio path from the post is appended to a fixed storage host. setDataSource can
            // throw IOException, which is caught below, and the player is then left unprepared.
            mPlayer.setDataSource("https://oss.portal.example/" + bean.getExtData().getAudio());
            LogUtils.e("}}}}}}}}", "https://oss.portal.example/" + bean.getExtData().getAudio());
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    tv_play.setText("正在播放");
                    iv_play1.setVisibility(View.GONE);
                    iv_spinner.setVisibility(View.VISIBLE);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    tv_play.setText("点击播放");
                    iv_play1.setVisibility(View.VISIBLE);
                    iv_spinner.setVisibility(View.GONE);
                }
            });
            // Preparation runs in the background. onPrepared starts playback and switches the row
            // to its playing look, and onCompletion restores the idle look.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除动态
     */
    private void setDataDelete() {
        // Deletes the whole post. On errno "0" it shows the server's message, returns result 1003
        // with "data" set to "delete" and the caller's position, and closes. Any other answer
        // leaves the screen unchanged.
        OkHttpUtils.post().url("https://portal.example/api.php?m=dynamic.del").tag(this).params(Z_RequestParams.getDynamicDelParams(utid, teamid, dynamicid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if ("0".equals(errno)) {
                        showToast(object.getString("errmsg"));
                        Intent intent = new Intent();
                        intent.putExtra("position", bigPosition);
                        intent.putExtra("data", "delete");
                        setResult(1003, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Without any recorded change the activity finishes without calling setResult. With status
        // set, result 1003 carries the position and only the extras whose flags are set.
        if (status) {
            Intent intent = new Intent();
            intent.putExtra("position", bigPosition);
            if (status3) {
                intent.putExtra("Istop", bean.getIstop());
            }
            if (status1) {
                if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                    intent.putExtra("nickname", "匿名");
                } else {
                    intent.putExtra("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
                }
                intent.putExtra("isPraised", bean.getIsFav());

            }
            if (status2) {
                intent.putExtra("returnList", (Serializable) returnList);
            }
            setResult(1003, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this activity is tagged with it, so this cancels any that are still
        // running. Their callbacks therefore do not touch views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
        if (helper != null)
            helper.releaseVaryView();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Platforms whose name equals "Wechat" return without a toast. Every other platform shows
        // the success toast followed by its platform name.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
        Toast.makeText(this, "分享成功" + platform.getDb().getPlatformNname(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
