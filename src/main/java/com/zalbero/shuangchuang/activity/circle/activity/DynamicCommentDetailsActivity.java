/*
 * Shows one comment followed by its paged replies, lets the user reply to, like or delete entries,
 * and returns a summary to the caller when leaving. initView reads the head comment bean and the
 * reply count from the Intent, places that bean at index 0 of list, and calls getData. getData
 * posts the comment id and page number, appends each returned page to list and hands the list to
 * CommentDetailsAdapter. The adapter callbacks and the long-click listener index into that same
 * list. releaseComment and goDelete adjust the count and rebuild returnList, and they set flag so
 * that back navigation sends the result with code 888.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CommentDetailsAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:评论详情页<p>
 */
public class DynamicCommentDetailsActivity extends BaseActivity implements CommentDetailsAdapter.onMyclickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.helper_layout)
    LinearLayout helperLayout;
    @Bind(R.id.listView)
    NoScrollListView listView;
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;

    /**
     * Becomes true after a successful reply or delete; only then does leaving the screen set a
     * result for the caller.
     */
    private boolean flag;
    private Animation animation;
    private CommentDialogFragment dialogFragment;
    /**
     * Head comment passed in by the caller; its commentid is the parent id for every reply list,
     * reply and delete request.
     */
    private IndexDetailBean bean;
    /**
     * The reply-target fields are filled by leftClick and then sent by releaseComment; all three
     * are empty strings when the reply targets the head comment.
     */
    private String dynamicid, commentid,replyMemberid, replyNickname, replyUuid,iconUrl;
    /**
     * mPage is 1-based. mFlag is 0 for the first load, 1 after a pull-down and 2 after a pull-up;
     * getData treats an empty page as the end of data only when mFlag is 2.
     */
    private int position, mPage = 1, mFlag = 0;
    /**
     * list holds the head comment at index 0 and then the replies in load order; returnList holds
     * at most the first two replies and is sent back to the caller.
     */
    private List<IndexDetailBean> list = new ArrayList<>(), returnList = new ArrayList<>();
    /**
     * Ids of comments this user has liked, persisted under the "praise" key and used to mark
     * loaded entries as liked.
     */
    private List<String> praiseList = new ArrayList<>();
    private VaryViewHelper2 helper = null;
    private CommentDetailsAdapter adapter;
    /**
     * commentContent keeps an unsent draft between dialog openings and is cleared after a
     * successful send; isComment must be "1" for replying to be allowed.
     */
    private String commentContent = "", isComment;
    private String role;
    /**
     * Reply count shown in the title as "N条回复"; a send adds one and a delete subtracts one.
     */
    private int number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.comment_details_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The title-bar back button builds the same result as onBackPressed.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) returnList);
                    intent.putExtra("position",position);
                    intent.putExtra("number",""+number);
                    setResult(888,intent);
                }
                finish();
            }
        });
        Intent intent = getIntent();
        role=intent.getStringExtra("role");
        bean = (IndexDetailBean) intent.getSerializableExtra("bean");
        position = intent.getIntExtra("position", 0);
        dynamicid = intent.getStringExtra("dynamicid");
        isComment = intent.getStringExtra("isComment");
        String replyNumber = intent.getStringExtra("replyNumber");
        // The "replyNumber" extra must be a decimal integer string, because Integer.parseInt
        // throws on null or on any other text.
        number = Integer.parseInt(replyNumber);
        titleBar.setTitle(replyNumber + "条回复");
        // bean must be present in the Intent, or this call fails.
        commentid = bean.getCommentid();
        helper = new VaryViewHelper2(helperLayout);
        adapter = new CommentDetailsAdapter(this);
        adapter.setRole(role);
        listView.setAdapter(adapter);
        animation = AnimationUtils.loadAnimation(this, R.anim.prise_animation);
        adapter.setAnimation(animation);
        dialogFragment = new CommentDialogFragment();
        // setCommentText stores the dialog's draft text, and sendComment posts the text through
        // releaseComment.
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String text) {
                commentContent = text;
            }

            @Override
            public void sendComment(String comment) {
                releaseComment(comment);
            }
        });
        //得到点赞数据
        praiseList.clear();
        // The stored list replaces praiseList entirely; getData then marks every entry whose
        // commentid appears in it.
        praiseList = MyApplication.getInstance().getBaseSharePreference().readDataList("praise");
        //获取数据
        initRefresh(scrollView);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down rebuilds list with only the head comment before refetching page 1.
                // Load type -2 skips the full-screen loading view.
                mPage =1;
                mFlag =1;
                list.clear();
                list.add(bean);
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; if the page comes back empty, getData
                // steps mPage back.
                mPage++;
                mFlag =2;
                getData(-2, true);
            }
        });
        // The first load uses type -1, so the loading view is shown until the response arrives.
        list.add(bean);
        getData(-1, false);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Delete is offered only when the entry's uuid equals the stored uuid of this
                // user. position is a list index because the adapter is given list directly.
                if(list.get(position).getUuid().equals(MyApplication.getInstance().getBaseSharePreference().readUuId())){
                    DialogUtil.showCustomDialog(DynamicCommentDetailsActivity.this, "确定删除此条评论么?", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void no() {
                            // the server deletes it; goDelete then slides the row out
                            goDelete(position);
                        }
                    });
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void leftClick(final int position) {
        // Replying is allowed only when the caller passed isComment "1"; any other value,
        // including null, shows a toast instead.
        if(TextUtils.equals(isComment, "1")) {
            // With no real name stored, the user is first asked to set one. The ok callback goes
            // on to the reply dialog, and no opens EditPersonalInfoActivity.
            if (MyApplication.getInstance().getBaseSharePreference().readRealname().equals("")) {
                DialogUtil.showCustomDialog(this, "给自己起个昵称吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {
                        // Position 0 is the head comment, so the reply fields are cleared. Any
                        // other position makes that reply's author the reply target.
                        if (position == 0) {
                            replyMemberid = "";
                            replyNickname = "";
                            replyUuid = "";
                        } else {
                            replyMemberid = list.get(position).getMemberid();
                            replyNickname = list.get(position).getNickname();
                            replyUuid = list.get(position).getUuid();
                        }
                        // The saved draft is restored and the hint names the entry being replied
                        // to.
                        dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                    }

                    @Override
                    public void no() {
                        startActivity(EditPersonalInfoActivity.class);
                    }
                });
            } else {
                if (position == 0) {
                    replyMemberid = "";
                    replyNickname = "";
                    replyUuid = "";
                } else {
                    replyMemberid = list.get(position).getMemberid();
                    replyNickname = list.get(position).getNickname();
                    replyUuid = list.get(position).getUuid();
                }
                dialogFragment.setText(commentContent, "回复: " + list.get(position).getNickname());
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
            }
        } else {
            showToast("暂无评论权限！");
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
    public void rightClick(int position) {
        // An isDo value of "0" means not yet liked, so the request sends status "1" to like; any
        // other value sends "0" to unlike.
        if (list.get(position).getIsDo().equals("0")) {
            goPrise(position, true);
        } else {
            goPrise(position, false);
        }
    }

    @Override
    public void headiconClick(int position) {
        // Opens that entry author's profile, identified by its member id and uuid.
        Intent intent=new Intent(this, PersonInfosActivity.class);
        intent.putExtra("memberId2",list.get(position).getMemberid());
        intent.putExtra("uuid2",list.get(position).getUuid());
        startActivity(intent);
    }

    /**
     * A loadType of -1 shows the loading view and is used for the first load and error retries;
     * the pull handlers pass -2.
     */
    private void getData(final int loadType, Boolean isRefresh) {

        if (loadType == -1) {
            this.helper.showLoadingView();
        }
        Map<String, String> params = new LinkedHashMap<>();
        // replies belong to the comment shown at the head of the list
        params.put("commentid", commentid);
        params.put("page", String.valueOf(mPage));
        // Tagging the request with this activity groups it under the activity in OkHttpUtils.
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.replyList").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (scrollView != null) {
                    scrollView.onRefreshComplete();
                }
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1, false);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view is shown before parsing, so an empty first page can still switch
                // to the empty view below.
                helper.showDataView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    if ("0".equals(errno)) {
                        String rst = jsonObject.getString("rst");
                        List<IndexDetailBean> indexDetailBeen= FastJsonUtils.getObjectsList(rst, IndexDetailBean.class);
                        // Non-empty pages are appended. For example, 1 head comment plus a page of
                        // 10 replies gives 11 entries, and the next page of 10 gives 21.
                        if (indexDetailBeen != null && indexDetailBeen.size() > 0) {
                            list.addAll(indexDetailBeen);
                        } else {
                            // An empty page after a pull-up shows a toast and moves mPage back.
                            // For example, if page 3 is empty, mPage returns to 2, so the next
                            // pull-up asks for page 3 again. For other loads the empty view is
                            // shown.
                            if (mFlag == 2) {
                                showToast("没有更多数据了");
                                if (mPage > 1) {
                                    mPage--;
                                }
                            } else {
                                helper.showEmptyView();
                            }
                        }
                        // Each load marks liked entries across the whole list by comparing every
                        // entry with every stored id; this step only sets "1" and never clears it.
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j <praiseList.size() ; j++) {
                                if (list.get(i).getCommentid().equals(praiseList.get(j))) {
                                    list.get(i).setIsDo("1");
                                }
                            }
                        }
                        adapter.setList(list);
                        // onRefreshComplete stops the pull indicator. It is also reached on a
                        // non-zero errno and on a network error.
                        if (scrollView != null) {
                            scrollView.onRefreshComplete();
                        }
                    } else {
                        if (scrollView != null) {
                            scrollView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response shows the error view, and its retry reloads with
                    // loading type -1.
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(-1, false);
                        }
                    });
                }
            }
        });
    }

    /**
     * 点评论赞
     */
    private void goPrise(final int position, final boolean flag) {
        Map<String, String> params = new LinkedHashMap<>();
        // Sends the tapped entry's own commentid, so both the head comment and each reply can be
        // liked.
        params.put("commentid", list.get(position).getCommentid());
        params.put("status", flag ? "1" : "0");
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.commentFavour")
                .tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    if (errno.equals("0")) {
                        // After the server accepts, the local state changes to match. praiseNum
                        // must parse as an integer; for example, "4" becomes "5" on a like and "3"
                        // on an unlike.
                        if (flag) {
                            list.get(position).setIsDo("1");
                            int number = Integer.parseInt(list.get(position).getPraiseNum()) + 1;
                            list.get(position).setPraiseNum(number + "");
                            //得到原来数据加上新数据
                            praiseList.add(list.get(position).getCommentid());
                        } else {
                            list.get(position).setIsDo("0");
                            int number = Integer.parseInt(list.get(position).getPraiseNum()) - 1;
                            list.get(position).setPraiseNum(number + "");
                            // remove(Object) drops the first matching id string, not an index.
                            praiseList.remove(list.get(position).getCommentid());
                        }
                        // The whole id list is written back so that the liked state survives later
                        // loads and other screens.
                        MyApplication.getInstance().getBaseSharePreference().saveDataList("praise", praiseList);
                        adapter.setList(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发表评论
     */
    private void releaseComment(final String content) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("teamid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("dynamicid", dynamicid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        iconUrl = MyApplication.getInstance().getBaseSharePreference().readAvatar();
        // When no avatar is stored, a fixed default image path is sent and also used for the local
        // entry.
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "/var/upload/image/section/logo3.png";
        }
        params.put("avatar", iconUrl);
        final String nickName = MyApplication.getInstance().getBaseSharePreference().readRealname();
        // An empty stored name is sent as "匿名", and the local entry shows the same fallback.
        if (TextUtils.isEmpty(nickName)) {
            params.put("nickname", "匿名");
        } else {
            params.put("nickname", nickName);
        }
        params.put("content", content);
        // cid is the head comment's id and ties the new reply to it. The reply_* values come from
        // the most recent leftClick.
        params.put("cid", commentid);
        params.put("reply_memberid", replyMemberid);
        params.put("reply_uuid", replyUuid);
        params.put("reply_nickname", replyNickname);
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.comment&v=1.2").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    if (errno.equals("0")) {
                        // The new reply is built locally from the returned commentid and the
                        // user's stored data, so it appears without a reload. inputtime is the
                        // current time in milliseconds, as a string.
                        JSONObject rst = jsonObject.getJSONObject("rst");
                        String cId = rst.getString("commentid");
                        IndexDetailBean bean = new IndexDetailBean();
                        bean.setCommentid(cId);
                        bean.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                        bean.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                        bean.setNickname(TextUtils.isEmpty(nickName) ? "匿名" : nickName);
                        bean.setReply_nickname(replyNickname);
                        bean.setAvatar(iconUrl);
                        bean.setContent(content);
                        bean.setPraiseNum("0");
                        bean.setInputtime(System.currentTimeMillis() + "");
                        list.add(bean);
                        adapter.setList(list);
                        number++;
                        titleBar.setTitle(number + "条回复");
                        returnList.clear();
                        flag = true;
                        // returnList takes the first two replies, which sit at indexes 1 and 2
                        // after the head comment. For example, a list of size 2 yields only
                        // list.get(1), and a list of size 1 yields an empty list.
                        if (list.size() >= 3) {
                            returnList.add(list.get(1));
                            returnList.add(list.get(2));
                        } else if (list.size() == 2) {
                            returnList.add(list.get(1));
                        }
                        // Scrolls to the last row, where the new reply was appended.
                        listView.setSelection(adapter.getCount() - 1);
                        commentContent = "";
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发送失败，请检查网络");
            }
        });
    }

    private void goDelete(final int position) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("dynamicid", dynamicid);
        params.put("commentid", list.get(position).getCommentid());
        params.put("cid", commentid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.delComment").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    if (errno.equals("0")) {
                        // The row's child view is taken at the same index as the list entry so it
                        // can be animated.
                        final View view = listView.getChildAt(position);
                        //将该条目隐藏掉
                        ObjectAnimator object = ObjectAnimator.ofFloat(view, "translationX", 0.0F, 200.0F, -view.getWidth()).setDuration(700);
                        object.start();
                        // The entry is removed only when the animation ends, so the row stays
                        // visible while it slides.
                        object.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                list.remove(position);
                                adapter.setList(list);
                                // The translation is reset because the adapter can reuse this view
                                // for another row.
                                view.setTranslationX(0);
                                // The count and returnList are updated the same way as after a
                                // send, using the shortened list.
                                number--;
                                titleBar.setTitle(number + "条回复");
                                returnList.clear();
                                flag = true;
                                if (list.size() >= 3) {
                                    returnList.add(list.get(1));
                                    returnList.add(list.get(2));
                                } else if (list.size() == 2) {
                                    returnList.add(list.get(1));
                                }
                            }
                        });
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 监听返回键监听
     */
    @Override
    public void onBackPressed() {
        // Result code 888 carries returnList, the position received from the caller, and the count
        // as a string; no result is set if nothing changed.
        if(flag){
            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) returnList);
            intent.putExtra("position",position);
            intent.putExtra("number",""+number);
            setResult(888,intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is created in initView, so it may be null if the activity is destroyed before
        // initView runs.
        if (helper != null) {
            this.helper.releaseVaryView();
        }
    }
}
