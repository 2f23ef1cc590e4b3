/*
 * Shows the members of the current circle in two lists: inner members in a flat list, and outside
 * members ("fans") as groups with children in an expandable list. initView reads the stored team,
 * user and role values, then calls getListData. getListData keeps the id of the first joined
 * circle and calls getData, which loads the inner members. When the stored role is "1", getData
 * then calls getMoreData to load the grouped outside members. Tapping a member opens a settings
 * screen for a result, and the title-bar menu launches invite and grouping screens. On return, or
 * when a MemberRefresh string arrives over EventBus, the lists are reloaded.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.AuthorityAdminActivity;
import com.zalbero.shuangchuang.activity.circle.activity.CircleInviteActivity;
import com.zalbero.shuangchuang.activity.circle.activity.GroupingActivity;
import com.zalbero.shuangchuang.activity.circle.activity.MemberSettingActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MyExpandableListViewAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.TradingAreaAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.activity.circle.bean.TradingCommonBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.event.StringEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.zalbero.shuangchuang.view.NoScrollviewExpandableListView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberManagementActivity extends BaseActivity implements PlatformActionListener {

    @Bind(R.id.top_text)
    TextView topText;

    @Bind(R.id.tv_moreMember)
    TextView tv_moreMember;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.inner_listView)
    NoScrollListView innerListView;

    @Bind(R.id.expandListView)
    NoScrollviewExpandableListView expandListView;

    @Bind(R.id.ll_circleMember)
    LinearLayout ll_circleMember;

    @Bind(R.id.left_change)
    ImageView left_change;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.parent_right)
    TextView innerNums;

    /**
     * Set only from the first circle that getListData returns, and handed to the adapter. The
     * member requests send the stored team id instead.
     */
    private String circleid;
    /**
     * Raw string extra from the launching intent. When it is non-empty it must be a decimal
     * integer, because it is passed to Integer.parseInt.
     */
    private String memberNums;

    private TradingAreaAdapter adapter;
    private MyExpandableListViewAdapter expandAdapter;

    /**
     * Backs the inner member adapter. Refilled in place by getData, with the creator moved to the
     * front.
     */
    private List<TradingCommonBean> innerList = new ArrayList<>();
    /**
     * One entry per group; each entry's child list is parsed from its employee string in
     * getMoreData.
     */
    private List<TradingCommonBean> expandList = new ArrayList<>();

    private SharePopupWindow sharePopupWindow;
    /**
     * Created with the activity, but its menu entries are set only in initViewMore, which runs
     * once the role is known.
     */
    ChooseDialogFragment cardPickerDialogFragment = new ChooseDialogFragment();

    /**
     * These values are snapshots read from shared preferences in initView and then forwarded as
     * extras to the screens this one starts.
     */
    private String teamid;
    private String utid;
    private String mrole;
    private String creatorId;
    private String logourl;
    private String invitation;
    private String teamname;
    /**
     * The two request codes must differ, because onActivityResult uses them to decide which lists
     * to reload.
     */
    private final int groupManagerCode = 256;
    private final int memberCode = 257;
    /**
     * Starts true to match an inner list that is visible when the screen opens. Flipped on each
     * tap of ll_circleMember.
     */
    private boolean isMemberShow = true;

    /**
     * Swaps the scroll view between loading, error, empty and data states. Released in onDestroy.
     */
    private VaryViewHelper2 helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for whatever the base
        // class does during creation.
        setContentView(R.layout.activity_member_management);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Binding has to come first, because every line below touches a bound view. The EventBus
        // registration here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleBar.leftBack(this);

        helper = new VaryViewHelper2(scrollView);

        teamid = MyApplication.getInstance().getBaseSharePreference().readTeamid();
        utid = MyApplication.getInstance().getBaseSharePreference().readUtid();
        creatorId = MyApplication.getInstance().getBaseSharePreference().readUserId();
        mrole = MyApplication.getInstance().getBaseSharePreference().readTeamrole();
        teamname = MyApplication.getInstance().getBaseSharePreference().readCurrentTeamName();
        logourl = MyApplication.getInstance().getBaseSharePreference().readCirclelogo();
        invitation = MyApplication.getInstance().getBaseSharePreference().readInvitaInfot();
        // The count from the extra feeds the title. For example, "12" gives the title with "(12)"
        // appended, while "0" or a missing extra gives the plain title.
        memberNums = getIntent().getStringExtra("memberNums");
        if (!TextUtils.isEmpty(memberNums)) {
            int nums = Integer.parseInt(memberNums);
            if (nums > 0) {
                titleBar.setTitle("成员管理(" + nums + ")");
            } else {
                titleBar.setTitle("成员管理");
            }

        } else {
            titleBar.setTitle("成员管理");
        }


        // The right side of the title bar opens the options dialog configured by initViewMore.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardPickerDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
            }
        });

        // This has to run after mrole is read above, because the menu entries depend on the role.
        initViewMore();

        topText.setFocusable(true);
        topText.setFocusableInTouchMode(true);
        topText.requestFocus();

        // The activity itself is the listener, so taps go to onClick at the end of this class.
        ll_circleMember.setOnClickListener(this);
        expandAdapter = new MyExpandableListViewAdapter(this);
        adapter = new TradingAreaAdapter();
        innerListView.setAdapter(adapter);
        expandListView.setAdapter(expandAdapter);


        //内部成员的点击设置
        innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes innerList directly, so the list must match what the adapter
                // shows. When mrole is empty the tap does nothing, not even a toast.
                if (innerList != null && innerList.size() > 0) {
                    String role = innerList.get(position).getRole();
                    if (!TextUtils.isEmpty(mrole)) {
                        // Only roles "1" and "2" may open member settings; any other non-empty
                        // role gets the toast.
                        if ("1".equals(mrole) || "2".equals(mrole)) {  //群主管理员必须有
                            // Members whose role is empty are not clickable. Note that the creator
                            // always has role "2", because getData sets it.
                            if (!TextUtils.isEmpty(role)) {
                                Intent intent = new Intent(MemberManagementActivity.this, MemberSettingActivity.class);
                                intent.putExtra("teamid", teamid);
                                intent.putExtra("utid", utid);
                                intent.putExtra("employeeid", innerList.get(position).getMemberid());
                                intent.putExtra("employeeuuid", innerList.get(position).getUuid());
                                intent.putExtra("clickRole", innerList.get(position).getRole());
                                intent.putExtra("creatorId", creatorId);

                                Log.i("myTag", "onItemClick: role " + role);
                                // Inside this branch mrole is already "1" or "2", so roleType is
                                // "1" whenever creatorId is set. When creatorId is empty, no
                                // roleType extra is sent.
                                if (!TextUtils.isEmpty(creatorId)) {
                                    if ("1".equals(mrole) || "2".equals(mrole)) {
                                        intent.putExtra("roleType", "1");
                                    } else {
                                        intent.putExtra("roleType", "0");
                                    }
                                }

                                // Started for a result, so on return onActivityResult reloads both
                                // the inner list and the outside list.
                                startActivityForResult(intent, memberCode);
                            }

                        } else {
                            Toast.makeText(MemberManagementActivity.this, "您好，只有管理员才能操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        //粉丝点击监听
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the child within its group's list. Unlike the inner list, there is no
                // check that the child's role is non-empty.
                if (expandList != null && expandList.size() > 0) {
                    String role = expandList.get(groupPosition).getList().get(childPosition).getRole();

                    if (!TextUtils.isEmpty(mrole)) {
                        if ("1".equals(mrole) || "2".equals(mrole)) {
                            Intent intent = new Intent(MemberManagementActivity.this, MemberSettingActivity.class);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("utid", utid);
                            intent.putExtra("employeeid", expandList.get(groupPosition).getList().get(childPosition).getMemberid());
                            intent.putExtra("employeeuuid", expandList.get(groupPosition).getList().get(childPosition).getUuid());
                            intent.putExtra("clickRole", expandList.get(groupPosition).getList().get(childPosition).getRole());
                            intent.putExtra("creatorId", creatorId);
                            Log.i("myTag", "onItemClick: 粉丝 role " + role);
                            // roleType is always "1" here, because this branch is only reached for
                            // roles "1" and "2".
                            intent.putExtra("roleType", "1");
                            startActivityForResult(intent, memberCode);
                        } else {
                            Toast.makeText(MemberManagementActivity.this, "您好，只有管理员才能操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Returning true consumes the child click, so the list does nothing more with it.
                return true;
            }
        });


        // Starts the loading chain: getListData, then getData, then (for role "1") getMoreData.
        getListData();

        titleBar.setRightImageResource(R.drawable.right_black_more);

        // The "more members" entry is visible only for role "1". An empty or any other role hides
        // it.
        if (!TextUtils.isEmpty(mrole)) {
            if ("1".equals(mrole)) {  //群主管理员必须有
                tv_moreMember.setVisibility(View.VISIBLE);
            } else {
                tv_moreMember.setVisibility(View.GONE);
            }
        } else {
            tv_moreMember.setVisibility(View.GONE);
        }


    }


    /**
     * Loads the inner members and then, for role "1", the outside members. It is called from
     * getListData, from its own retry, after a member settings screen returns, and on a refresh
     * event.
     */
    public void getData() {
        // The same retry serves every error path of this request.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        };
        // The loading view appears on every call, including retries. Only the response or error
        // callback replaces it.
        helper.showLoadingView();
        // circleid and utid are read fresh from preferences rather than taken from the fields, so
        // the request follows whatever is currently stored.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        Log.i("myTag", "getData: utid  " + MyApplication.getInstance().getBaseSharePreference().readUtid());
        LogUtils.log("内部成员参数：" + params.toString());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.insideEmployees")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("内部成员：" + e.toString());
                        helper.showErrorView(retry);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("内部成员：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("errno");
                            // A missing errno key throws JSONException and leads to the error
                            // view. A non-zero errno leaves innerList as it was.
                            if (code.equals("0")) {//验证成功
                                List<TradingCommonBean> tradingCommonBeans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), TradingCommonBean.class);
                                // An empty or unparsable result keeps the previous list and count
                                // on screen.
                                if (tradingCommonBeans != null && tradingCommonBeans.size() > 0) {
                                    innerList.clear();
                                    TradingCommonBean creatorTradingCommonBean = null;

                                    // Pulls the creator out and re-inserts them at index 0 with
                                    // role "2". For example, a response of A, B (creator), C
                                    // becomes B, A, C with a count of 3. If creatorId is empty,
                                    // the order is unchanged.
                                    for (TradingCommonBean tradingCommonBean : tradingCommonBeans) {
                                        String memberid = tradingCommonBean.getMemberid();
                                        if (!TextUtils.isEmpty(creatorId) && creatorId.equals(memberid)) {
                                            tradingCommonBean.setRole("2");
                                            creatorTradingCommonBean = tradingCommonBean;
                                        } else {
                                            innerList.add(tradingCommonBean);
                                        }
                                    }

                                    if (creatorTradingCommonBean != null) {
                                        innerList.add(0, creatorTradingCommonBean);
                                    }

                                    // The count shown is the size of the rebuilt list, and it
                                    // includes the creator.
                                    innerNums.setText(innerList.size() >= 0 ? innerList.size() + "" : "0");
                                    adapter.setList(innerList);
                                    adapter.setCircleid(circleid);
                                }
                            }
                            // The outside member request is chained here, so it only starts after
                            // the inner member response has been parsed.
                            if (!TextUtils.isEmpty(mrole)) {
                                if ("1".equals(mrole)) {  //群主管理员必须有
                                    getMoreData();
                                }
                            }

                            // The data view is shown for any parsed response, whether or not errno
                            // was "0".
                            helper.showDataView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body gets the same retry as a network failure.
                            helper.showErrorView(retry);
                        }
                    }
                });
    }

    /**
     * Fetches the circles the stored user has joined, only to pick a circle id. It does not show
     * the loading view itself; getData does.
     */
    private void getListData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getMyJoin")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getListData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("errno");
                            // A non-zero errno changes nothing: getData is not called, and the
                            // helper keeps its current state.
                            if ("0".equals(code)) {
                                List<CircleListBean> createGroupBean = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CircleListBean.class);
                                if (createGroupBean != null && createGroupBean.size() > 0) {
                                    CircleListBean circleListBean = createGroupBean.get(0);
                                    // Only the first circle is used. Its id goes to the adapter.
                                    circleid = circleListBean.getCircleid();
                                    getData();
                                } else {
                                    // An empty result shows the empty view, and its button repeats
                                    // this request.
                                    helper.showEmptyView("暂无数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getListData();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getListData();
                                }
                            });
                        }
                    }
                });
    }


    //粉丝
    public void getMoreData() {
        // Only reached from getData for role "1", from the grouping screen's result, from the
        // member settings result, and from the role "1" refresh event. Failures and empty results
        // leave expandList unchanged.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.outsideEmployees")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("外部成员：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("errno");
                            if (code.equals("0")) {//验证成功
                                List<TradingCommonBean> tradingCommonBeans = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), TradingCommonBean.class);
                                if (tradingCommonBeans != null && tradingCommonBeans.size() > 0) {
                                    // Each group's employee field holds a JSON array string. It is
                                    // parsed into that group's child list, which the child click
                                    // listener indexes.
                                    for (int i = 0; i < tradingCommonBeans.size(); i++) {
                                        List<TradingCommonBean> tradingList = FastJsonUtils.getObjectsList(tradingCommonBeans.get(i).getEmployee(), TradingCommonBean.class);
                                        tradingCommonBeans.get(i).setList(tradingList);
                                    }

                                    // Replaces the groups wholesale, so any group missing from the
                                    // new response disappears from the list.
                                    expandList.clear();
                                    expandList.addAll(tradingCommonBeans);
                                    expandAdapter.setList(expandList);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    //分享成功和失败
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * The reload depends only on requestCode; resultCode is ignored. A cancelled grouping or
     * settings screen still triggers the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case groupManagerCode:
                getMoreData();
                break;
            case memberCode:
                getData();
                getMoreData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView created the helper.
        if(helper!=null){
            helper.releaseVaryView();
        }
        // Matches the registration in initView, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The menu position is an index into this array. Roles other than "1" get a single entry, so
     * positions 1 and 2 can only be chosen by role "1".
     */
    private void initViewMore() {
        String[] ss;
        if (!TextUtils.isEmpty(mrole)) {
            if ("1".equals(mrole)) {  //群主管理员必须有
                ss = new String[]{"邀请新成员", "设置分组权限", "分组管理"};
            } else {
                ss = new String[]{"邀请新成员"};
            }
        } else {
            ss = new String[]{"邀请新成员"};
        }

        cardPickerDialogFragment.setDataCallback(ss
                , new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                    @Override
                    public void onClickOptions(int position) {
                        // Only the grouping screen is started for a result, so only it triggers
                        // the outside member reload through groupManagerCode.
                        switch (position) {
                            case 0:
                                Intent intent0 = new Intent(MemberManagementActivity.this, CircleInviteActivity.class);
                                intent0.putExtra("teamid", teamid);
                                intent0.putExtra("utid", utid);
                                intent0.putExtra("role", mrole);
                                intent0.putExtra("logourl", logourl);
                                intent0.putExtra("circleName", teamname);
                                intent0.putExtra("invitation", invitation);
                                startActivity(intent0);
                                break;
                            case 1:
                                Intent intent1 = new Intent(MemberManagementActivity.this, AuthorityAdminActivity.class);
                                intent1.putExtra("teamid", teamid);
                                intent1.putExtra("utid", utid);
                                startActivity(intent1);
                                break;
                            case 2:
                                Intent intent2 = new Intent(MemberManagementActivity.this, GroupingActivity.class);
                                intent2.putExtra("teamid", teamid);
                                intent2.putExtra("utid", utid);
                                startActivityForResult(intent2, groupManagerCode);
                                break;
                        }
                    }
                });

    }


    /**
     * Delivered on the main thread, so the reload touches views safely. Role "1" reloads both
     * lists; every other case reloads only the inner members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message != null) {
            if (StringEvent.MemberRefresh.equals(message)) {
                if (!TextUtils.isEmpty(mrole)) {
                    if ("1".equals(mrole)) {  //群主管理员必须有
                        getData();
                        getMoreData();
                    } else {
                        getData();
                    }
                } else {
                    getData();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only ll_circleMember is handled; other ids fall through with no effect.
        switch (view.getId()) {
            case R.id.ll_circleMember:
                // With isMemberShow true, the tap hides the inner list and shows the right arrow.
                // The next tap shows the list again with the down arrow.
                if (isMemberShow) {
                    innerListView.setVisibility(View.GONE);
                    left_change.setImageResource(R.drawable.expandable_right);
                } else {
                    innerListView.setVisibility(View.VISIBLE);
                    left_change.setImageResource(R.drawable.expandable_bottom);
                }
                isMemberShow = !isMemberShow;
                break;
        }
    }
}
