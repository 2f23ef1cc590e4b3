/*
 * Shows the members of one circle: an inner member list fetched from the server and, for users
 * whose role is "1" or "2", a grouped list of outside members in an expandable list. initView
 * reads the circle id, user id and the user's role from the launching intent. It then sets up the
 * title, the more-options dialog, the adapters and the click handlers, and calls getData. getData
 * fills innerList and, when the role allows it, chains to getMoreData, which fills expandList; the
 * activity owns both lists and hands them to the adapters. Member edits, group management and a
 * MemberRefresh event all lead back into these two loads.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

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
import com.zalbero.shuangchuang.activity.circle.adapter.MyExpandableListViewAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.TradingAreaAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.TradingCommonBean;
import com.zalbero.shuangchuang.base.BaseActivity;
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

/**
 * 圈子成员
 */

public class TradingAreaActivity extends BaseActivity implements PlatformActionListener {

    @Bind(R.id.inner_listView)
    NoScrollListView innerListView;
    private TradingAreaAdapter adapter;
    /**
     * innerList holds the inner members in display order, with the circle creator moved to index 0
     * by getData. expandList holds outside groups, each carrying its own members in getList. Both
     * lists are cleared and refilled in place, then passed to the adapters.
     */
    private List<TradingCommonBean> innerList = new ArrayList<>();
    private List<TradingCommonBean> expandList = new ArrayList<>();
    @Bind(R.id.top_text)
    TextView topText;
    @Bind(R.id.tv_moreMember)
    TextView tv_moreMember;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    private String teamid;
    private String creatorId;
    /**
     * The current user's role string from the intent. "1" and "2" unlock member editing and the
     * outside list, and only "1" gets the extra dialog options.
     */
    private String mrole;
    private String memberNums;
    @Bind(R.id.parent_right)
    TextView innerNums;
    @Bind(R.id.expandListView)
    NoScrollviewExpandableListView expandListView;
    private MyExpandableListViewAdapter expandAdapter;
    private VaryViewHelper2 helper;
    private String logourl;
    private String invitation;
    private String utid;

