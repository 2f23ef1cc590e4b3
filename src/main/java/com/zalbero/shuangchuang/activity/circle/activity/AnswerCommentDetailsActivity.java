/*
 * Builds a list whose element 0 is a row made from the AnswerBean, followed by its replies.
 * Adapter callbacks pass list positions, and position 0 always means the answer itself: replies to
 * it carry blank reply fields, it cannot be deleted, and it is liked through a different endpoint.
 * All requests go through post(), which calls the Done callback only when errno is "0". Replies
 * and deletions update list and number and call changed(), which marks the screen as changed for
 * onBackPressed.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CommentDetailsAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.AnswerBean;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.activity.circle.fragment.dialog.CommentDialogFragment;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseSharePreferences;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Replies to one answer of a circle question: the answer heads the list, its replies follow.
 * Reply (m=circle.answerComment), like, delete. Leaving after a change returns result 888 with
 * "number" (reply count as a string), "position" and "list" (the first two replies).
 */
public class AnswerCommentDetailsActivity extends BaseActivity implements CommentDetailsAdapter.onMyclickListener {

    private EaseTitleBar titleBar;
    private CommentDetailsAdapter adapter;
    private CommentDialogFragment dialogFragment;
    private List<IndexDetailBean> list = new ArrayList<>();
    /**
     * isComment must be "1" to reply. commentContent keeps the unsent draft between dialog
     * openings.
     */
    private String answerid, teamid, utid, isComment, commentContent = "";
    /**
     * The reply target, set in leftClick and sent by releaseComment. All three are empty when
     * replying to the answer itself.
     */
    private String replyMemberid = "", replyUuid = "", replyNickname = "";
    /**
     * position is the caller's index of this answer, echoed back unchanged. number counts replies
     * only, not the head row.
     */
    private int position, number;
    private boolean changed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.comment_details_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.scroll_view).setVisibility(View.GONE);
        adapter = new CommentDetailsAdapter(this);
        adapter.setRole(getIntent().getStringExtra("role"));
        adapter.setAnimation(AnimationUtils.loadAnimation(this, R.anim.prise_animation));
        ((NoScrollListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        answerid = intent.getStringExtra("answerid");
        teamid = intent.getStringExtra("teamid");
        utid = intent.getStringExtra("utid");
        isComment = intent.getStringExtra("isComment");
        position = intent.getIntExtra("position", 0);
        // The answer extra must be present; every field of the head row is read from it.
        AnswerBean answer = (AnswerBean) intent.getSerializableExtra("bean");
        IndexDetailBean head = new IndexDetailBean();
        head.setCommentid(answerid);
        head.setMemberid(answer.getMemberid());
        head.setNickname(answer.getNickname());
        head.setAvatar(answer.getAvatar());
        head.setContent(answer.getContent());
        head.setInputtime(answer.getInputtime());
        head.setPraiseNum(answer.getFavourNum());
        // isDo "1" marks the row as liked by the current user; rightClick toggles on this value.
        head.setIsDo(answer.getIsPrise() ? "1" : "0");
        list.add(head);
        if (answer.getReply() != null) {
            list.addAll(answer.getReply());
        }
        // For example, an answer with 4 replies gives a list of size 5, number 4 and the title
        // "4条回复".
        number = list.size() - 1;
        titleBar.setTitle(number + "条回复");
        adapter.setList(list);
        dialogFragment = new CommentDialogFragment();
        dialogFragment.setDataCallback(new CommentDialogFragment.DialogFragmentDataCallback() {
            @Override
            public void setCommentText(String text) {
                // The draft is handed back to the dialog in leftClick and cleared after a
                // successful send.
                commentContent = text;
            }

            @Override
            public void sendComment(String text) {
                releaseComment(text);
            }
        });
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void leftClick(int position) {
        if (!TextUtils.equals(isComment, "1")) {
            showToast("暂无评论权限！");
            return;
        }
        IndexDetailBean row = list.get(position);
        // Tapping row 0 leaves the reply fields empty, so the reply goes to the answer, not to a
        // person.
        replyMemberid = position == 0 ? "" : row.getMemberid();
        replyUuid = position == 0 ? "" : row.getUuid();
        replyNickname = position == 0 ? "" : row.getNickname();
        dialogFragment.setText(commentContent, "回复: " + row.getNickname());
        dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    @Override
    public void deleteClick(final int position) {
        // The head row is the answer itself and is never deleted here.
        if (position == 0) {
            return;
        }
        // The delete request is sent from no(); ok() does nothing.
        DialogUtil.showCustomDialog(this, "确定删除此条评论么?", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
            @Override
            public void ok() {
            }

            @Override
            public void no() {
                Map<String, String> params = user();
                params.put("commentid", list.get(position).getCommentid());
                params.put("cid", answerid);
                post("https://api.example/api.php?m=dynamic.delComment", params, new Done() {
                    @Override
                    public void done(JSONObject rst) {
                        // Uses the position captured when the dialog opened. For example, removing
                        // position 2 moves every later reply up one place.
                        list.remove(position);
                        number--;
                        changed();
                    }
                });
            }
        });
    }

    @Override
    public void rightClick(final int position) {
        final IndexDetailBean row = list.get(position);
        final boolean like = !"1".equals(row.getIsDo());
        Map<String, String> params = new LinkedHashMap<>();
        // The head row is liked as an answer through answerFavour; replies use commentid and
        // commentFavour.
        params.put(position == 0 ? "answerid" : "commentid", row.getCommentid());
        params.put("status", like ? "1" : "0");
        String url = position == 0 ? "https://api.example/api.php?m=circle.answerFavour" : "https://api.example/api.php?m=dynamic.commentFavour";
        post(url, params, new Done() {
            @Override
            public void done(JSONObject rst) {
                // An empty count counts as 0. For example, "3" unliked gives "2", and "0" unliked
                // stays "0" because of the max. A like does not call changed(), so likes alone
                // produce no result 888.
                int praise = TextUtils.isEmpty(row.getPraiseNum()) ? 0 : Integer.parseInt(row.getPraiseNum());
                row.setPraiseNum(String.valueOf(Math.max(0, praise + (like ? 1 : -1))));
                row.setIsDo(like ? "1" : "0");
                adapter.setList(list);
            }
        });
    }

    @Override
    public void headiconClick(int position) {
        Intent intent = new Intent(this, PersonInfosActivity.class);
        intent.putExtra("memberId2", list.get(position).getMemberid());
        intent.putExtra("uuid2", list.get(position).getUuid());
        startActivity(intent);
    }

    private void releaseComment(final String content) {
        BaseSharePreferences prefs = MyApplication.getInstance().getBaseSharePreference();
        // Falls back to a default avatar path and the name "匿名" when the stored profile values are
        // empty.
        final String avatar = TextUtils.isEmpty(prefs.readAvatar()) ? "/var/upload/image/section/logo3.png" : prefs.readAvatar();
        final String nickname = TextUtils.isEmpty(prefs.readRealname()) ? "匿名" : prefs.readRealname();
        Map<String, String> params = user();
        params.put("teamid", teamid);
        params.put("utid", utid);
        params.put("answerid", answerid);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("content", content);
        params.put("cid", answerid);
        params.put("reply_memberid", replyMemberid);
        params.put("reply_uuid", replyUuid);
        params.put("reply_nickname", replyNickname);
        post("https://api.example/api.php?m=circle.answerComment&v=1.2", params, new Done() {
            @Override
            public void done(JSONObject rst) throws JSONException {
                // Builds the new row locally from the sent values and the returned commentid
                // instead of reloading the list. inputtime is in seconds.
                IndexDetailBean row = new IndexDetailBean();
                row.setCommentid(rst.getString("commentid"));
                row.setMemberid(MyApplication.getInstance().getBaseSharePreference().readUserId());
                row.setUuid(MyApplication.getInstance().getBaseSharePreference().readUuId());
                row.setNickname(nickname);
                row.setAvatar(avatar);
                row.setContent(content);
                row.setReply_nickname(replyNickname);
                row.setPraiseNum("0");
                row.setIsDo("0");
                row.setInputtime(String.valueOf(System.currentTimeMillis() / 1000));
                // New replies are appended at the end, so they appear in the returned preview only
                // while fewer than two replies come before them.
                list.add(row);
                number++;
                commentContent = "";
                changed();
            }
        });
    }

    private void changed() {
        changed = true;
        titleBar.setTitle(number + "条回复");
        adapter.setList(list);
    }

    private Map<String, String> user() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        return params;
    }

    private interface Done {
        void done(JSONObject rst) throws JSONException;
    }

    /**
     * Runs Done only for errno "0", passing the "rst" object. Other errno values show errmsg, and
     * a body that is not JSON or lacks errno is only logged.
     */
    private void post(String url, Map<String, String> params, final Done done) {
        OkHttpUtils.post().url(url).tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("errno"))) {
                        done.done(object.optJSONObject("rst"));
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
    public void onBackPressed() {
        if (changed) {
            // For example, with the head row and 5 replies, subList(1, 3) gives the first two
            // replies; with no replies left it gives an empty list. Copying into an ArrayList
            // gives a Serializable list for the extra.
            List<IndexDetailBean> preview = new ArrayList<>(list.subList(1, Math.min(3, list.size())));
            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) preview);
            intent.putExtra("position", position);
            intent.putExtra("number", String.valueOf(number));
            setResult(888, intent);
        }
        finish();
    }
}
