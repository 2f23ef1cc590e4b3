/*
 * Shows the message center: one row each for message types 1 to 4, with the latest content, a time
 * and an unread-count badge. Every onResume resets the rows to a placeholder with hidden badges,
 * then fetches the summary list, whose entries setData routes to rows by type. The title bar's
 * right action marks everything read and hides the badges when the server replies errno "0".
 * Tapping the comment, like or type-4 row opens a list screen with that type and a title as
 * extras; the system row opens its screen without extras. onResume and setData rely on the text
 * views that initView looks up.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.HomeMessageListAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.MessageListBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity {

    private EaseTitleBar mTitleBar;
    private HomeMessageListAdapter mAdapter;
    private RecyclerView mRecyclerHomeMessageList;
    private List mList;
    /**
     * Each of the four rows has a content, a time and a badge view, filled by setData for types 1
     * (system), 2 (comment), 3 (prise) and 4 (fans) respectively.
     */
    private TextView mTvSystemMessageTime;
    private TextView mTvSystemMessageContent;
    private TextView mTvSystemNumber;
    private TextView mTvCommentMessageContent;
    private TextView mTvCommentTime;
    private TextView mTvCommentNumber;
    private TextView mTvPriseMessageContent;
    private TextView mTvPriseTime;
    private TextView mTvPriseNumber;
    private TextView mTvFansMessageContent;
    private TextView mTvFansTime;
    private TextView mTvFansNumber;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        linearLayout = (LinearLayout) findViewById(R.id.ll_root);
        // All four rows send clicks to onClick, which picks the target screen by view id.
        findViewById(R.id.message_system_notify).setOnClickListener(this);
        findViewById(R.id.message_comment).setOnClickListener(this);
        findViewById(R.id.message_love).setOnClickListener(this);
        findViewById(R.id.message_store).setOnClickListener(this);

        mTvSystemMessageContent = (TextView) findViewById(R.id.tv_system_message_content);
        mTvSystemMessageTime = (TextView) findViewById(R.id.tv_system_message_time);
        mTvSystemNumber = (TextView) findViewById(R.id.tv_system_number);
        mTvCommentMessageContent = (TextView) findViewById(R.id.tv_comment_message_content);
        mTvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
        mTvCommentNumber = (TextView) findViewById(R.id.tv_comment_number);
        mTvPriseMessageContent = (TextView) findViewById(R.id.tv_prise_message_content);
        mTvPriseTime = (TextView) findViewById(R.id.tv_prise_time);
        mTvPriseNumber = (TextView) findViewById(R.id.tv_prise_number);
        mTvFansMessageContent = (TextView) findViewById(R.id.tv_fans_message_content);
        mTvFansTime = (TextView) findViewById(R.id.tv_fans_time);
        mTvFansNumber = (TextView) findViewById(R.id.tv_fans_number);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("消息中心");
        mTitleBar.leftBack(this);
        // The right-hand text acts as the mark-all-read action. Its result only changes badge
        // visibility, and the contents and times stay as shown.
        mTitleBar.setRightText("全部已读");
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRead();
            }
        });
    }

    /**
     * No type is sent, so this call is not limited to one message type the way the detail screen's
     * call is. The reply is logged. Only a reply with errno "0" hides all four badges, while any
     * other reply or an error changes nothing.
     */
    private void setRead() {
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=user.readAllMsg")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i1) {
                        LogUtils.e("==========消息已读", s);
                        try {
                            // Badges hidden here come back on the next onResume if the summary
                            // still reports a positive count.
                            if (!TextUtils.equals(new JSONObject(s).getString("errno"), "0")) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        mTvSystemNumber.setVisibility(View.GONE);
                        mTvCommentNumber.setVisibility(View.GONE);
                        mTvPriseNumber.setVisibility(View.GONE);
                        mTvFansNumber.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void addListener() {
    }

    @Override
    protected void onResume() {
        // This reset is needed because setData never hides a badge and, for types 2 to 4, never
        // writes the placeholder. Without it, values from an earlier visit would persist when the
        // new reply lacks them.
        mTvSystemMessageContent.setText("暂无消息");
        mTvSystemNumber.setVisibility(View.GONE);
        mTvCommentMessageContent.setText("暂无消息");
        mTvCommentNumber.setVisibility(View.GONE);
        mTvPriseMessageContent.setText("暂无消息");
        mTvPriseNumber.setVisibility(View.GONE);
        mTvFansMessageContent.setText("暂无消息");
        mTvFansNumber.setVisibility(View.GONE);
        // The summary is refetched on every resume, so the counts reflect reads made in the
        // screens opened from here.
        getData();
        super.onResume();
    }

    private void getData() {
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=get.msgList")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network error only the progress dialog is dismissed, and the rows
                        // keep the placeholders set in onResume.
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int i) {
                        LogUtils.e("==========消息中心", response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Any errno other than "0" shows errmsg and leaves the rows
                                    // untouched. Unparsable JSON is only logged.
                                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                        List<MessageListBean> messageListBeen = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), MessageListBean.class);
                                        setData(messageListBeen);
                                    } else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    private void setData(List<MessageListBean> list) {
        // A null list leaves every row at its placeholder. Entries are matched by their type
        // string, and other types are ignored. A repeated type overwrites the content and time of
        // the earlier entry, and a badge shown once stays visible.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MessageListBean bean = list.get(i);
                if (bean.getType().equals("1")) {
                    // Only type 1 falls back to the placeholder on empty content. Types 2 to 4
                    // keep what the row already shows, which after onResume is the placeholder.
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        mTvSystemMessageContent.setText(bean.getContent());
                    } else {
                        mTvSystemMessageContent.setText("暂无消息");
                    }
                    // Example: msgnum "3" shows the badge with 3, while "0" or an empty string
                    // leaves it hidden as onResume set it.
                    if (!TextUtils.isEmpty(bean.getMsgnum()) && Integer.parseInt(bean.getMsgnum()) > 0) {
                        mTvSystemNumber.setVisibility(View.VISIBLE);
                        mTvSystemNumber.setText(bean.getMsgnum());
                    }
                    // Appending "000" as text multiplies the time value by 1000 before formatting;
                    // "123" becomes "123000". The time is set even when the content is empty.
                    mTvSystemMessageTime.setText(BaseMethod.getStandardDate2(bean.getAddtime() + "000"));
                }
                if (bean.getType().equals("2")) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        mTvCommentMessageContent.setText(bean.getContent());
                    }
                    if (!TextUtils.isEmpty(bean.getMsgnum()) && Integer.parseInt(bean.getMsgnum()) > 0) {
                        mTvCommentNumber.setVisibility(View.VISIBLE);
                        mTvCommentNumber.setText(bean.getMsgnum());
                    }
                    mTvCommentTime.setText(BaseMethod.getStandardDate2(bean.getAddtime() + "000"));
                }
                if (bean.getType().equals("3")) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        mTvPriseMessageContent.setText(bean.getContent());
                    }
                    if (!TextUtils.isEmpty(bean.getMsgnum()) && Integer.parseInt(bean.getMsgnum()) > 0) {
                        mTvPriseNumber.setVisibility(View.VISIBLE);
                        mTvPriseNumber.setText(bean.getMsgnum());
                    }
                    mTvPriseTime.setText(BaseMethod.getStandardDate2(bean.getAddtime() + "000"));
                }
                if (bean.getType().equals("4")) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        mTvFansMessageContent.setText(bean.getContent());
                    }
                    if (!TextUtils.isEmpty(bean.getMsgnum()) && Integer.parseInt(bean.getMsgnum()) > 0) {
                        mTvFansNumber.setVisibility(View.VISIBLE);
                        mTvFansNumber.setText(bean.getMsgnum());
                    }
                    mTvFansTime.setText(BaseMethod.getStandardDate2(bean.getAddtime() + "000"));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The system row opens its list without extras. The other three rows pass their type
            // and a title.
            case R.id.message_system_notify:
                startActivity(MessageNotifyListActivity.class);
                break;
            case R.id.message_comment:
                Intent intent2 = new Intent(this, MineCommentsListActivity.class);
                intent2.putExtra("type", "2");
                intent2.putExtra("title", "评论");
                startActivity(intent2);
                break;
            case R.id.message_love:
                // "3" is the only type for which MessageDetailInfoActivity opens a detail screen
                // on a row tap.
                Intent intent1 = new Intent(this, MessageDetailInfoActivity.class);
                intent1.putExtra("type", "3");
                intent1.putExtra("title", "点赞");
                startActivity(intent1);
                break;
            case R.id.message_store:
                Intent intent = new Intent(this, MineCollectionListActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("title", "收藏");
                startActivity(intent);
                break;
        }
    }
}