    private final int groupManagerCode = 0x100;  // 分组管理的请求码
    private final int memberCode = 0x101;  // 所有圈友信息请求码
    @Bind(R.id.ll_circleMember)
    LinearLayout ll_circleMember;
    @Bind(R.id.left_change)
    ImageView left_change;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Not the circle id sent to the server, which is teamid, but the memberid of the first entry
     * in the inner-member response, passed on to the adapter.
     */
    private String circleid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_trading_area);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleBar.leftBack(this);
        helper = new VaryViewHelper2(scrollView);
        // Every request and every launched screen uses these intent extras; teamid is sent to the
        // server under the parameter name circleid.
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        creatorId = getIntent().getStringExtra("creatorId");
        memberNums = getIntent().getStringExtra("memberNums");
        mrole = getIntent().getStringExtra("role");
        Log.i("myTag","initView: " + mrole);
        teamname = getIntent().getStringExtra("teamname");
        logourl = getIntent().getStringExtra("logourl");
        invitation = getIntent().getStringExtra("invitation");
        // Integer.parseInt throws NumberFormatException if memberNums is non-empty but not a whole
        // number. A positive count goes into the title, so "12" gives 圈子成员(12); "0", a negative
        // count or a missing extra give the plain title.
        if (!TextUtils.isEmpty(memberNums)) {
            int nums = Integer.parseInt(memberNums);
            if (nums > 0) {
                titleBar.setTitle("圈子成员" + "(" + nums + ")");
            } else {
                titleBar.setTitle("圈子成员");
            }
        } else {
            titleBar.setTitle("圈子成员");

        }
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardPickerDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
            }
        });
        // initViewMore must run after mrole has been read, because it builds the dialog's option
        // list from the role.
        initViewMore();
        // requestFocus only succeeds on a focusable view, and in touch mode the view must also be
        // focusable in touch mode, so both flags are set first.
        topText.setFocusable(true);
        topText.setFocusableInTouchMode(true);
        topText.requestFocus();
        // The activity itself handles the header click; onClick uses it to toggle innerListView.
        ll_circleMember.setOnClickListener(this);
        expandAdapter = new MyExpandableListViewAdapter(this);
        adapter = new TradingAreaAdapter();
        innerListView.setAdapter(adapter);
        expandListView.setAdapter(expandAdapter);
        innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only roles "1" and "2" open MemberSettingActivity for the tapped member. Any
                // other non-empty role gets a toast, and an empty role does nothing. position
                // indexes innerList directly, the same list getData hands to the adapter.
                if (innerList != null && innerList.size() > 0) {
                    if (!TextUtils.isEmpty(mrole)) {
                        if ("1".equals(mrole) || "2".equals(mrole)) {
                            Intent intent = new Intent(TradingAreaActivity.this, MemberSettingActivity.class);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("utid", utid);
                            intent.putExtra("employeeid",innerList.get(position).getMemberid());
                            intent.putExtra("employeeuuid", innerList.get(position).getUuid());
                            intent.putExtra("clickRole",innerList.get(position).getRole());
                            intent.putExtra("creatorId", creatorId);
                            // roleType is added only when creatorId is non-empty; without a
                            // creatorId, MemberSettingActivity receives no roleType extra.
                            if (!TextUtils.isEmpty(creatorId)){
                                if ("1".equals(mrole) || "2".equals(mrole)) {
                                    intent.putExtra("roleType", "1");
                                }else {
                                    intent.putExtra("roleType", "0");

                                }
                            }
                            // Launching with memberCode makes onActivityResult reload both lists
                            // when the settings screen closes.
                            startActivityForResult(intent, memberCode);
                        } else {
                            Toast.makeText(TradingAreaActivity.this, "您好，只有管理员才能操作", Toast.LENGTH_SHORT).show();

                        }
                    }

                }

            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (expandList != null && expandList.size() > 0) {
                    // Children are addressed by groupPosition into expandList, then by
                    // childPosition into that group's getList. Unlike the inner list, roleType
                    // here is always "1", and no clickRole or creatorId is sent.
                    String role = expandList.get(groupPosition).getList().get(childPosition).getRole();
                    if (!TextUtils.isEmpty(mrole)) {
                        if ("1".equals(mrole) || "2".equals(mrole)) {
                            Intent intent = new Intent(TradingAreaActivity.this, MemberSettingActivity.class);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("utid", utid);
                            intent.putExtra("employeeid", expandList.get(groupPosition).getList().get(childPosition).getMemberid());
                            intent.putExtra("employeeuuid", expandList.get(groupPosition).getList().get(childPosition).getUuid());
                            intent.putExtra("roleType", "1");
                            startActivityForResult(intent, memberCode);
                        } else {
                            Toast.makeText(TradingAreaActivity.this, "您好，只有管理员才能操作", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
        getData();
        titleBar.setRightImageResource(R.drawable.right_black_more);
        // Roles "1" and "2" see the outside header and list, and an empty role hides them. Any
        // other non-empty role leaves these views at the visibility the layout gave them.
        if (!TextUtils.isEmpty(mrole)) {
            if ("1".equals(mrole) || "2".equals(mrole)) {
                tv_moreMember.setVisibility(View.VISIBLE);
                expandListView.setVisibility(View.VISIBLE);
            }
        } else {
            tv_moreMember.setVisibility(View.GONE);
            expandListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Loads the inner members and shows the loading view until the response or the error arrives.
     * It is called from initView, from onActivityResult and from onMessageEvent.
     */
    public void getData() {
        helper.showLoadingView();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", teamid);
        map.put("utid", utid);
        LogUtils.log("内部成员参数：" + map.toString());
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.insideEmployees")
                .params(map)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showDataView();
                        Toast.makeText(TradingAreaActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("内部成员：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only errno "0" updates the list. Any other errno leaves innerList as
                            // it was but still goes on to the outside-list load and the data view,
                            // and an empty rst also keeps the old list.
                            if (jsonObject.getString("errno").equals("0")) {
                                List<TradingCommonBean> strlist = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), TradingCommonBean.class);
                                if (strlist != null && strlist.size() > 0) {
                                    innerList.clear();
                                    TradingCommonBean creatorBean = null;
                                    // circleid is taken before reordering. For example, members
                                    // with memberid 5, 7 and 9 and a creatorId of "7" give a
                                    // circleid of "5" and an innerList of 7, 5, 9, where 7 now has
                                    // role "2".
                                    circleid = strlist.get(0).getMemberid();
                                    for (TradingCommonBean bean : strlist) {
                                        String memberid = bean.getMemberid();
                                        // The creator is held back and reinserted at index 0 after
                                        // the loop, so it is listed first wherever it sits in the
                                        // response. If several entries matched, only the last one
                                        // would be kept.
                                        if (!TextUtils.isEmpty(creatorId) && creatorId.equals(memberid)) {
                                            bean.setRole("2");
                                            creatorBean = bean;
                                        } else {
                                            innerList.add(bean);
                                        }

                                    }
                                    if (creatorBean != null) {
                                        innerList.add(0, creatorBean);
                                    }
                                    // The count shown is innerList.size(), which includes the
                                    // creator.
                                    innerNums.setText(innerList.size() >= 0 ? innerList.size() + "" : "0");
                                    adapter.setList(innerList);
                                    adapter.setCircleid(circleid);
                                }
                            }
                            // The outside list is requested only for roles "1" and "2", and only
                            // after the inner response has been handled.
                            if (!TextUtils.isEmpty(mrole) && ("1".equals(mrole) || "2".equals(mrole))) {
                                getMoreData();
                            }
                            // A JSONException and onError also leave the loading view.
                            helper.showDataView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.showDataView();
                        }
                    }
                });
    }

    /**
     * Loads the outside groups. It shows no loading view and its onError does nothing, so a failed
     * call leaves expandList unchanged.
     */
    public void getMoreData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", teamid);
        map.put("utid", utid);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.outsideEmployees")
                .params(map)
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
                            if (jsonObject.getString("errno").equals("0")) {
                                List<TradingCommonBean> strlist = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), TradingCommonBean.class);
                                if (strlist != null && strlist.size() > 0) {
                                    for (int i = 0; i < strlist.size(); i++) {
                                        // Each group's employee field is itself a JSON string of
                                        // members. It is parsed and stored with setList so that
                                        // the expandable adapter can read children group by group.
                                        List<TradingCommonBean> list = FastJsonUtils.getObjectsList(strlist.get(i).getEmployee(), TradingCommonBean.class);
                                        strlist.get(i).setList(list);
                                    }
                                    // The list is replaced only when the response has at least one
                                    // group; an empty rst keeps the previous groups on screen.
                                    expandList.clear();
                                    expandList.addAll(strlist);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_circleMember:
                // isMemberShow starts true, so the first tap hides the inner list and shows the
                // right-pointing arrow. The next tap shows the list again with the down arrow.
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

    private boolean isMemberShow = true;
    private String teamname;
    ChooseDialogFragment cardPickerDialogFragment = new ChooseDialogFragment();

    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so the lists reload however the launched screen closed.
        // Returning from group management reloads only the outside list, while returning from
        // member settings reloads both.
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
        // helper is created in initView, so the null check covers a destroy that happens before
        // initView has run.
        if (helper != null) {
            helper.releaseVaryView();
        }
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    private void initViewMore() {
        String[] strings = null;
        // Only role "1" gets all three options; every other role, including "2", is offered just
        // the invite entry.
        if (!TextUtils.isEmpty(mrole) && "1".equals(mrole)) {
            strings = new String[]{"邀请新成员", "设置分组权限", "分组管理"};
        } else {
            strings = new String[]{"邀请新成员"};
        }
        cardPickerDialogFragment.setDataCallback(strings, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int index) {

                switch (index) {
                    case 0:
                        Intent intent = new Intent(TradingAreaActivity.this, CircleInviteActivity.class);
                        intent.putExtra("teamid", teamid);
                        intent.putExtra("utid", utid);
                        intent.putExtra("role", mrole);
                        intent.putExtra("logourl", logourl);
                        intent.putExtra("circleName", teamname);
                        intent.putExtra("invitation", invitation);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent authorityIntent = new Intent(TradingAreaActivity.this, AuthorityAdminActivity.class);
                        authorityIntent.putExtra("teamid", teamid);
                        authorityIntent.putExtra("utid", utid);
                        startActivity(authorityIntent);
                        break;
                    case 2:
                        Intent intent3 = new Intent(TradingAreaActivity.this, GroupingActivity.class);
                        intent3.putExtra("teamid", teamid);
                        intent3.putExtra("utid", utid);
                        // Started for a result, so onActivityResult reloads the outside groups
                        // when the grouping screen returns.
                        startActivityForResult(intent3, groupManagerCode);
                        break;
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventData) {
        // Reacts only to the MemberRefresh string. Role "1" requests both lists directly, and
        // other roles call getData, which also requests the outside list for roles "1" and "2".
        if(eventData!=null && StringEvent.MemberRefresh.equals(eventData)){
            if (!TextUtils.isEmpty(mrole) &&"1".equals(mrole)){
                getData();
                getMoreData();
            }else {
                getData();
            }
        }
    }

    /**
     * The share callbacks of PlatformActionListener have empty bodies here.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
