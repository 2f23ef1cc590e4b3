/*
 * Shows one marketing-material item: a WebView with the page from the dataUrl extra, the author
 * header, like, focus and collect controls, and a paged comment list. initView reads the intent
 * extras, configures the WebView, popups and pull-up refresh, then calls getData(-1); getData's
 * success starts getcommentData(-1), so the header arrives before the first comment page is
 * requested. Each user action posts to a server endpoint and, on errno "0", updates bean or list
 * and the matching views in place instead of reloading. Shared state is bean (header data, null
 * until getData succeeds), list (comments appended page by page), page, and cid with
 * replyPosition, which decide whether the next sent text is a top-level comment or a reply.
 */
package com.zalbero.shuangchuang.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.PersonInfosActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ProductCommentDetailsActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ProductEditActivity;
import com.zalbero.shuangchuang.activity.circle.activity.ProductPraiseActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicDetailAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.bean.ProductDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.event.ProductEvent;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CircleTextImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销资料详情
 */

public class ProductDetailActivity extends BaseActivity implements DynamicDetailAdapter.onMyclickListener, PlatformActionListener {
    /**
     * Preference key for the ids of comments the user has liked; initView reads the list,
     * rightClick writes it back after each toggle, and getcommentData uses it to mark liked rows.
     */
    private static final String PRODUCTPRISE = "PRODUCTPRISE";
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.dynamic_name)
    TextView dynamicName;
    @Bind(R.id.dynamic_time)
    TextView dynamicTime;
    @Bind(R.id.care_button)
    TextView careButton;
    @Bind(R.id.progressBar1)
    ProgressBar pg1;
    @Bind(R.id.activity_product_detail_web)
    WebView mCommonWebview;
    @Bind(R.id.dynamic_from)
    TextView dynamicFrom;
    @Bind(R.id.dynamic_from_message)
    TextView dynamicFromMessage;
    @Bind(R.id.comment_num)
    TextView commentNum;
    @Bind(R.id.no_scroll_listView)
    NoScrollListView noScrollListView;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.activity_product_detail_ll_helper)
    LinearLayout ll_helper;
    private VaryViewHelper2 helper;
    private CommentDialogFragment dialogFragment;
    /**
     * Share data copied from the ShareBean extra; they stay null when no bean was passed and are
     * handed to the share popup once in initView.
     */
    private String description, title, url, imgurl;
    /**
     * Intent extras identifying the item and its context; they are sent as request parameters and
     * forwarded to the edit screen.
     */
    private String classid, infoid, teamid, utid, sectionid, syssectionid, dataUrl;
    /**
     * Top-level comments shown in the list, each carrying its parsed reply list; positions the
     * adapter passes back index into this list.
     */
    private List<IndexDetailBean> list = new ArrayList<>();
    /**
     * Header data from the detail request; null until getData succeeds, so the focus, collect and
     * like handlers that read it depend on that request having finished.
     */
    private ProductDetailsBean bean;
    /**
     * Ids of comments the user has liked, kept across launches in preferences and matched by
     * value.
     */
    private List<String> praiseList = new ArrayList<>();
    private Animation animation;
    private DynamicDetailAdapter adapter;
    private ShareBean mShareBean;
    /**
     * isComment is the commenting permission from the intent ("1" allows it); commentContent keeps
     * the draft typed into the dialog so reopening restores it, and is cleared after a successful
     * send.
     */
    private String isComment, commentContent = "";
    private SharePopupWindow sharePopupWindow;
    @Bind(R.id.activity_quiz_details_iv_more)
    ImageView iv_more;
    private PopupWindow morePopupWindow;
    private String is_share;
    /**
     * Summary of the first two comments (content and nickname), rebuilt by setReturnList after a
     * comment is added or deleted.
     */
    private List<CommentUsersBean> returnList = new ArrayList<>();
    private String role;
    /**
     * Comment page number starting at 1; pull-up increments it before the request and
     * getcommentData steps it back when that page comes back empty.
     */
    private int page = 1;
    @Bind(R.id.round_icon1)
    CircleTextImageView roundIcon1;
    @Bind(R.id.round_icon2)
    CircleTextImageView roundIcon2;
    @Bind(R.id.round_icon3)
    CircleTextImageView roundIcon3;
    @Bind(R.id.praise_number)
    TextView praiseNumber;
    @Bind(R.id.look_number)
    TextView lookNumber;
    @Bind(R.id.praise_icon)
    LikeButton praiseIcon;
    @Bind(R.id.praise_icon_text)
    TextView praiseIconText;
    @Bind(R.id.like_icon)
    ImageView likeIcon;
    @Bind(R.id.like_icon_text)
    TextView likeIconText;
    /**
     * cid is "0" for a top-level comment or the id of the comment being replied to; replyPosition
     * is -1 or that comment's index in list. Both are set before the comment dialog opens and read
     * by releaseComment when the text is sent.
     */
    private String cid = "0";
    private int replyPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Binding must come first because every later step in initView uses the bound views;
        // VaryViewHelper2 wraps ll_helper to switch between loading, error and data views.
        ButterKnife.bind(this);
        helper = new VaryViewHelper2(ll_helper);

        // One dialog fragment is created and reused for every comment and reply; its callback
        // stores the draft on each change and sends through releaseComment.
        dialogFragment = new CommentDialogFragment();
        //监听编辑评论值的变化
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String commentText) {
                commentContent = commentText;
            }

            @Override
            public void sendComment(String commentText) {
                releaseComment(commentText);
            }
        });
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        role = getIntent().getStringExtra("role");
        sectionid = getIntent().getStringExtra("sectionid");
        classid = getIntent().getStringExtra("classid");
        infoid = getIntent().getStringExtra("infoid");
        syssectionid = getIntent().getStringExtra("syssectionid");
        dataUrl = getIntent().getStringExtra("dataUrl");
        isComment = getIntent().getStringExtra("isComment");
        mShareBean = (ShareBean) getIntent().getSerializableExtra("bean");

        // The more popup offers edit and delete: edit starts ProductEditActivity with request code
        // 1000, and onActivityResult closes this screen when it returns result 1000; delete asks
        // for confirmation before deleteProduct runs.
        morePopupWindow = PopupUtils.getPopupWindow(this, TextUtils.equals("1", "1") ? "编辑产品或服务" : "", "删除", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {
                Intent intent = new Intent(ProductDetailActivity.this, ProductEditActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("sectionid", sectionid);
                intent.putExtra("classid", classid);
                intent.putExtra("syssectionid", syssectionid);
                intent.putExtra("infoid", infoid);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void no() {
                DialogUtil.showTitleCustomDialog(ProductDetailActivity.this, "确定删除资料", "删除后该资料消失且不可恢复", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        deleteProduct();
                    }

                    @Override
                    public void no() {

                    }
                });
            }
        });

        // With a ShareBean, "&from=app" is appended to the share URL, e.g. a URL ending in "?id=5"
        // becomes "?id=5&from=app".
        if (mShareBean != null) {
            url = mShareBean.getShareUrl() + "&from=app";
            title = mShareBean.getShareTit();
            imgurl = mShareBean.getShareImg();
            description = mShareBean.getShareDesc();
        }

        // setMixedContentMode exists only from API 21. This setting keeps an https page from
        // loading http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mCommonWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // JavaScript is enabled for the page; setUseWideViewPort(false) lays the page out at the
        // WebView's width instead of honoring a wider viewport it declares.
        mCommonWebview.getSettings().setJavaScriptEnabled(true);
        mCommonWebview.getSettings().setUseWideViewPort(false);
        mCommonWebview.loadUrl(dataUrl);

        // The progress bar tracks loading: any value below 100 shows it at that value, e.g. 40
        // shows 40%, and 100 removes it from layout with GONE.
        mCommonWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {    //加载完成
                    pg1.setVisibility(View.GONE);//移除滚动条
                } else {    //加载中
                    pg1.setVisibility(View.VISIBLE);//显示进度条   INVISIBLE：不显示改进度条，但会占据控件的空间大小
                    pg1.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        // A plain WebViewClient makes link taps load inside this WebView instead of handing the
        // URL to an external browser.
        mCommonWebview.setWebViewClient(new WebViewClient());

        // Both constructor arguments are this activity, which also implements
        // PlatformActionListener for the share result callbacks below.
        sharePopupWindow = new SharePopupWindow(ProductDetailActivity.this, ProductDetailActivity.this);
        sharePopupWindow.setShareData(url, title, description, imgurl);

        initRefresh(scrollView);
        // PULL_FROM_END means more comments are loaded by pulling at the bottom of the scroll
        // view.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                list.clear();
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // page is incremented before the request; if that page is empty, getcommentData
                // decrements it again, e.g. an empty page 3 leaves page at 2 so the next pull asks
                // for 3 again.
                page++;
                getcommentData(-2);
            }
        });
        // This activity is passed to the adapter and implements its onMyclickListener methods for
        // row taps; the prise animation is shared between the adapter and rightClick's +1 effect.
        adapter = new DynamicDetailAdapter(ProductDetailActivity.this, role);
        noScrollListView.setAdapter(adapter);
        animation = AnimationUtils.loadAnimation(this, R.anim.prise_animation);
        adapter.setAnimation(animation);

        // Like toggles send the request at once and change the label immediately; the count and
        // liker avatars only change in getInterest after the server answers errno "0".
        praiseIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                getInterest("1");
                praiseIconText.setText("已赞");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                getInterest("0");
                praiseIconText.setText("点赞");
            }
        });
        // Focusing the top layout first keeps initial focus off the WebView and the list inside
        // the scroll view.
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        // The saved liked ids must be loaded before getData(-1), because the comment pages it
        // leads to use them to mark rows.
        praiseList = MyApplication.getInstance().getBaseSharePreference().readDataList(PRODUCTPRISE);
        getData(-1);
    }

    @Override
    public void addListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    @OnClick({R.id.activity_quiz_details_iv_share, R.id.activity_quiz_details_iv_more, R.id.comment_layout, R.id.activity_quiz_details_rl_back, R.id.care_button, R.id.praise_number, R.id.goto_back_layout, R.id.store_layout, R.id.circle_layout})
    public void onClick(View v) {
        // Handles every debounced click routed by the binder; care_button and store_layout read
        // bean, so they rely on getData having succeeded.
        Intent intent;
        switch (v.getId()) {
            case R.id.comment_layout:
                // Commenting requires isComment "1". A top-level comment resets replyPosition to
                // -1 and cid to "0" before the dialog opens, so a reply target chosen earlier does
                // not carry over.
                if (TextUtils.equals(this.isComment, "1")) {
                    this.replyPosition = -1;
                    this.cid = "0";
                    // With no real name stored, a prompt comes first; its ok callback still opens
                    // the comment dialog and its no callback opens the profile editor.
                    if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {
                        DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                            public void ok() {
                                ProductDetailActivity.this.dialogFragment.setText(ProductDetailActivity.this.commentContent, "发表评论..");
                                ProductDetailActivity.this.dialogFragment.show(ProductDetailActivity.this.getSupportFragmentManager(), "CommentDialogFragment");
                            }

                            public void no() {
                                ProductDetailActivity.this.startActivity(EditPersonalInfoActivity.class);
                            }
                        });
                        return;
                    } else {
                        this.dialogFragment.setText(this.commentContent, "发表评论..");
                        this.dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                        return;
                    }
                } else {
                    this.showToast("暂无评论权限！");
                    return;
                }
            case R.id.care_button:
                // Sends the opposite of the current focus state, e.g. isFocus "1" sends "0"; the
                // button's look changes only when goFocus gets errno "0".
                goFocus((this.bean.getIsFocus().equals("1") ? "0" : "1"));
                return;
            case R.id.store_layout:
                // Same toggle for collecting: a collected item sends "0", otherwise "1", and
                // getStore updates the icon on success.
                if (this.bean.getIsCollect().equals("1")) {
                    getStore("0");
                    return;
                } else {
                    getStore("1");
                    return;
                }
            case R.id.circle_layout:
                // The liker avatars and the like count both open ProductPraiseActivity for this
                // infoid.
                intent = new Intent(this, ProductPraiseActivity.class);
                intent.putExtra("infoid", this.infoid);
                startActivity(intent);
                return;
            case R.id.praise_number:
                intent = new Intent(this, ProductPraiseActivity.class);
                intent.putExtra("infoid", this.infoid);
                startActivity(intent);
                return;
            case R.id.activity_quiz_details_iv_share:
                this.sharePopupWindow.showAtLocation(this.mCommonWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupUtils.popBackgroundTransparent(this, this.sharePopupWindow);
                return;
            case R.id.activity_quiz_details_iv_more:
                PopupUtils.popBackgroundTransparent(this, this.morePopupWindow);
                morePopupWindow.showAtLocation(iv_more, Gravity.CENTER, 0, 0);
                return;
            case R.id.activity_quiz_details_rl_back:
                finish();
                return;
            case R.id.goto_back_layout:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void leftClick(final int position) {
        if (TextUtils.equals(isComment, "1")) {
            replyPosition = position;
            if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {
                DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        cid = list.get(position).getCommentid();
                        String nickname = list.get(position).getNickname();
                        dialogFragment.setText(commentContent, "回复: " + nickname);
                        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                    }

                    @Override
                    public void no() {
                        startActivity(EditPersonalInfoActivity.class);
                    }
                });
            } else {
                cid = list.get(position).getCommentid();
                String nickname = list.get(position).getNickname();
                dialogFragment.setText(commentContent, "回复: " + nickname);
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
            }
        } else {
            showToast("暂无评论权限！");
        }
    }

    @Override
    public void rightClick(int position, final TextView numberText) {
        //点赞
        if (list.get(position).getIsDo().equals("0")) {
            numberText.setVisibility(View.VISIBLE);
            numberText.startAnimation(animation);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    numberText.setVisibility(View.GONE);
                }
            }, 300);
            list.get(position).setIsDo("1");
            // praiseNum is parsed with Integer.parseInt, so it must be a numeric string.
            int praiseNumber = Integer.parseInt(list.get(position).getPraiseNum()) + 1;
            list.get(position).setPraiseNum(praiseNumber + "");
            praiseList.add(list.get(position).getCommentid());
            goPrise(position, true);
        } else {
            list.get(position).setIsDo("0");
            int praiseNumber = Integer.parseInt(list.get(position).getPraiseNum()) - 1;
            list.get(position).setPraiseNum(praiseNumber + "");
            // The argument is the id String, so remove(Object) drops it by value rather than by
            // index.
            praiseList.remove(list.get(position).getCommentid());
            goPrise(position, false);
        }
        // The whole list is saved after every toggle so liked marks survive restarts, then the
        // adapter redraws from list.
        MyApplication.getInstance().getBaseSharePreference().saveDataList(PRODUCTPRISE, praiseList);
        adapter.setList(list);
    }

    @Override
    public void deleteClick(final int position) {
        // goDelete runs from the no callback; the ok callback does nothing.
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
        // Opens the commenter's profile with their memberid and uuid from the row.
        Intent intent = new Intent(this, PersonInfosActivity.class);
        intent.putExtra("memberId2", list.get(position).getMemberid());
        intent.putExtra("uuid2", list.get(position).getUuid());
        startActivity(intent);
    }

    @Override
    public void replyClick(int position) {
        // Opens the reply thread for one comment with request code 999; onActivityResult takes
        // back its reply list and reply count when the result code is 888.
        Intent intent = new Intent(this, ProductCommentDetailsActivity.class);
        intent.putExtra("bean", list.get(position));
        intent.putExtra("role", role);
        intent.putExtra("infoid", infoid);
        intent.putExtra("position", position);
        intent.putExtra("replyNumber", list.get(position).getReplyNum());
        intent.putExtra("isComment", isComment);
        startActivityForResult(intent, 999);
    }

    /**
     * Deletes the comment at position on the server and, on errno "0", slides its row out before
     * removing it from list; any other errno shows errmsg.
     */
    private void goDelete(final int position) {
        RequestParams params = new RequestParams();
        params.put("infoid", infoid);
        params.put("commentid", list.get(position).getCommentid());
        // The comment id is sent both as commentid and as cid.
        params.put("cid", list.get(position).getCommentid());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.delComment&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {
                        // The row view is captured before the animation starts so the end listener
                        // can reset the same view's translation.
                        final View view = noScrollListView.getChildAt(position);
                        // translationX runs 0 to 200 to -width over 700 ms: a short push right,
                        // then off to the left, e.g. a 1080 px row ends at -1080.
                        ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX", 0, 200, -view.getWidth())
                                .setDuration(700);
                        slideOut.start();
                        // list changes only when the animation ends; translationX goes back to 0
                        // because after setList the same row view shows whichever item moves into
                        // that position.
                        slideOut.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                list.remove(position);
                                adapter.setList(list);
                                view.setTranslationX(0);
                                // The count label shows list.size(), the number of loaded
                                // comments, e.g. 3 loaded and one deleted gives "2条".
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
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sends one comment's like state (status "1" liked, "0" not); the response is parsed but
     * changes nothing, since rightClick already updated state and views.
     */
    private void goPrise(final int position, boolean istype) {
        RequestParams params = new RequestParams();
        params.put("commentid", list.get(position).getCommentid());
        params.put("status", istype ? "1" : "0");
        AsyncHttpUtil.post("https://api.example/api.php?m=dynamic.commentFavour&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 with result 888 replaces the reply preview list and reply count of the
        // comment at the returned position (default 0) and redraws the list.
        if (requestCode == 999) {
            if (resultCode == 888) {
                if (data != null) {
                    String mNumber = data.getStringExtra("number");
                    int position = data.getIntExtra("position", 0);
                    // The unchecked cast relies on the reply screen putting a serializable
                    // List<IndexDetailBean> under "list".
                    List<IndexDetailBean> list = (List<IndexDetailBean>) data.getSerializableExtra("list");
                    this.list.get(position).setList(list);
                    this.list.get(position).setReplyNum(mNumber);
                    adapter.setList(this.list);
                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == 1000) {
                finish();
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The platform named "Wechat" gets no toast; every other platform gets the success toast.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        } else {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        // The null checks matter because onDestroy nulls mCommonWebview; resume and pause forward
        // to the WebView so its page processing follows the activity.
        if (mCommonWebview != null) {
            mCommonWebview.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mCommonWebview != null) {
            mCommonWebview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before super.onDestroy and unbind; callbacks
        // arriving later check commentNum or scrollView for null to skip views that are gone.
        if (mCommonWebview != null) {
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    /**
     * Loads the header: isshow -1 shows the full loading view first, other values do not. On errno
     * "0" it starts the first comment page and fills every header view from bean; a non-zero errno
     * changes nothing, and a network error shows the error view whose retry calls getData(-1).
     */
    private void getData(final int isshow) {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // The detail is looked up by the dynamicid extra, while comments and actions use infoid,
        // so the caller has to pass both.
        params.put("dynamicid", getIntent().getStringExtra("dynamicid"));
        LogUtils.e("=========请求参数", params.toString());
        if (-1 == isshow) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("https://api.example/api.php?m=marketingInfo.detail").tag(this).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1);
                    }
                });
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("获取营销资料", s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getString("errno").equals("0")) {
                        // Comments are requested before bean is parsed; only getcommentData's
                        // success calls showDataView, so the loading view stays up until the
                        // comment page arrives.
                        getcommentData(-1);
                        bean = FastJsonUtils.parseObject(json.getString("rst"), ProductDetailsBean.class);
                        dynamicName.setText(bean.getNickname());
                        dynamicTime.setText(StringUtils.friendly_time(StringUtils.timeStamp2Date(bean.getUpdatetime(), null)));

                        Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(civHead);
                        dynamicFrom.setText("来自" + "\"" + bean.getTeamName() + "\"" + "圈子");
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
                        // The focus button is hidden when the item's author is the current user.
                        careButton.setVisibility(TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readUserId(), bean.getMemberid()) ? View.GONE : View.VISIBLE);
                        if (bean.getIsCollect().equals("1")) {
                            likeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
                            likeIcon.setImageResource(R.drawable.dynamic_stored);
                        } else {
                            likeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));
                            likeIcon.setImageResource(R.drawable.dynamic_store);
                        }
                        // Counts above 99 show as "99+", e.g. 150 gives "赞 99+" and 42 gives "赞
                        // 42"; favourNum and viewNum must parse as integers.
                        int mPraiseNumber = Integer.parseInt(bean.getFavourNum());
                        int mlookNumber = Integer.parseInt(bean.getViewNum());
                        if (mPraiseNumber > 99) {
                            praiseNumber.setText("赞 99+");
                        } else {
                            praiseNumber.setText("赞 " + mPraiseNumber);
                        }

                        if (mlookNumber > 99) {
                            lookNumber.setText("浏览 99+");
                        } else {
                            lookNumber.setText("浏览 " + mlookNumber);
                        }
                        // The more menu with edit and delete is shown for role "1" or when the
                        // current user is the item's author.
                        iv_more.setVisibility(TextUtils.equals(role, "1") || TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()) ? View.VISIBLE : View.GONE);
                        // Avatar slots fill from the right: one liker uses roundIcon3, two use
                        // roundIcon2 and roundIcon3, three or more fill all three with likers 0,
                        // 1, 2 placed right to left; later likers are not shown, and INVISIBLE
                        // keeps the empty slots' space.
                        if ((bean.getFavsUsers() != null) && (bean.getFavsUsers().size() > 0)) {
                            if (bean.getFavsUsers().size() == 1) {//只有一个头像
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            } else if (bean.getFavsUsers().size() == 2) {//有两个头像
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            } else if (bean.getFavsUsers().size() >= 3) {
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getApplicationContext()).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        } else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one comment page for infoid and appends it to list. isshow -1 is the initial load
     * and -2 a pull-up: an empty page shows "no more" only for -2 and shows the empty layout
     * otherwise. onFinish always ends the pull-to-refresh state.
     */
    public void getcommentData(final int isshow) {
        RequestParams params = new RequestParams();
        params.put("infoid", infoid);
        params.put("page", String.valueOf(page));
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.commentList&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // commentNum is null after unbind, so a response arriving after the screen is
                // destroyed returns here.
                if (null == commentNum) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    if (TextUtils.equals(json.getString("errno"), "0")) {
                        helper.showDataView();
                        List<IndexDetailBean> comments = FastJsonUtils.getObjectsList(json.getString("rst"), IndexDetailBean.class);
                        if ((comments != null) && (comments.size() > 0)) {
                            emptyLayout.setVisibility(View.GONE);
                            for (int i = 0; i < comments.size(); i++) {
                                // Each comment's reply field holds a JSON array string, parsed
                                // into its reply list here.
                                List<IndexDetailBean> lists = FastJsonUtils.getObjectsList(comments.get(i).getReply(), IndexDetailBean.class);
                                comments.get(i).setList(lists);
                            }
                            list.addAll(comments);
                            // The liked-id check runs over the whole list, not only the new page,
                            // setting isDo "1" for each comment whose id is in praiseList; e.g. 20
                            // comments and 5 saved ids make 100 comparisons.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < praiseList.size(); j++) {
                                    if (list.get(i).getCommentid().equals(praiseList.get(j))) {
                                        list.get(i).setIsDo("1");
                                    }
                                }
                            }
                            adapter.setList(list);
                        } else {
                            if (-2 == isshow) {
                                showToast("没有更多数据了");
                                if (page > 1) {
                                    page--;
                                }
                            } else {
                                commentNum.setText("0条");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // This runs after both branches, so it overwrites the "0条" above with
                        // list.size(); both give 0 when nothing is loaded.
                        commentNum.setText(list.size() + "条");
                    } else {
                        // A non-zero errno shows the error view; its retry clears list, resets
                        // page to 1 and reloads the header and comments.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                list.clear();
                                page = 1;
                                getData(-1);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != scrollView) {
                    scrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Follows or unfollows the item's author; the nickname falls back to "匿名" with no real name
     * stored. bean and the button change only on errno "0", so a failed request keeps the old
     * state.
     */
    private void goFocus(final String status) {
        RequestParams params = new RequestParams();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readRealname());
        }
        params.put("memberid2", bean.getMemberid());
        params.put("uuid2", bean.getUuid());
        params.put("status", status);
        AsyncHttpUtil.post("https://api.example/api.php?m=user.focus&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {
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

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void deleteProduct() {
        // Shows a progress dialog, deletes the item, and on errno "0" posts a ProductEvent with
        // classid on the default EventBus before finishing; onFinish hides the progress in every
        // outcome.
        CustomProgress.show(this, "删除中...", true, null);
        RequestParams params = new RequestParams();
        params.put("teamid", teamid);
        params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("infoid", infoid);
        LogUtils.e("=========请求参数", params.toString());
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.delete&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("============aaa", "" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (TextUtils.equals("0", json.getString("errno"))) {
                        EventBus.getDefault().post(new ProductEvent(classid));
                        finish();
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Sends the item's like state and, on errno "0", updates bean: like adds 1 to favourNum and
     * appends a FavsUsersBean with the current user's avatar; unlike subtracts 1 and removes the
     * first liker whose avatar equals the current user's. It then redraws the count and avatar
     * slots the way getData does.
     */
    private void getInterest(final String status) {
        RequestParams params = new RequestParams();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("infoid", infoid);
        params.put("push_uuid", bean.getUuid());
        params.put("status", status);
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.favour&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {
                        // The label was already switched by the like listener; here only bean and
                        // the counters follow the server's answer.
                        bean.setIsFav(status);
                        if (TextUtils.equals(bean.getIsFav(), "1")) {
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) + 1));
                            FavsUsersBean bean1 = new FavsUsersBean();
                            bean1.setAvatar(MyApplication.getInstance().getBaseSharePreference().readAvatar());
                            if (bean.getFavsUsers() == null) {
                                bean.setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            // The new liker goes to the end of favsUsers, so it appears in a slot
                            // only while there are three or fewer likers.
                            bean.getFavsUsers().add(bean1);
                        } else {
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) - 1));
                            if ((bean.getFavsUsers() != null) && (bean.getFavsUsers().size() > 0)) {
                                for (int i = 0; i < bean.getFavsUsers().size(); i++) {
                                    // Likers are matched by avatar path, because the FavsUsersBean
                                    // built on like carries only the avatar.
                                    if (TextUtils.equals(bean.getFavsUsers().get(i).getAvatar(), MyApplication.getInstance().getBaseSharePreference().readAvatar())) {
                                        bean.getFavsUsers().remove(i);
                                        break;
                                    }
                                }
                            }

                        }
                        if (Integer.parseInt(bean.getFavourNum()) > 99) {
                            praiseNumber.setText("赞 99+");
                        } else {
                            praiseNumber.setText("赞 " + (bean.getFavourNum()));
                        }


                        if ((bean.getFavsUsers() != null) && (bean.getFavsUsers().size() > 0)) {
                            if (bean.getFavsUsers().size() == 1) {
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            } else if (bean.getFavsUsers().size() == 2) {
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            } else if (bean.getFavsUsers().size() >= 3) {
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(ProductDetailActivity.this).load("https://static.example/static" + bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        } else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    //收藏与取消收藏
    private void getStore(final String status) {
        // Collects or uncollects the item for this member with dataid set to infoid; on errno "0"
        // the bean flag, icon and text color switch to the requested status.
        RequestParams params = new RequestParams();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("dataid", infoid);
        params.put("type", "5");
        params.put("status", status);
        params.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
        params.put("push_memberid", bean.getMemberid());
        params.put("push_uuid", bean.getUuid());
        AsyncHttpUtil.post("https://api.example/api.php?m=dynamic.collect", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });

    }


    /**
     * Posts the dialog text as a comment (cid "0") or a reply (cid of a comment), then inserts a
     * local IndexDetailBean built from the returned commentid and stored user data instead of
     * reloading.
     */
    private void releaseComment(final String commentText) {
        RequestParams params = new RequestParams();
        params.put("teamid", teamid);
        params.put("utid", utid);
        params.put("infoid", infoid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // Missing avatar and real name fall back to a fixed avatar path and "匿名", the same values
        // the local bean uses below so the new row matches what was sent.
        params.put("avatar", TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readAvatar()) ? "/var/upload/image/section/logo3.png" : MyApplication.getInstance().getBaseSharePreference().readAvatar());
        params.put("nickname", TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname()) ? "匿名" : MyApplication.getInstance().getBaseSharePreference().readRealname());
        params.put("content", commentText);
        params.put("cid", cid);
        params.put("reply_memberid", "");
        params.put("reply_uuid", "");
        params.put("reply_nickname", "");
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.comment&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (null == commentNum) {
                    return;
                }
                try {

                    JSONObject json = new JSONObject(content);
                    if (json.getString("errno").equals("0")) {
                        String commentid = json.getJSONObject("rst").getString("commentid");
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(commentid);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname()) ? "匿名" : MyApplication.getInstance().getBaseSharePreference().readRealname());
                        bean.setAvatar(TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readAvatar()) ? "/var/upload/image/section/logo3.png" : MyApplication.getInstance().getBaseSharePreference().readAvatar());
                        bean.setContent(commentText);
                        bean.setPraiseNum("0");
                        bean.setInputtime(System.currentTimeMillis() + "");
                        // For a reply, the parent's reply count goes up by one (an empty count
                        // becomes "1"), and the preview keeps at most two entries: with two or
                        // more the new reply replaces the second, e.g. [A, B] becomes [A, new].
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
                            // A top-level comment is appended and the count updated; replies leave
                            // the count alone because it counts top-level comments.
                            list.add(bean);
                            commentNum.setText(list.size() + "条");
                        }
                        setReturnList();
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setList(list);
                        // The draft is cleared only on success, so a failed send keeps the text
                        // for the next time the dialog opens.
                        commentContent = "";
                    } else {
                        showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showToast("评论失败");
            }
        });
    }

    /**
     * Rebuilds returnList from the first one or two comments' content and nickname; an empty list
     * leaves it empty, and e.g. 5 comments give entries for indexes 0 and 1.
     */
    private void setReturnList() {
        returnList.clear();
        if (list.size() == 1) {
            CommentUsersBean bean = new CommentUsersBean();
            bean.setContent(list.get(0).getContent());
            bean.setNickname(list.get(0).getNickname());
            returnList.add(bean);
        } else if (list.size() >= 2) {
            for (int i = 0; i<2; i++) {
                CommentUsersBean bean = new CommentUsersBean();
                bean.setContent(list.get(i).getContent());
                bean.setNickname(list.get(i).getNickname());
                returnList.add(bean);
            }
        }
    }
}
