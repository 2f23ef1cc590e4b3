/*
 * Shows one product or dynamic entry: a header filled from a detail request, the entry's page in
 * an embedded WebView, and a paged comment list, with actions to like, follow, favourite, share,
 * edit, delete and comment. initView reads the intent extras and sets up the WebView, share popup,
 * pull-to-refresh, adapter and like button, then calls getData. A successful getData response
 * fills the header and starts getcommentData, which loads the first page of comments into list.
 * The actions read bean, which only a successful detail response sets, and the positions handed
 * back by the adapter index list. Reply state lives in cid and replyPosition, which are set before
 * the comment dialog opens and read by releaseComment; liked comment ids live in praiseList and
 * are stored in preferences.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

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
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicDetailAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.service.ServiceDataBean;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity implements DynamicDetailAdapter.onMyclickListener,PlatformActionListener {

    /**
     * Only pulling up from the end is enabled, which loads the next comment page; getcommentData
     * also treats this field being null as a sign the views were unbound.
     */
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;           /** 主体布局*/
    /**
     * Handed to VaryViewHelper2, which switches this area between the loading, error and data
     * states.
     */
    @Bind(R.id.activity_product_detail_ll_helper)
    LinearLayout ll_helper;                       /** 浮层布局*/
    /**
     * Shown only when role is "1" or when the current user wrote the entry; tapping it opens
     * morePopupWindow.
     */
    @Bind(R.id.activity_quiz_details_iv_more)
    ImageView iv_more;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.civ_head)
    CircleImageView civHead;                     /** 头像*/
    @Bind(R.id.dynamic_name)
    TextView dynamicName;                         /** 用户昵称*/
    @Bind(R.id.dynamic_time)
    TextView dynamicTime;                         /** 发表时间*/
    /**
     * Hidden on the user's own entry; its text and background follow bean's isFocus.
     */
    @Bind(R.id.care_button)
    TextView careButton;                          /** 关注按钮*/

    /**
     * Tracks the WebView's load progress and disappears at 100.
     */
    @Bind(R.id.progressBar1)
    ProgressBar pg1;
    @Bind(R.id.activity_product_detail_web)
    WebView mCommonWebview;
    /**
     * Up to three liker avatars. favsUsers entry 0 goes into roundIcon3, entry 1 into roundIcon2
     * and entry 2 into roundIcon1; unused slots are made invisible rather than gone, so the row
     * keeps its width.
     */
    @Bind(R.id.round_icon1)
    CircleTextImageView roundIcon1;
    @Bind(R.id.round_icon2)
    CircleTextImageView roundIcon2;
    @Bind(R.id.round_icon3)
    CircleTextImageView roundIcon3;

    /**
     * Shows the like count, with anything above 99 written as 99+; tapping it opens the liker
     * list.
     */
    @Bind(R.id.praise_number)
    TextView praiseNumber;
    @Bind(R.id.look_number)
    TextView lookNumber;

    @Bind(R.id.dynamic_from)
    TextView dynamicFrom;                          /** 动态来自哪里*/
    @Bind(R.id.dynamic_from_message)
    TextView dynamicFromMessage;                   /** 这个圈子有多少数量小伙伴在这互动*/
    @Bind(R.id.comment_num)
    TextView commentNum;                           /** 评论总数*/
    @Bind(R.id.no_scroll_listView)
    NoScrollListView noScrollListView;
    /**
     * Shown when the first comment page is empty, and hidden as soon as a comment exists.
     */
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;               /**  空布局*/

    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Toggling it calls getInterest with "1" or "0" and changes its label straight away.
     */
    @Bind(R.id.praise_icon)
    LikeButton praiseIcon;                                 /**   喜欢图标*/
    @Bind(R.id.praise_icon_text)
    TextView praiseIconText;                               /**   喜欢文本*/
    /**
     * The icon and the label colour switch together between the stored and unstored look,
     * following bean's isCollect.
     */
    @Bind(R.id.like_icon)
    ImageView likeIcon;                                    /**   收藏图标*/
    @Bind(R.id.like_icon_text)
    TextView likeIconText;                                 /**   收藏文本*/


    /**
     * Built once in initView from the share fields as they are at that moment; it is shown at the
     * bottom of the screen from onClick.
     */
    private SharePopupWindow sharePopupWindow;                 /** 分享弹出框*/

    /**
     * Detail entry returned by the last successful getData. It is null before that, and the
     * follow, like and favourite actions read from it.
     */
    private DynamicDetailsBean bean;
    /**
     * Passed in by the caller. "1" shows the more button on any entry, and the value is also
     * handed to the adapter and the comment details screen.
     */
    private String role;
    /**
     * commentContent keeps the unsent draft between openings of the comment dialog and is cleared
     * after a comment posts; dataUrl is the page the WebView loads.
     */
    private String teamid,utid,commentContent = "",dataUrl;
    private String description,syssectionid;  //描述
    private String imgurl;              //分享图片
    private String title;
    private String classid;
    //下面的数据传给产品编辑界面
    private String infoid;
    private String sectionid;
    /**
     * Compared as the exact string "1" with TextUtils.equals, so null or any other value means no
     * permission to comment.
     */
    private String isComment;           // 是否可以评论 0 没有权限 1 有权限
    private String is_share;
    /**
     * Share link taken from mShareBean with "&from=app" appended; like the other share fields, it
     * stays null when no share bean was passed.
     */
    private String url;
    private ServiceDataBean.ShareBean mShareBean;
    private CommentDialogFragment dialogFragment;
    /**
     * Built once in initView; its two actions edit or delete the entry.
     */
    private PopupWindow morePopupWindow;            //编辑/删除弹出框
    /**
     * Top-level comments loaded so far, added page after page. Adapter callbacks pass indexes into
     * this list, so it must match what the adapter shows.
     */
    private List<IndexDetailBean> list = new ArrayList<>();
    private DynamicDetailAdapter adapter;
    /**
     * Loaded from preferences under PRODUCTPRISE in initView and saved back in rightClick; each
     * loaded comment whose id appears here is marked with isDo "1".
     */
    private List<String> praiseList = new ArrayList<>();             //点过赞的评论id
    private VaryViewHelper2 helper;
    /**
     * Preference key under which the liked comment ids are saved.
     */
    private static final String PRODUCTPRISE = "PRODUCTPRISE";
    /**
     * 1-based page of the comment list. It is raised before a load-more request and lowered again
     * when that page comes back empty or the request fails, so the next pull asks for the same
     * page.
     */
    private int page=1;
    /**
     * "0" posts a top-level comment. Otherwise it holds the commentid being replied to, and
     * releaseComment sends it as cid.
     */
    private String cid = "0";
    /**
     * Holds the nickname and content of, at most, the first two comments; setReturnList rebuilds
     * it.
     */
    private List<CommentUsersBean> returnList = new ArrayList<>();
    private Animation animation;                  //持续点赞动画
    /**
     * -1 means releaseComment appends a new top-level comment; 0 or more is the index in list
     * whose replies receive the new entry.
     */
    private int replyPosition = -1;               //当前回复的position

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so it is already in place for the base
        // class's setup; initView needs it to bind the views.
        setContentView(R.layout.activity_product_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding comes first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        helper = new VaryViewHelper2(ll_helper);
        dialogFragment = new CommentDialogFragment();
        // setCommentText stores the dialog's text in commentContent so a reopened dialog can show
        // it again; sendComment posts the text using the current cid and replyPosition.
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String text) {
                commentContent = text;
            }
            @Override
            public void sendComment(String text) {        // 提交评论
                releaseComment(text);
            }
        });
        // Each extra the caller did not put is null. infoid keys the comment, edit and delete
        // requests, while dynamicid is read again inside getData.
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        role = getIntent().getStringExtra("role");
        sectionid = getIntent().getStringExtra("sectionid");
        classid = getIntent().getStringExtra("classid");
        infoid = getIntent().getStringExtra("infoid");
        syssectionid = getIntent().getStringExtra("syssectionid");
        dataUrl = getIntent().getStringExtra("dataUrl");
        isComment = getIntent().getStringExtra("isComment");
        mShareBean = (ServiceDataBean.ShareBean) getIntent().getSerializableExtra("bean");

        // The first action opens ProductEditActivity with the ids it needs under request code
        // 1000; the second asks for confirmation and then calls deleteProduct.
        morePopupWindow = PopupUtils.getPopupWindow(ProductDetailActivity.this, TextUtils.equals("1", "1") ? "编辑产品或服务" : "", "删除", new PopupUtils.PopupLisenter() {
                @Override
                public void ok() {
                    Intent intent = new Intent(ProductDetailActivity.this,ProductEditActivity.class);
                    intent.putExtra("teamid",teamid);
                    intent.putExtra("utid",utid);
                    intent.putExtra("sectionid", sectionid);
                    intent.putExtra("classid",classid);
                    intent.putExtra("syssectionid", syssectionid);
                    intent.putExtra("infoid",infoid);

                    // onActivityResult closes this screen as well when the edit screen returns
                    // result code 1000.
                    startActivityForResult(intent,1000);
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


        if(mShareBean != null){        // 分享数据

            // For example, a share URL ending in "?id=7" becomes "?id=7&from=app".
            url = mShareBean.getShareUrl() + "&from=app";
            title = mShareBean.getShareTit();
            imgurl = mShareBean.getShareImg();
            description = mShareBean.getShareDesc();
        }

        // From API 21 on, http resources inside an https page are blocked. Older versions
        // keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCommonWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // JavaScript is turned on for the loaded page, and the wide viewport is turned off, so the
        // page is laid out at the WebView's own width.
        WebSettings setting = mCommonWebview.getSettings();
        setting.setJavaScriptEnabled(true);                //打开JavaScript支持 重要
        mCommonWebview.getSettings().setUseWideViewPort(false);              //关闭Viewport支持
        mCommonWebview.loadUrl(dataUrl);           //dataUrl

        // 重写WebChromeclient 和 webViewClient
        mCommonWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows the bar at that value, e.g. 40
                // fills it to 40.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

        });

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mCommonWebview.setWebViewClient(new WebViewClient());
        // This activity implements PlatformActionListener; its onComplete, onError and onCancel
        // below report the share result with a toast.
        sharePopupWindow = new SharePopupWindow(this,this);
        sharePopupWindow.setShareData(url, title, description, imgurl);

        initRefresh(scrollView);
        // With only PULL_FROM_END, the user can trigger just onPullUpToRefresh; the pull-down
        // branch resets page and list and reloads the detail.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                list.clear();
                getData(-2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // -2 marks a load-more: an empty page then shows a toast and lowers page again,
                // instead of showing the empty layout.
                page++;
                getcommentData(-2);
            }
        });

        // The adapter and rightClick share the same animation for the floating praise text.
        adapter=new DynamicDetailAdapter(ProductDetailActivity.this,role);
        noScrollListView.setAdapter(adapter);
        animation = AnimationUtils.loadAnimation(this, R.anim.prise_animation);
        adapter.setAnimation(animation);

        // 添加点赞监听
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
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();

        // Replaces the empty starting list with the saved ids, so the first comment page can
        // already mark liked comments.
        praiseList =MyApplication.getInstance().getBaseSharePreference().readDataList(PRODUCTPRISE);
        // -1 shows the loading view while the detail loads.
        getData(-1);

    }

    /**
     * The ids listed here are the same ones the view binder class attaches click listeners to, so
     * every tap on them lands in this switch.
     */
    @OnClick({R.id.activity_quiz_details_rl_back, R.id.activity_quiz_details_iv_share,  R.id.comment_layout, R.id.store_layout, R.id.circle_layout, R.id.goto_back_layout, R.id.activity_quiz_details_iv_more, R.id.care_button,R.id.praise_number})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_quiz_details_rl_back:
                finish();
                break;
            case R.id.activity_quiz_details_iv_share:           //分享

                // Shown at the bottom centre over the WebView, after which the window background
                // is dimmed.
                sharePopupWindow.showAtLocation(mCommonWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupUtils.popBackgroundTransparent(ProductDetailActivity.this,sharePopupWindow);
                break;
            case R.id.care_button:
                // Sends the opposite of the current state: isFocus "1" sends "0" to unfollow, and
                // anything else sends "1".
                goFocus(bean.getIsFocus().equals("1")?"0":"1");
                break;
            case R.id.goto_back_layout:

                finish();
                break;

            case R.id.activity_quiz_details_iv_more:                // 更多弹窗
                // The window background is dimmed before the popup is shown over iv_more.
                PopupUtils.popBackgroundTransparent(ProductDetailActivity.this,morePopupWindow);
                morePopupWindow.showAtLocation(iv_more, Gravity.CENTER, 0, 0);

                break;
            case R.id.comment_layout: // 评论
                // With permission, replyPosition -1 and cid "0" mark the next post as a top-level
                // comment. A user without a real name is first asked through a dialog whose ok
                // callback opens the comment box and whose no callback opens profile editing.
                if(TextUtils.equals(isComment,"1")){
                    // 有评论权限
                    replyPosition = -1;
                    cid = "0";
                  if(MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")){
                      DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                          @Override
                          public void ok() {
                              dialogFragment.setText(commentContent,"发表评论..");
                              dialogFragment.show(getSupportFragmentManager(),"CommentDialogFragment");
                          }

                          @Override
                          public void no() {
                              startActivity(EditPersonalInfoActivity.class);
                          }
                      });
                  }else {
                      dialogFragment.setText(commentContent,"发表评论..");
                      dialogFragment.show(getSupportFragmentManager(),"CommentDialogFragment");
                  }

                }else {
                    showToast("暂无评论权限！");
                }



                break;
            case R.id.store_layout:                    //收藏
                // Any isCollect other than "1" counts as not stored, so the tap sends "1".
                if(bean.getIsCollect().equals("1")){
                   getStore("0");
                }else {
                    getStore("1");
                }
                break;
            // Both the circle area and the like counter open the liker list for this infoid.
            case R.id.circle_layout:
                Intent intent = new Intent(ProductDetailActivity.this,ProductPraiseActivity.class);
                intent.putExtra("infoid",infoid);
                startActivity(intent);
                break;
            case R.id.praise_number:
                Intent intent1 = new Intent(ProductDetailActivity.this,ProductPraiseActivity.class);
                intent1.putExtra("infoid",infoid);
                startActivity(intent1);
                break;
        }
    }

    /** 回复评论*/
    @Override
    public void leftClick(final int position) {
        // replyPosition is set at once, but cid only when the comment box opens; the box's hint
        // names the nickname of the comment being answered.
        if(TextUtils.equals(isComment,"1")){
            replyPosition = position;
            if(MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")){
                DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        cid = list.get(position).getCommentid();
                        String nickname = list.get(position).getNickname();
                        dialogFragment.setText(commentContent,"回复: "+nickname);
                        dialogFragment.show(getSupportFragmentManager(),"CommentDialogFragment");
                    }

                    @Override
                    public void no() {
                        startActivity(EditPersonalInfoActivity.class);
                    }
                });
            }else {
                cid = list.get(position).getCommentid();
                String nickname = list.get(position).getNickname();
                dialogFragment.setText(commentContent,"回复: "+nickname);
                dialogFragment.show(getSupportFragmentManager(),"CommentDialogFragment");
            }
        }else {
            showToast("暂无评论权限！");
        }
    }

    /** 请求详情数据*/
    private void getData(final int isFirst) {
        // LinkedHashMap keeps the parameters in insertion order; dynamicid is re-read from the
        // intent on every call.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("dynamicid", getIntent().getStringExtra("dynamicid"));
        LogUtils.e("=========请求参数",map.toString());

        // Only the first load (-1) shows the loading view; a refresh with -2 leaves the current
        // content on screen.
        if(-1 ==isFirst) {
            helper.showLoadingView();
        }
        // Tagged with this activity so that onDestroy can cancel it with cancelTag.
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.detail").tag(this).params(map).tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the error view, whose retry starts a fresh first load.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1);
                    }
                });
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("获取营销资料",response);

                try {
                    JSONObject object = new JSONObject(response);
                    // Only errno "0" fills the header. Any other errno shows the error view with
                    // a retry.
                    if(object.getString("errno").equals("0")){
                        // The comment page request starts here, before the header is filled. It is
                        // keyed by infoid rather than dynamicid, and it is the comment response
                        // that switches helper to the data view.
                        getcommentData(-1);

                        bean = FastJsonUtils.parseObject(object.getString("rst"),DynamicDetailsBean.class);

                        dynamicName.setText(bean.getNickname());

                        // updatetime is a timestamp that is turned into a date string and then
                        // into relative time text.
                        dynamicTime.setText(StringUtils.friendly_time(StringUtils.timeStamp2Date(bean.getUpdatetime(), null)));
                        // The avatar field holds a path that is appended to a fixed static host;
                        // the placeholder shows until the image loads.
                        Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(civHead);
                        dynamicFrom.setText("来自"+"\""+bean.getCircleName()+"\""+"圈子");
                        dynamicFromMessage.setText("有"+bean.getEmployeeNum()+"个小伙伴在这里互动交流");
                        if(bean.getIsFav().equals("1")){
                            praiseIcon.setLiked(true);
                            praiseIconText.setText("已赞");
                        }else {
                            praiseIcon.setLiked(false);
                            praiseIconText.setText("点赞");
                        }
                        if(bean.getIsFocus().equals("1")){
                            careButton.setText("已关注");
                            careButton.setBackground(getResources().getDrawable(R.drawable.shape_preview));
                        }else {
                            careButton.setText("关注");
                            careButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));

                        }

                        // The follow button is hidden when the entry's memberid equals the current
                        // user's id.
                        careButton.setVisibility(TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readUserId(),bean.getMemberid())?View.GONE:View.VISIBLE);

                        if(bean.getIsCollect().equals("1")){
                            likeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
                            likeIcon.setImageResource(R.drawable.dynamic_stored);
                        }else {
                            likeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));

                            likeIcon.setImageResource(R.drawable.dynamic_store);
                        }
                        // Both counts must be numeric strings; "120" shows 99+, while "7" shows
                        // the number itself.
                        int num = Integer.parseInt(bean.getFavourNum());
                        int sNum = Integer.parseInt(bean.getSeeNum());
                        if(num>99){
                            praiseNumber.setText("赞 99+");
                        }else {
                            praiseNumber.setText("赞 "+num);
                        }
                        if(sNum > 99){
                            lookNumber.setText("浏览 99+");
                        }else {
                            lookNumber.setText("浏览 "+sNum);
                        }
                        // The more button, which offers edit and delete, is shown to role "1" or
                        // to the entry's author.
                        iv_more.setVisibility(TextUtils.equals(role,"1")||TextUtils.equals(bean.getMemberid(),MyApplication.getInstance().getBaseSharePreference().readUserId())?View.VISIBLE:View.GONE);
                        //赞人
                        if(bean.getFavsUsers()!=null&&bean.getFavsUsers().size()>0){
                            if(bean.getFavsUsers().size()==1){          //一个赞
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                            }else if(bean.getFavsUsers().size()==2){
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }else if(bean.getFavsUsers().size()>=3){
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(getApplicationContext()).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        }else {
                            roundIcon1.setVisibility(View.INVISIBLE);
                            roundIcon2.setVisibility(View.INVISIBLE);
                            roundIcon3.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        // Any errno other than "0" ends here with a retry view, as does a JSON
                        // parsing error.
                        showDetailError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDetailError();
                }
            }
        });


    }

    /**
     * Shows the error view with a retry that reloads the detail as a first load.
     */
    private void showDetailError(){
        helper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(-1);
            }
        });
    }

    /**
     * Requests page number page of the comments for infoid and appends it to list. isFirst -2
     * means load-more; any other value is treated as a first load, where an empty page shows the
     * empty layout.
     */
    public void getcommentData(int isFirst){
        RequestParams params = new RequestParams();

        params.put("infoid",infoid);
        params.put("page",String.valueOf(page));

        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.commentList&v=1.2", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (scrollView == null) return;
                try {
                    JSONObject object = new JSONObject(content);
                    if(TextUtils.equals(object.getString("errno"),"0")){
                        // Successful comment data is what switches helper from the loading or
                        // error state to the content.
                        helper.showDataView();
                        List<IndexDetailBean> listData = FastJsonUtils.getObjectsList(object.getString("rst"), IndexDetailBean.class);
                        if(listData!=null&&listData.size()>0){
                            emptyLayout.setVisibility(View.GONE);

                            for(int i=0; i<listData.size(); i++){
                                // Each comment carries its replies as a JSON string, which is
                                // parsed into a nested list that the adapter and releaseComment
                                // use.
                                List<IndexDetailBean> list = FastJsonUtils.getObjectsList(listData.get(i).getReply(), IndexDetailBean.class);
                                listData.get(i).setList(list);
                            }
                            ProductDetailActivity.this.list.addAll(listData);

                            // Every comment in list, not only the new page, is checked against
                            // praiseList; e.g. praiseList ["12"] sets isDo "1" on the comment
                            // whose id is "12".
                            for(int i=0; i<ProductDetailActivity.this.list.size(); i++){
                                for(int j=0; j<praiseList.size(); j++){
                                    if(ProductDetailActivity.this.list.get(i).getCommentid().equals(praiseList.get(j))){
                                        ProductDetailActivity.this.list.get(i).setIsDo("1");
                                    }
                                }
                            }
                            adapter.setList(ProductDetailActivity.this.list);
                        }else {
                            // On a load-more, an empty page keeps the old list and lowers page
                            // again. For example, an empty page 3 sets page back to 2, so the next
                            // pull asks for 3 again; page 1 is never lowered.
                            if( -2 ==isFirst){
                                showToast("没有更多数据了");
                                if(page>1) {
                                    page--;
                                }
                            }else{
                                commentNum.setText("0条");
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // The count shown is the number of loaded top-level comments, so it grows
                        // page by page.
                        commentNum.setText(ProductDetailActivity.this.list.size()+"条");
                    }else {
                        // A server error offers a retry that clears list, resets page to 1 and
                        // reloads the detail, which in turn reloads the comments.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                list.clear();
                                page=1;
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
                // A failed load-more lowers page, so the failed page is requested again on the
                // next pull.
                if(-2 == isFirst && page>1){
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull indicator after success and failure alike.
                if(scrollView != null){
                    scrollView.onRefreshComplete();
                }
            }
        });
    }


    /**  关注或取关*/
    private void goFocus(final String status){
        // "1" follows and "0" unfollows the entry's author, identified by memberid2 and uuid2; a
        // user without a real name is sent as anonymous.
        RequestParams params = new RequestParams();

        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());

        if(TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())){
            params.put("nickname","匿名");
        }else {
            params.put("nickname",MyApplication.getInstance().getBaseSharePreference().readRealname());
        }

        params.put("memberid2",bean.getMemberid());
        params.put("uuid2",bean.getUuid());
        params.put("status", status);

        AsyncHttpUtil.post("https://api.example/api.php?m=user.focus&v=1.2", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject object = new JSONObject(content);
                    if(object.getString("errno").equals("0")){

                        // Only errno "0" updates bean.isFocus and the button, so a rejected
                        // request leaves both as they were.
                        if(status.equals("0")){
                            bean.setIsFocus("0");
                            careButton.setBackground(UIUtils.getDrawable(R.drawable.shape_btn_red));
                            careButton.setText("关注");
                        }else {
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

    //删除产品
    private void deleteProduct(){
        // The progress dialog stays up until onFinish hides it, whatever the outcome.
        CustomProgress.show(ProductDetailActivity.this, "删除中...", true, null);
        RequestParams params = new RequestParams();
        params.put("circleid",teamid);
        params.put("utid",utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("infoid",infoid);
        LogUtils.e("=========请求参数",params.toString());
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.delete&v=1.2", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("============aaa",content+"");
                try {
                    JSONObject object = new JSONObject(content);
                    if(TextUtils.equals("0",object.getString("errno"))){
                        // Posts a ProductEvent carrying classid on the default EventBus, then
                        // closes this screen; any other errno shows the server's errmsg.
                        EventBus.getDefault().post(new ProductEvent(classid));
                        finish();
                    }else {
                        showToast(object.getString("errmsg"));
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
     *  动态点赞
     */
    private void getInterest(final String status) {
        // "1" likes and "0" unlikes the entry; the request names the entry's author through
        // push_uuid.
        RequestParams params = new RequestParams();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("dynamicid", bean.getDynamicid());
        params.put("push_uuid", bean.getUuid());
        params.put("status", status);
        AsyncHttpUtil.post("https://api.example/api.php?m=dynamic.favour", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.getString("errno").equals("0")) {

                        // On success the count goes up or down by one, e.g. "99" becomes "100" and
                        // then shows as 99+. On a like, the current user's avatar is appended to
                        // favsUsers; on an unlike, the first entry with the same avatar is
                        // removed.
                        bean.setIsFav(status);

                        if(TextUtils.equals(bean.getIsFav(),"1")){          // 点赞
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) + 1));
                            FavsUsersBean usersBean = new FavsUsersBean();
                            usersBean.setAvatar(MyApplication.getInstance().getBaseSharePreference().readAvatar());
                            if(bean.getFavsUsers() == null){
                                bean.setFavsUsers(new ArrayList<FavsUsersBean>());
                            }
                            bean.getFavsUsers().add(usersBean);
                        }else {                                                         // 取消点赞
                            bean.setFavourNum(String.valueOf(Integer.parseInt(bean.getFavourNum()) - 1));

                            if(bean.getFavsUsers() != null&&bean.getFavsUsers().size()>0){

                                for(int i=0; i<bean.getFavsUsers().size(); i++){
                                    if(TextUtils.equals(bean.getFavsUsers().get(i).getAvatar(),MyApplication.getInstance().getBaseSharePreference().readAvatar())){
                                        bean.getFavsUsers().remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // The counter and avatar row are redrawn with the same rules as in
                        // getData.
                        if(Integer.parseInt(bean.getFavourNum())>99){
                            praiseNumber.setText("赞 99+");
                        }else {
                            praiseNumber.setText("赞 " + bean.getFavourNum());
                        }
                        if(bean.getFavsUsers()!=null&&bean.getFavsUsers().size()>0){

                            if(bean.getFavsUsers().size() == 1){          //一个赞
                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.INVISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);


                            }else if(bean.getFavsUsers().size() == 2){
                                roundIcon1.setVisibility(View.INVISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);
                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }else if(bean.getFavsUsers().size()>= 3){
                                roundIcon1.setVisibility(View.VISIBLE);
                                roundIcon2.setVisibility(View.VISIBLE);
                                roundIcon3.setVisibility(View.VISIBLE);

                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(2).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon1);
                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(1).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon2);
                                Glide.with(ProductDetailActivity.this).load("https://oss.example/static"+bean.getFavsUsers().get(0).getAvatar()).apply(new RequestOptions().placeholder(R.drawable.icon_default_company_logo)).into(roundIcon3);
                            }
                        }else {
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
            public void onFailure(Throwable error, String content) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     *  收藏
     */
    private void getStore(final String status){

        // "1" adds the entry to the user's favourites and "0" removes it; the entry id is sent
        // both as dataid and as dynamicid.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("dataid", bean.getDynamicid());
        params.put("nickname",MyApplication.getInstance().getBaseSharePreference().readNickName());
        params.put("push_memberid",bean.getMemberid());
        params.put("push_uuid",bean.getUuid());
        params.put("type",bean.getType());
        params.put("dynamicid",bean.getDynamicid());
        params.put("status", status);
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.collect").tag(this).params(params).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("====",response);

                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    // Only errno "0" changes bean.isCollect and the icon; onError does nothing, so
                    // on failure the icon keeps its old look.
                    if(TextUtils.equals(errno,"0")){

                        if(status.equals("1")){
                           bean.setIsCollect("1");
                           likeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
                           likeIcon.setImageResource(R.drawable.dynamic_stored);
                       }else {
                           bean.setIsCollect("0");
                           likeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));
                           likeIcon.setImageResource(R.drawable.dynamic_store);
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     *  评论
     */
    private void releaseComment(String commentContent) {
        // The parameter shadows the commentContent field, which is why the field is cleared
        // through ProductDetailActivity.this after a successful post.
        RequestParams params = new RequestParams();

        params.put("circleid",teamid);
        params.put("utid",utid);
        params.put("infoid",infoid);
        params.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        // An empty stored avatar is replaced by a fixed default image path, and an empty real name
        // by the anonymous nickname; the new local entry below uses the same fallbacks.
        params.put("avatar",TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readAvatar())?"/var/upload/image/section/logo3.png":MyApplication.getInstance().getBaseSharePreference().readAvatar());

        params.put("nickname",TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())?"匿名":MyApplication.getInstance().getBaseSharePreference().readRealname());
        params.put("content",commentContent);
        params.put("cid", this.cid);             //回复时为被回复的评论id，评论时为0

        params.put("reply_memberid", "");
        params.put("reply_uuid", "");
        params.put("reply_nickname", "");

        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.comment&v=1.2", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject object = new JSONObject(content);
                    if(object.getString("errno").equals("0")){
                        // The new comment is built locally from the returned commentid and the
                        // user's data, with praise count "0" and the current time in milliseconds,
                        // instead of reloading the list.
                        String commentid = object.getJSONObject("rst").getString("commentid");

                        IndexDetailBean detailBean = new IndexDetailBean();
                        detailBean.setCommentid(commentid);
                        detailBean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        detailBean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        detailBean.setNickname(TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())?"匿名":MyApplication.getInstance().getBaseSharePreference().readRealname());
                        detailBean.setAvatar(TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readAvatar())?"/var/upload/image/section/logo3.png":MyApplication.getInstance().getBaseSharePreference().readAvatar());
                        detailBean.setContent(commentContent);
                        detailBean.setPraiseNum("0");
                        detailBean.setInputtime(System.currentTimeMillis()+"");

                        // For a reply, the reply count goes up by one ("4" becomes "5", and empty
                        // becomes "1"). The nested reply list keeps at most two previews: with two
                        // or more already, the new reply replaces the second one; with fewer, it
                        // is added.
                        if(replyPosition >= 0){     // 回复评论
                           if(!TextUtils.isEmpty(list.get(replyPosition).getReplyNum())){
                                int number = Integer.parseInt(list.get(replyPosition).getReplyNum());
                                list.get(replyPosition).setReplyNum((number+1)+"");
                            }else {
                                list.get(replyPosition).setReplyNum("1");
                            }
                            if(list.get(replyPosition).getList().size() >= 2){
                                list.get(replyPosition).getList().set(1,detailBean);
                            }else {
                                list.get(replyPosition).getList().add(detailBean);
                            }

                        }else {
                            list.add(detailBean);          // 添加评论
                            commentNum.setText(list.size()+"条");  //更新评论数
                        }

                        // setReturnList and the adapter are refreshed after list changes, and the
                        // empty layout is hidden because there is now at least one comment.
                        setReturnList();
                        if(emptyLayout.getVisibility() == View.VISIBLE){
                           emptyLayout.setVisibility(View.GONE);
                        }

                        //更新管理评论adapter的数据
                        adapter.setList(list);
                        // Clears the draft so the next opening of the dialog starts empty.
                        ProductDetailActivity.this.commentContent = "";

                    }else {
                        showToast(object.getString("errmsg"));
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


    /** 设置管理员评论的数据*/
    private void setReturnList(){
        // Copies the content and nickname of the first comments: none for an empty list, one for a
        // single comment, and exactly the first two for two or more, e.g. five comments give
        // entries 0 and 1.
        returnList.clear();
        if(list.size()==1){
            CommentUsersBean bean = new CommentUsersBean();
            bean.setContent(list.get(0).getContent());
            bean.setNickname(list.get(0).getNickname());
            returnList.add(bean);
        }else if(list.size()>=2){
            for(int i=0; i<2; i++){
                CommentUsersBean bean = new CommentUsersBean();
                bean.setContent(list.get(i).getContent());
                bean.setNickname(list.get(i).getNickname());
                returnList.add(bean);
            }
        }
    }

    /** 删除评论*/
    @Override
    public void deleteClick(final int position) {
        // goDelete runs from the dialog's no callback; the ok callback does nothing.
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

    /** 评论回复*/
    @Override
    public void replyClick(int position) {
        // Opens the comment details screen with the comment, its position and its reply count;
        // request code 999 lets onActivityResult write the updated replies back into list at that
        // position.
        Intent intent = new Intent(ProductDetailActivity.this,ProductCommentDetailsActivity.class);
        intent.putExtra("bean",list.get(position));
        intent.putExtra("role",role);
        intent.putExtra("infoid", infoid);
        intent.putExtra("position",position);
        intent.putExtra("replyNumber",list.get(position).getReplyNum());
        intent.putExtra("isComment",isComment);

        startActivityForResult(intent,999);
    }
    /** 点赞评论*/
    @Override
    public void rightClick(final int position, final TextView textView) {

        // Counts and marks change at once, before the server answers. isDo "0" becomes "1" and
        // praiseNum "4" becomes "5", the id is added to praiseList, and goPrise sends the like;
        // otherwise the reverse happens, e.g. "5" goes back to "4".
        if(list.get(position).getIsDo().equals("0")){
            textView.setVisibility(View.VISIBLE);
            textView.startAnimation(animation);

            // The floating text is hidden again after 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.GONE);
                }
            },300);
            //点赞 +
            list.get(position).setIsDo("1");
            int number = Integer.parseInt(list.get(position).getPraiseNum()) + 1;
            list.get(position).setPraiseNum(number + "");

            praiseList.add(list.get(position).getCommentid());
            goPrise(position,true);
        }else {
            //取消点赞   -
            list.get(position).setIsDo("0");
            int number = Integer.parseInt(list.get(position).getPraiseNum()) - 1;

            list.get(position).setPraiseNum(number + "");
            praiseList.remove(list.get(position).getCommentid());
            goPrise(position,false);
        }
        // praiseList is saved on every tap, and the adapter is redrawn with the new counts.
        MyApplication.getInstance().getBaseSharePreference().saveDataList(PRODUCTPRISE,praiseList);
        adapter.setList(list);
    }
    /** 跳转个人主页*/
    @Override
    public void headiconClick(int position) {
        // Opens the profile of the comment's author, keyed by its memberid and uuid.
        Intent intent = new Intent(ProductDetailActivity.this, PersonInfosActivity.class);
        intent.putExtra("memberId2", list.get(position).getMemberid());
        intent.putExtra("uuid2", list.get(position).getUuid());
        startActivity(intent);
    }

    /**  删除自己的评论*/
    private void goDelete(final int position){
        // The same comment id is sent as both commentid and cid.
        RequestParams params = new RequestParams();

        params.put("infoid",infoid);
        params.put("commentid", list.get(position).getCommentid());
        params.put("cid", list.get(position).getCommentid());
        params.put("memberid",MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid",MyApplication.getInstance().getBaseSharePreference().readUuId());
        AsyncHttpUtil.post("https://api.example/api.php?m=marketingInfo.delComment&v=1.2", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject object = new JSONObject(content);
                    if(object.getString("errno").equals("0")){
                        // The row slides right by 200 pixels and then left by its own width over
                        // 700 ms; the comment leaves list only when the animation ends.
                        final View view = noScrollListView.getChildAt(position);
                        //删除的动画
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationX", new float[]{0, 200 ,-view.getWidth()}).setDuration(700);
                        animator.start();
                        //动画的监听器
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After removal, the child view is reused for the row that moves
                                // into its place, so its translation is put back to 0; the count
                                // and the empty layout follow the new size.
                                list.remove(position);             // 删除评论
                                //更新管理评论adapter的数据
                                adapter.setList(list);
                                //重新设置X轴参数
                                view.setTranslationX(0);
                                if(list.size() == 0){

                                    commentNum.setText("0条");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }else {
                                    emptyLayout.setVisibility(View.GONE);
                                    commentNum.setText(list.size()+"条");  //更新评论数
                                }

                                setReturnList();

                            }
                        });

                    }else {
                        showToast(object.getString("errmsg"));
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

    /** 评论点赞 */
    private void goPrise(final int position,final boolean flag){
        // Sends the comment id with status "1" to like or "0" to unlike; rightClick has already
        // changed the local counts.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("commentid",list.get(position).getCommentid());
        params.put("status", flag? "1" : "0");
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.commentFavour").tag(this).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String errno = object.getString("errno");
                    if(TextUtils.equals(errno,"0")){
                        // On success the mark is applied again. contains stops the id from being
                        // added to praiseList twice, and removing a missing id changes nothing.
                        if(flag){ //点赞
                            list.get(position).setIsDo("1");
                            if(!praiseList.contains(list.get(position).getCommentid())){
                                praiseList.add(list.get(position).getCommentid());
                            }
                        }else {
                            //取消点赞   -
                            list.get(position).setIsDo("0");
                            praiseList.remove(list.get(position).getCommentid());                  //获取点过赞的评论id
                            adapter.setList(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Result 888 from the comment details screen carries the reply list and count for the
            // given position, and these replace the ones held for that comment; a missing position
            // falls back to 0.
            case 999:
                if(resultCode==888){
                    if(data!=null){
                        String number   = data.getStringExtra("number");
                        int position = data.getIntExtra("position",0);
                        List<IndexDetailBean> lists = (List<IndexDetailBean>) data.getSerializableExtra("list");
                        list.get(position).setList(lists);
                        list.get(position).setReplyNum(number);
                        adapter.setList(list);
                    }
                }
                break;
            // When the edit screen returns 1000, this screen closes as well.
            case 1000:
                if(resultCode==1000){
                    finish();
                }
                break;
        }
    }

    //分享成功的接口
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // A share reported by the platform named "Wechat" shows no toast; every other platform
        // shows a success toast.
        if(platform.getDb().getPlatformNname().equals("Wechat")){       //微信回调

        }else {
            Toast.makeText(ProductDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
        }
    }

    //分享失败的接口
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(ProductDetailActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
    }
    //取消分享
    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(ProductDetailActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // The WebView is paused and resumed together with the activity; the null check covers the
        // time after onDestroy has cleared it.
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

        // The WebView is destroyed before super.onDestroy and the field is nulled, so later
        // lifecycle calls skip it. The pending requests are cancelled before unbinding nulls the
        // other views; a comment page that still comes back is dropped, as scrollView is null.
        if (mCommonWebview != null) {
            mCommonWebview.destroy();
            mCommonWebview = null;
        }
        // cancelTag reaches only the OkHttp requests tagged with this activity, which are those of
        // getData, getStore and goPrise.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
        ButterKnife.unbind(this);
        if (null!=helper) helper.releaseVaryView();
    }

}
