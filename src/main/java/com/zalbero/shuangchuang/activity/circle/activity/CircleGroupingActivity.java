/*
 * Shows the groups of a circle as a single-choice list and hands the picked group back to the
 * caller. initView reads teamid, utid and currentGroupId from the launching intent, wires the list
 * and the add row, then calls getData. getData posts circleid and utid and switches the
 * VaryViewHelper among its loading, data, empty and error views. On success it rebuilds the list
 * as a fixed entry with id "-1" followed by the server's groups, and marks the entry matching
 * currentGroupId. Tapping a row returns that row's name and id and closes; adding a group opens
 * GroupingActivity and reloads when it reports a new group.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CirleGroupingAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleGroupingBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子分组列表
 */

public class CircleGroupingActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.add_new_layout)
    LinearLayout addNewLayout;
    @Bind(R.id.listView)
    ListView listView;
    private String teamid;
    private String utid;
    private VaryViewHelper helper;
    /**
     * This is the list passed to adapter.setList, so the position from onItemClick indexes it
     * directly: position 0 is the fixed "-1" entry and position 1 is the first server group.
     */
    private List<CircleGroupingBean> list = new ArrayList<>();
    private CirleGroupingAdapter adapter;
    /**
     * Request code for GroupingActivity; onActivityResult reloads only for results under this
     * code.
     */
    private final int newGroupCode = 0x100;
    private String currentGroupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_grouping);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("分组");
        titleBar.leftBack(this);

        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        currentGroupId = getIntent().getStringExtra("currentGroupId");

        addNewLayout.setOnClickListener(this);
        helper = new VaryViewHelper(listView);
        adapter = new CirleGroupingAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared first so only the tapped row ends up marked "1". For
                // example, if row 0 was preselected and row 2 is tapped, only row 2 is marked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsSelect("0");
                }
                list.get(position).setIsSelect("1");

                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("GroupName", list.get(position).getGroupName());
                intent.putExtra("GroupId", list.get(position).getGroupid());
                // The caller must check result code 0x201 to read GroupName and GroupId; picking
                // the fixed first entry returns GroupId "-1".
                setResult(0x201, intent);
                finish();
            }
        });

        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_layout:
                // The new group screen gets the same teamid and utid this list was loaded with.
                Intent intent = new Intent(this, GroupingActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("utid", utid);
                startActivityForResult(intent, newGroupCode);
                break;
        }
    }

    public void getData() {
        // The loading view is shown before every request, including retries started from the error
        // view.
        helper.showLoadingView();
        Map<String, String> param = new HashMap<String, String>();
        param.put("circleid", teamid);
        param.put("utid", utid);
        String url = "https://api.example/api.php?m=circle.getEmployeeGroup";
        OkHttpUtils.post().params(param).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    // Only errno "0" counts as success; any other value shows the error view,
                    // whose retry calls getData again.
                    if (object.getString("errno").equals("0")) {
                        List<CircleGroupingBean> l = FastJsonUtils.getObjectsList(object.getString("rst"), CircleGroupingBean.class);
                        // A null or empty result shows the empty view without clearing the list or
                        // calling setList, so the adapter keeps whatever it showed before.
                        if (l != null && l.size() > 0) {
                            // The list is cleared before rebuilding so that a reload after adding
                            // a group does not append the fixed entry and the groups a second
                            // time.
                            list.clear();
                            helper.showDataView();

                            // Both branches build the same list; the else branch only adds the
                            // preselection step. With no currentGroupId, no row starts selected.
                            if (TextUtils.isEmpty(currentGroupId)) {
                                CircleGroupingBean b = new CircleGroupingBean();
                                b.setGroupName("内部成员");
                                b.setGroupid("-1");
                                list.add(b);
                                list.addAll(l);
                            } else {
                                CircleGroupingBean b = new CircleGroupingBean();
                                b.setGroupName("内部成员");
                                b.setGroupid("-1");
                                list.add(b);
                                list.addAll(l);
                                for (CircleGroupingBean b1 : list) {
                                    // The comparison also covers the fixed entry, so a
                                    // currentGroupId of "-1" preselects it. Every entry with a
                                    // matching id is marked, not just the first.
                                    if (currentGroupId.equals(b1.getGroupid())) {
                                        b1.setIsSelect("1");
                                    }
                                }
                            }
                            adapter.setList(list);
                        } else {
                            helper.showEmptyView();
                        }
                    } else {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body, or a body missing errno or rst, ends up here and shows the
                    // same retry view as a network failure.
                    e.printStackTrace();
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when GroupingActivity returned a non-empty newGroup extra;
        // resultCode is not checked, and returning without data leaves the list as it was.
        if (requestCode == newGroupCode) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("newGroup"))) {
                getData();
            }
        }
    }
}
