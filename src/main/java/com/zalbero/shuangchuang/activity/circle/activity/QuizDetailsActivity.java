/*
 * Shows one question with its answers and lets the user answer, like, comment on, collect, share
 * or delete. initView reads ids and role from the launching intent and builds the question header
 * and the answer adapter. getData then fetches the question, fills the header, resets paging and
 * calls getAnswerList, which appends answer pages and marks the ones whose ids are in the locally
 * saved like list. The mPlayer field serves both the question's audio and each answer's audio, and
 * the adapter's playing index and the header's play label record which one is active. EventBus
 * answer events and results from the comment-details screen keep counts and reply previews in
 * step.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.QuizCommentAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.QuizImageAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.AnswerBean;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.bean.QuizBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.AnswerEvent;
import com.zalbero.shuangchuang.event.DeleteQuestionEvent;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答详情
 */
public class QuizDetailsActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Preference key under which the ids of answers this user has liked are stored as a list.
     * initView reads it into pList, and goPrise rewrites it after each successful like or unlike.
     */
    private static final String ANSWERPRISE = "ANSWERPRISE";
    @Bind(R.id.activity_quiz_details_iv_share)
    ImageView iv_share;
    @Bind(R.id.activity_quiz_details_iv_more)
    ImageView iv_more;
    @Bind(R.id.activity_quiz_details_ll_helper)
    LinearLayout ll_helper;
    @Bind(R.id.activity_quiz_details_iv_collect)
    ImageView iv_collect;
    @Bind(R.id.activity_quiz_details_tv_collect)
    TextView tv_collect;
    @Bind(R.id.activity_quiz_details_prsv)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.activity_quiz_details_rv)
    RecyclerView mRecyclerView;
    private QuizCommentAdapter adapter;
    private CommentDialogFragment dialogFragment;
    private SharePopupWindow sharePopupWindow;
    private PopupWindow morePopupWindow;
    private Animation animation;
    private VaryViewHelper2 helper;
    private View headview;
    private LinearLayout ll_team;
    private TextView tv_teamName;
    private TextView tv_question;
    private NoScrollGridView noScrollGridView;
    private QuizImageAdapter imageAdapter;
    private LinearLayout ll_audio;
    private ImageView iv_play;
    private ImageView iv_spinner;
    private LinearLayout ll_play;
    private TextView tv_play;
    private AnimationDrawable spinner;
    private TextView tv_audioTime;
    private CircleImageView civ_portrait;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_num;
    /**
     * teamid and utid come from the launching intent, are sent with the comment and delete
     * requests, and are forwarded to the answer and comment-details screens.
     */
    private String teamid;
    private String utid;
    /**
     * Role "1" shows the more button, and with it the delete option, on any question; without it,
     * the button appears only when the current user wrote the question.
     */
    private String role;
    /**
     * Only the value "1" lets a tap on an answer open the reply dialog; any other value shows a
     * refusal toast instead.
     */
    private String isComment;
    private String questionid;
    /**
     * The loaded question. It stays null until the first successful getData, which is why the
     * share button starts disabled.
     */
    private QuizBean bean;
    /**
     * Avatar path sent with the latest comment and reused for its local preview row; falls back to
     * a fixed default path when the user has none saved.
     */
    private String iconUrl;
    /**
     * One player for both the question audio and the answer audio. Each initMPlayer call releases
     * it and assigns a new instance, and onDestroy releases it and sets it to null.
     */
    MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Answer-list page number, starting at 1. A pull-up increments it before requesting, and it is
     * stepped back when that request fails or returns no answers.
     */
    private int page = 1;
    /**
     * Draft text of the comment dialog, kept between openings so an unsent comment reappears;
     * cleared only after a comment posts successfully.
     */
    private String commentContent = "";
    /**
     * Answer id that the next comment is posted to; set from the tapped row just before the dialog
     * is shown.
     */
    private String cid;
    /**
     * Row index of the answer being replied to. After the comment succeeds, releaseComment uses it
     * to update that row's reply count and preview.
     */
    private int replyPosition;
    /**
     * Ids of answers this user has liked, loaded from preferences. An id is added on a successful
     * like and removed on a successful unlike.
     */
    private List<String> pList;

    /**
     * The content view is set before super.onCreate, so the layout is already in place for
     * whatever setup the base onCreate performs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_quiz_details);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent extras, prepares the comment dialog, the refresh behaviour and the answer
     * adapter, attaches the question header, then loads the saved likes and starts getData. pList
     * is loaded before getData because getAnswerList iterates it to mark liked answers.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        role = getIntent().getStringExtra("role");
        isComment = getIntent().getStringExtra("isComment");
        questionid = getIntent().getStringExtra("questionid");
        // Sharing reads the question's share data from bean, so the button stays disabled until
        // getData has stored a question.
        iv_share.setEnabled(false);

        helper = new VaryViewHelper2(ll_helper);

        dialogFragment = new CommentDialogFragment();
        // The dialog reports draft text through setCommentText and hands over the final text on
        // send; releaseComment then posts it to the answer held in cid.
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String string) {
                commentContent = string;
            }

            @Override
            public void sendComment(String string) {
                releaseComment(string);
            }
        });

        initRefresh(scrollView);
        // BOTH enables both pull directions. Pull-down reloads the question and, through getData,
        // restarts the answers at page 1. Pull-up asks for the next page with -2, so a failed
        // request undoes the increment.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getAnswerList(-2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new QuizCommentAdapter(new QuizCommentAdapter.OnAnswerCommentClickListener() {
            @Override
            public void onClickImage(int position, int pos) {
                // Resource type "2" opens the video player with the resource's url and preview
                // image. A tap on any other type opens the image pager over this answer's type "1"
                // resources only.
                if (TextUtils.equals(adapter.getData().get(position).getResource().get(pos).getT(), "2")) {
                    Intent intent = new Intent(QuizDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", "https://oss.example/" + adapter.getData().get(position).getResource().get(pos).getUrl());
                    intent.putExtra("imageUrl", "https://oss.example/static" + adapter.getData().get(position).getResource().get(pos).getImg());
                    startActivity(intent);
                } else {
                    JSONArray array = new JSONArray();
                    int imagePosition = 0;
                    int imageCount = 0;
                    // Builds the pager list from image resources and translates the tapped index
                    // in the full resource list into an index among images. Example: resources
                    // [video, image, image] with pos 2 give two images and imagePosition 1.
                    for (int i = 0; i < adapter.getData().get(position).getResource().size(); i++) {
                        if (TextUtils.equals(adapter.getData().get(position).getResource().get(i).getT(), "1")) {
                            if (i == pos) {
                                imagePosition = imageCount;
                            }
                            imageCount++;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("image", adapter.getData().get(position).getResource().get(i).getImg());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BigImageActivity.startImagePagerActivity(QuizDetailsActivity.this, array.toString(), imagePosition);
                }
            }

            // Opens the answer's comment details with request code 998; onActivityResult reads the
            // returned position to update that row's replies.
            @Override
            public void onClickComment(int position, int pos) {
                Intent intent = new Intent(QuizDetailsActivity.this, AnswerCommentDetailsActivity.class);
                intent.putExtra("answerid", adapter.getData().get(position).getAnswerid());
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                intent.putExtra("position", position);
                intent.putExtra("role", role);
                intent.putExtra("bean", adapter.getData().get(position));
                intent.putExtra("isComment", isComment);
                startActivityForResult(intent, 998);
            }
        });
        adapter.setRole(role);
        animation = AnimationUtils.loadAnimation(this, R.anim.prise_animation);
        adapter.setAnimation(animation);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // initHeadView adds the header to the adapter, so it has to run after the adapter is
        // created above.
        initHeadView();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (TextUtils.equals(isComment, "1")) {
                    replyPosition = position;
                    // With no nickname saved, the user is first asked to set one. The ok callback
                    // still opens the reply dialog, and the no callback opens the profile editor
                    // instead.
                    if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname())) {
                        DialogUtil.showCustomDialog(QuizDetailsActivity.this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                cid = QuizDetailsActivity.this.adapter.getData().get(position).getAnswerid();
                                String nickname = QuizDetailsActivity.this.adapter.getData().get(position).getNickname();
                                dialogFragment.setText(commentContent, "回复: " + nickname);
                                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                            }

                            @Override
                            public void no() {
                                startActivity(EditPersonalInfoActivity.class);
                            }
                        });
                    } else {
                        // Remembers the answer id for releaseComment and prefills the dialog with
                        // the saved draft and a reply hint naming the answer's author.
                        cid = QuizDetailsActivity.this.adapter.getData().get(position).getAnswerid();
                        String nickname = QuizDetailsActivity.this.adapter.getData().get(position).getNickname();
                        dialogFragment.setText(commentContent, "回复: " + nickname);
                        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                    }
                } else {
                    showToast("暂无评论权限！");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_quiz_comment_tv_delete://删除
                        DialogUtil.showCustomDialog(QuizDetailsActivity.this, "是否确认删除该条回答", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void no() {
                                goDelete(position);
                            }

                            @Override
                            public void ok() {

                            }
                        });
                        break;
                    case R.id.item_quiz_comment_ll_play://播放
                        // If the header label shows the question audio playing, it is paused
                        // first, so question and answer audio never play together.
                        if (TextUtils.equals(tv_play.getText().toString(), "正在播放")) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                                tv_play.setText("点击播放");
                                iv_play.setVisibility(View.VISIBLE);
                                iv_spinner.setVisibility(View.GONE);
                            }
                        }
                        // A playing index of -1 means no answer audio is active. Tapping the row
                        // that is already playing stops it. Tapping another row switches to that
                        // one. Example: row 3 playing, tap row 5: pause, index reset to -1, list
                        // redrawn, player rebuilt for row 5 and started.
                        if (QuizDetailsActivity.this.adapter.getPlayingIndex() != -1) {
                            if (position == QuizDetailsActivity.this.adapter.getPlayingIndex()) {
                                mPlayer.pause();
                                QuizDetailsActivity.this.adapter.setPlayingIndex(-1);
                                adapter.notifyDataSetChanged();
                            } else {
                                mPlayer.pause();
                                QuizDetailsActivity.this.adapter.setPlayingIndex(-1);
                                adapter.notifyDataSetChanged();
                                mPlayer.reset();
                                if (initMPlayer(position)) mPlayer.start();
                                break;
                            }
                        } else {
                            // No answer is playing, so the player is reset and rebuilt for the
                            // tapped row, and it starts only if loading succeeded.
                            mPlayer.reset();
                            if (initMPlayer(position)) mPlayer.start();
                        }
                        break;
                    case R.id.prise_layout://点赞
                        goPrise(position);
                        break;
                    // Sends the same extras and request code as the comment-click path, so both
                    // routes come back through the same 998 result handling.
                    case R.id.item_quiz_comment_tv_morecomment://查看全部评论
                        Intent intent = new Intent(QuizDetailsActivity.this, AnswerCommentDetailsActivity.class);
                        intent.putExtra("answerid", QuizDetailsActivity.this.adapter.getData().get(position).getAnswerid());
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        intent.putExtra("role", role);
                        intent.putExtra("isComment", isComment);
                        intent.putExtra("position", position);
                        intent.putExtra("bean", QuizDetailsActivity.this.adapter.getData().get(position));
                        startActivityForResult(intent, 998);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        pList = MyApplication.getInstance().getBaseSharePreference().readDataList(ANSWERPRISE);
        getData();
    }

    /**
     * One handler for the bound toolbar views and for the header's team and play rows, which
     * initHeadView registers with this activity. It switches on the view id.
     */
    @Override
    @OnClick({R.id.activity_quiz_details_iv_share, R.id.activity_quiz_details_rl_back, R.id.activity_quiz_details_iv_more, R.id.activity_quiz_details_ll_collect, R.id.activity_quiz_details_ll_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_quiz_details_rl_back:
                finish();
                break;
            case R.id.activity_quiz_details_iv_share:
                // Share data comes from the loaded question, with the share image path completed
                // to a full URL through BaseContent before it is handed to the popup.
                sharePopupWindow = new SharePopupWindow(this, this);
                sharePopupWindow.setShareData(
                        bean.getShare().getShareUrl(),
                        bean.getShare().getShareTit(),
                        bean.getShare().getShareDesc(),
                        BaseContent.getCompleteImageUrl(bean.getShare().getShareImg())
                );
                sharePopupWindow.showAtLocation(iv_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupUtils.popBackgroundTransparent(this, sharePopupWindow);
                break;
            case R.id.activity_quiz_details_iv_more:
                // The more menu offers deletion of the whole question; its no callback calls
                // setDataDelete.
                morePopupWindow = PopupUtils.getPopupWindow(this, "", "删除", new PopupUtils.PopupLisenter() {
                    @Override
                    public void ok() {
                    }

                    @Override
                    public void no() {
                        setDataDelete();
                    }
                });
                PopupUtils.popBackgroundTransparent(this, morePopupWindow);
                morePopupWindow.showAtLocation(iv_more, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_quiz_details_ll_collect://收藏
                goCollect();
                break;
            case R.id.activity_quiz_details_ll_answer://回答
                Intent answerIntent = new Intent(this, AnswerActivity.class);
                answerIntent.putExtra("teamid", teamid);
                answerIntent.putExtra("utid", utid);
                answerIntent.putExtra("questionid", questionid);
                startActivity(answerIntent);
                break;
            case R.id.activity_quiz_details_header_ll_team:
                finish();
                break;
            case R.id.activity_quiz_details_header_ll_play:
                // Header audio. Any answer audio is paused first and its index cleared. If the
                // header is already playing, it is paused and the handler stops there. Otherwise
                // the player is rebuilt for the question audio and started.
                if (adapter.getPlayingIndex() != -1) {//判断是否有小播放正在播放
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        adapter.setPlayingIndex(-1);
                    }
                }
                if (TextUtils.equals(tv_play.getText().toString(), "正在播放") && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    tv_play.setText("点击播放");
                    iv_play.setVisibility(View.VISIBLE);
                    iv_spinner.setVisibility(View.GONE);
                    break;
                }
                mPlayer.reset();
                if (initMPlayer()) mPlayer.start();
                break;
        }
    }

    /**
     * prepare() blocks until the source is ready, so the caller's start() follows directly. On
     * completion the playing index returns to -1 and the rows redraw. Answers false, with a toast,
     * when the audio cannot be loaded, and the caller then does not start the player.
     */
    private boolean initMPlayer(final int position) {
        try {
            // A released MediaPlayer cannot be reused, so a new instance replaces it; the previous
            // player's listeners are dropped along with it.
            mPlayer.release();
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource("https://oss.example/" + adapter.getData().get(position).getAudio());
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    adapter.setPlayingIndex(position);
                    adapter.notifyDataSetChanged();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    adapter.setPlayingIndex(-1);
                    adapter.notifyDataSetChanged();
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            showToast("播放失败");
            return false;
        }
    }

    /**
     * Header version of initMPlayer. It runs the same rebuild-and-prepare steps on the question's
     * audio, but its listeners switch the header label and the play and spinner icons instead of
     * the adapter's playing index. It answers false, with a toast, when loading fails.
     */
    private boolean initMPlayer() {
        try {
            mPlayer.release();
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource("https://oss.example/" + bean.getAudio());
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    tv_play.setText("正在播放");
                    iv_play.setVisibility(View.GONE);
                    iv_spinner.setVisibility(View.VISIBLE);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    tv_play.setText("点击播放");
                    iv_play.setVisibility(View.VISIBLE);
                    iv_spinner.setVisibility(View.GONE);
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            showToast("播放失败");
            return false;
        }
    }

    private void initHeadView() {
        // The header is inflated without a parent and then added to the adapter, so the question
        // scrolls above the answers as the list's first item.
        headview = LayoutInflater.from(this).inflate(R.layout.activity_quiz_details_header, null);
        ll_team = (LinearLayout) headview.findViewById(R.id.activity_quiz_details_header_ll_team);
        // The team and play rows reuse onClick, which has cases for their ids.
        ll_team.setOnClickListener(this);
        tv_teamName = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_teamName);
        tv_question = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_question);
        noScrollGridView = (NoScrollGridView) headview.findViewById(R.id.activity_quiz_details_header_gv);
        imageAdapter = new QuizImageAdapter();
        noScrollGridView.setAdapter(imageAdapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the answer-resource handling over the question's own resources. bean is
                // already set whenever the grid has items, because the grid only receives data in
                // getData.
                if (TextUtils.equals(bean.getResource().get(position).getT(), "2")) {
                    Intent intent = new Intent(QuizDetailsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", "https://oss.example/" + bean.getResource().get(position).getUrl());
                    intent.putExtra("imageUrl", "https://oss.example/static" + bean.getResource().get(position).getImg());
                    startActivity(intent);
                } else {
                    List<ResourceBean> resource = bean.getResource();
                    JSONArray array = new JSONArray();
                    int imagePosition = 0;
                    int imageCount = 0;
                    for (int i = 0; i < resource.size(); i++) {
                        if (TextUtils.equals(resource.get(i).getT(), "1")) {
                            if (i == position) {
                                imagePosition = imageCount;
                            }
                            imageCount++;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("image", resource.get(i).getImg());
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    BigImageActivity.startImagePagerActivity(QuizDetailsActivity.this, array.toString(), imagePosition);
                }
            }
        });
        ll_audio = (LinearLayout) headview.findViewById(R.id.activity_quiz_details_header_ll_audio);
        ll_play = (LinearLayout) headview.findViewById(R.id.activity_quiz_details_header_ll_play);
        ll_play.setOnClickListener(this);
        tv_play = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_play);
        tv_audioTime = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_audioTime);
        civ_portrait = (CircleImageView) headview.findViewById(R.id.activity_quiz_details_header_civ);
        tv_name = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_name);
        tv_time = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_time);
        tv_num = (TextView) headview.findViewById(R.id.activity_quiz_details_header_tv_num);
        iv_play = (ImageView) headview.findViewById(R.id.activity_quiz_details_header_iv_play);
        iv_spinner = (ImageView) headview.findViewById(R.id.activity_quiz_details_header_iv_spinner);
        // The spinner animation runs from here on; playback only swaps its visibility against the
        // play icon.
        spinner = (AnimationDrawable) iv_spinner.getDrawable();
        spinner.start();
        adapter.addHeaderView(headview);

    }

    /**
     * 获取界面数据
     */
    private void getData() {
        // Posts the question id. On errno "0" it fills the header and restarts the answer list at
        // page 1. Any other errno treats the question as unavailable: it unregisters before
        // posting an AnswerEvent of type "2", so this activity's own handler does not react, and
        // then it finishes. A network or JSON failure shows an error view whose retry calls
        // getData again.
        helper.showLoadingView();
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.questionDetail")
                .params(Z_RequestParams.getQuizDetailsParams(questionid))
                .tag(QuizDetailsActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("============", response);
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                helper.showDataView();
                                bean = FastJsonUtils.parseObject(object.getString("rst"), QuizBean.class);
                                // bean now holds the question, so sharing can read its share data.
                                iv_share.setEnabled(true);
                                tv_teamName.setText(getString(R.string.team_notice) + bean.getTeamName());
                                tv_question.setText(bean.getContent());
                                List<ResourceBean> resource = bean.getResource();
                                if (resource != null && bean.getResource().size() > 0) {
                                    imageAdapter.setData(bean.getResource());
                                } else {
                                    noScrollGridView.setVisibility(View.GONE);
                                }
                                ll_audio.setVisibility(TextUtils.isEmpty(bean.getAudio()) ? View.GONE : View.VISIBLE);
                                // Duration is shown in the double-quote seconds style, e.g. "15"
                                // becomes 15''; an empty duration gives empty text.
                                tv_audioTime.setText(TextUtils.isEmpty(bean.getAudio_duration()) ? "" : bean.getAudio_duration() + "''");
                                Glide.with(QuizDetailsActivity.this)
                                        .load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                                        .apply(new RequestOptions().placeholder(R.drawable.icon_single).dontAnimate())
                                        .into(civ_portrait);
                                tv_name.setText(bean.getNickname());
                                // inputtime arrives in seconds, and appending "000" gives
                                // milliseconds for the formatter, e.g. "12" becomes "12000".
                                tv_time.setText(BaseMethod.getStandardDate2(bean.getInputtime() + "000") + "发布");
                                tv_num.setText(bean.getAnswerNum() + "条");
                                tv_collect.setText(TextUtils.equals(bean.getIsCollect(), "1") ? "已收藏" : "收藏");
                                iv_collect.setSelected(TextUtils.equals(bean.getIsCollect(), "1"));
                                // The more button shows for role "1" or when the saved user id
                                // equals the question's memberid.
                                iv_more.setVisibility((TextUtils.equals(role, "1") || TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId())) ? View.VISIBLE : View.GONE);

                                // Paging is reset and the current rows are cleared before page 1
                                // is requested, so a pull-down refresh replaces the list instead
                                // of appending duplicates.
                                page = 1;
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                getAnswerList(-1);
                            } else {
                                EventBus.getDefault().unregister(QuizDetailsActivity.this);
                                EventBus.getDefault().post(new AnswerEvent("2", questionid));
                                finish();
                            }
                        } catch (JSONException e) {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                            scrollView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 获取回答列表
     */
    private void getAnswerList(final int isFirst) {
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.answerList")
                .params(Z_RequestParams.getAnswerListParams(questionid, page + ""))
                .tag(QuizDetailsActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a pull-up incremented page before this request, so only a pull-up
                        // is undone on failure.
                        if (isFirst == -2) {
                            page--;
                        }
                        scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("==============list", response);
                            JSONObject object = new JSONObject(response);
                            // The data view is shown for any parseable response, including an
                            // error errno.
                            helper.showDataView();
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                List<AnswerBean> beans = FastJsonUtils.getObjectsList(object.getString("rst"), AnswerBean.class);
                                // Each answer whose id appears in pList is marked liked, so the
                                // like state survives reloads without coming from the server.
                                if (beans != null && beans.size() > 0) {
                                    for (int i = 0; i < beans.size(); i++) {
                                        for (int j = 0; j < pList.size(); j++) {
                                            if (TextUtils.equals(beans.get(i).getAnswerid(), pList.get(j))) {
                                                beans.get(i).setIsPrise(true);
                                                break;
                                            }
                                        }
                                    }
                                    adapter.addData(beans);
                                } else {
                                    // An empty page steps page back. page reaches 0 only when page
                                    // 1 was empty: no toast on a first load (-1), but a toast
                                    // otherwise. Example: pull-up from page 1 requests page 2,
                                    // gets nothing, page returns to 1, and "no more data" is
                                    // shown.
                                    page--;
                                    if (page == 0) {
                                        if (isFirst != -1) {
                                            showToast("没有更多数据了");
                                        }
                                    } else {
                                        showToast("没有更多数据了");
                                    }
                                }
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {

                        }
                        // Ends the pull indicator whether or not the response parsed; onError does
                        // the same.
                        scrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * 收藏
     */
    private void goCollect() {
        // Sends "0" when the question is currently collected ("1") and "1" otherwise. The local
        // flag flips only after errno "0", so a failed request leaves the button as it was.
        // Network errors are ignored.
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=user.collect&v=1.2")
                .params(Z_RequestParams.getCollectQuizParams(questionid, TextUtils.equals(bean.getIsCollect(), "1") ? "0" : "1"))
                .tag(QuizDetailsActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                // Flips the stored flag and then redraws the label and the
                                // selected state from it.
                                bean.setIsCollect(!TextUtils.equals(bean.getIsCollect(), "1") ? "1" : "0");
                                tv_collect.setText(TextUtils.equals(bean.getIsCollect(), "1") ? "已收藏" : "收藏");
                                iv_collect.setSelected(TextUtils.equals(bean.getIsCollect(), "1"));
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {

                        }
                    }
                });
    }

    /**
     * 删除
     */
    private void goDelete(final int position) {
        // Deletes the answer at the given row. On success it posts an AnswerEvent of type "1",
        // which this activity also receives and uses to lower the answer count, and then removes
        // the row.
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.delAnswer")
                .params(Z_RequestParams.getDeleteAnswerParams(questionid, adapter.getData().get(position).getAnswerid()))
                .tag(QuizDetailsActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                EventBus.getDefault().post(new AnswerEvent("1", questionid));
                                adapter.remove(position);
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {

                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void goPrise(final int position) {
        // Sends "0" to unlike an answer already liked and "1" otherwise. On success it flips the
        // flag, moves favourNum by one, updates pList and saves it. Example: favourNum "4" on a
        // like becomes "5" and the id is added.
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.answerFavour")
                .params(Z_RequestParams.getPriseAnswerParams(adapter.getData().get(position).getAnswerid(), adapter.getData().get(position).getIsPrise() ? "0" : "1"))
                .tag(QuizDetailsActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                adapter.getData().get(position).setIsPrise(!adapter.getData().get(position).getIsPrise());
                                if (adapter.getData().get(position).getIsPrise()) {
                                    adapter.getData().get(position).setFavourNum(String.valueOf(Integer.parseInt(adapter.getData().get(position).getFavourNum()) + 1));
                                    pList.add(adapter.getData().get(position).getAnswerid());
                                } else {
                                    adapter.getData().get(position).setFavourNum(String.valueOf(Integer.parseInt(adapter.getData().get(position).getFavourNum()) - 1));
                                    pList.remove(adapter.getData().get(position).getAnswerid());
                                }
                                // The whole like list is saved after every change, so the marks in
                                // getAnswerList match on the next visit.
                                MyApplication.getInstance().getBaseSharePreference().saveDataList(ANSWERPRISE, pList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {

                        }
                    }
                });
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onMainThread(AnswerEvent event) {
        // Type "1" means one answer fewer, e.g. "3" becomes "2". Type "2" means one more, and the
        // list is reloaded from page 1 so the new answer appears.
        if (TextUtils.equals(event.getType(), "1")) {
            bean.setAnswerNum(String.valueOf(Integer.parseInt(bean.getAnswerNum()) - 1));
            tv_num.setText(bean.getAnswerNum() + "条");
        } else if (TextUtils.equals(event.getType(), "2")) {
            bean.setAnswerNum(String.valueOf(Integer.parseInt(bean.getAnswerNum()) + 1));
            tv_num.setText(bean.getAnswerNum() + "条");
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getAnswerList(-1);
        }
    }


    /**
     * Posts a comment on the answer held in cid through AsyncHttpUtil. cid is sent as both
     * answerid and cid, and the reply fields are sent empty. On success the new comment is shown
     * locally in the replied row without refetching.
     */
    private void releaseComment(final String content) {
        RequestParams params = new RequestParams();
        params.put("teamid", teamid);
        params.put("utid", utid);
        params.put("answerid", cid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        iconUrl = MyApplication.getInstance().getBaseSharePreference().readAvatar();
        // Fallback avatar path used when the user has no avatar saved; the preview row gets the
        // same value.
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "/var/upload/image/section/logo3.png";
        }
        params.put("avatar", iconUrl);
        final String nickName = MyApplication.getInstance().getBaseSharePreference().readRealname();
        if (TextUtils.isEmpty(nickName)) {
            // Without a saved nickname, the comment is sent as anonymous, and the preview row uses
            // the same fallback.
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", nickName);
        }
        params.put("content", content);
        params.put("cid", cid);
        params.put("reply_memberid", "");
        params.put("reply_uuid", "");
        params.put("reply_nickname", "");
        AsyncHttpUtil.post("https://api.example/api.php?m=circle.answerComment&v=1.2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("errno").equals("0")) {
                        String commentid = object.getJSONObject("rst").getString("commentid");
                        // The preview entry is built from the values just sent plus the commentid
                        // from the response; inputtime is the local time in milliseconds.
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(commentid);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(nickName) ? "匿名" : nickName);
                        bean.setAvatar(iconUrl);
                        bean.setContent(content);
                        bean.setPraiseNum("0");
                        bean.setInputtime(System.currentTimeMillis() + "");
                        // Reply count is stored as a string: empty becomes "1", and "4" becomes
                        // "5".
                        if (!TextUtils.isEmpty(adapter.getData().get(replyPosition).getReplyNum())) {
                            int replyNum = Integer.parseInt(adapter.getData().get(replyPosition).getReplyNum());
                            adapter.getData().get(replyPosition).setReplyNum((replyNum + 1) + "");
                        } else {
                            adapter.getData().get(replyPosition).setReplyNum("1");
                        }
                        if (adapter.getData().get(replyPosition).getReply() == null) {
                            adapter.getData().get(replyPosition).setReply(new ArrayList<IndexDetailBean>());
                        }
                        // The row keeps at most two preview replies. With two or more, the second
                        // is replaced, e.g. [a, b] becomes [a, new]; otherwise the new comment is
                        // appended.
                        if (adapter.getData().get(replyPosition).getReply().size() >= 2) {
                            adapter.getData().get(replyPosition).getReply().set(1, bean);
                        } else {
                            adapter.getData().get(replyPosition).getReply().add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(replyPosition);
                        // The draft is cleared only here, so a failed send keeps it for the next
                        // time the dialog opens.
                        commentContent = "";
                    } else { //未发表成功
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {

            }
        });
    }

    /**
     * 删除问答
     */
    private void setDataDelete() {
        // Deletes the whole question. On errno "0" it shows the server message, posts a
        // DeleteQuestionEvent with the question id and finishes. Any other errno or a network
        // error leaves the screen unchanged.
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.delQuestion")
                .tag(this)
                .params(Z_RequestParams.getQuizDelParams(utid, teamid, questionid))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                showToast(object.getString("errmsg"));
                                EventBus.getDefault().post(new DeleteQuestionEvent(questionid));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 998 is the request code of both comment-details launches and 888 their result code. The
     * returned extras replace the row's reply list and count, and the position defaults to 0 when
     * absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 998 && resultCode == 888 && data != null) {
            String replyNum = data.getStringExtra("number");
            int position = data.getIntExtra("position", 0);
            List<IndexDetailBean> list = (List<IndexDetailBean>) data.getSerializableExtra("list");
            adapter.getData().get(position).setReply(list);
            adapter.getData().get(position).setReplyNum(replyNum);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    /**
     * Unregisters from EventBus, releases the player, and cancels requests tagged with this
     * activity so their callbacks no longer reach the views once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        OkHttpUtils.getInstance().cancelTag(this);
        if (helper != null) {
            helper.releaseVaryView();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Shares to the platform named "Wechat" return without a toast; every other platform shows
        // the success message.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        } else {
            showToast("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }
}
