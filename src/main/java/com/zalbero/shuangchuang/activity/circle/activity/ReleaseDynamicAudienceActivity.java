/*
 * Lets the user choose who may see a dynamic being released: everyone, internal members, or only
 * selected member groups, and hands that choice back to the caller. initView reads teamid, utid,
 * type and ids from the launching intent, shows the current choice through setType, and loads the
 * group list with getData, which pre-selects the groups whose ids were passed in. Row clicks go
 * through onClick to setType, which keeps the check icons and the collapsible group list in step
 * with the type field. The title bar's right action builds the result extras type, ids and str and
 * finishes; the left action finishes without setting a result.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.AudienceAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.AudienceBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseDynamicAudienceActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_release_dynamic_audience_sv)
    ScrollView mScrollView;
    @Bind(R.id.activity_release_dynamic_audience_iv_public)
    ImageView iv_public;
    @Bind(R.id.activity_release_dynamic_audience_iv_member)
    ImageView iv_member;
    @Bind(R.id.activity_release_dynamic_audience_iv_other)
    ImageView iv_other;
    @Bind(R.id.activity_release_dynamic_audience_iv_isOpen)
    ImageView iv_isOpen;
    @Bind(R.id.activity_release_dynamic_audience_rv)
    RecyclerView mRecyclerView;
    private VaryViewHelper helper;
    private AudienceAdapter adapter;
    /**
     * 成员可见性-> 1:所有人可见，2:内部成员可见，3：内部成员部分分组可见
     */
    private String type = "1";
    /**
     * Circle id from the launching intent, posted under the circleid key when loading groups.
     */
    private String teamid;
    private String utid;
    /**
     * Comma-separated group ids. On entry it holds the previously chosen groups used for
     * pre-selection; on finish it holds the groups selected now.
     */
    private String ids;
    /**
     * Display label for the chosen audience, rebuilt each time the finish action runs.
     */
    private String str;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_dynamic_audience);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("谁可以看");
        titleBar.setLeftImageResource(R.drawable.close_icon);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("完成");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both outputs are reset so values from the intent are not carried into the
                // result; for types 1 and 2, ids goes back empty.
                ids = "";
                str = "";
                if (TextUtils.equals(type, "1")) {
                    str = "公开";
                } else if (TextUtils.equals(type, "2")) {
                    str = "内部成员";
                } else if (TextUtils.equals(type, "3")) {
                    str = "内部成员";
                    boolean hasSelected = false;
                    // Example: groups (id 5, name A, selected), (id 7, name B, not selected) and
                    // (id 9, name C, selected) give ids "5,9" and str equal to the member label
                    // followed by ",A,C". ids has no leading comma because the first hit replaces
                    // the empty string.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).isSeleted()) {
                            ids = TextUtils.isEmpty(ids) ? adapter.getData().get(i).getGroupid() : ids + "," + adapter.getData().get(i).getGroupid();
                            str = str + "," + adapter.getData().get(i).getGroupName();
                            hasSelected = true;
                        }
                    }
                    // With type 3 and no group selected, the activity stays open and no result is
                    // set.
                    if (!hasSelected) {
                        showToast("请选择可以查看动态的成员分组!");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("type", String.valueOf(type));
                intent.putExtra("ids", ids);
                intent.putExtra("str", str);
                // The result uses code 10001 rather than RESULT_OK, so the caller has to match on
                // that value.
                setResult(10001, intent);
                finish();
            }
        });
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        type = getIntent().getStringExtra("type");
        ids = getIntent().getStringExtra("ids");
        helper = new VaryViewHelper(mScrollView);
        // Called with the value just stored in type, so setType takes its equal-type branch, which
        // does not touch the adapter created below; for type 3 it only toggles the group list's
        // visibility.
        setType(type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a ScrollView, so its own nested scrolling is turned off and the
        // outer view does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new AudienceAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a group flips its selection flag in the adapter's data list, which is
                // where the finish action reads the selection.
                ReleaseDynamicAudienceActivity.this.adapter.getData().get(position).setSeleted(!ReleaseDynamicAudienceActivity.this.adapter.getData().get(position).isSeleted());
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @OnClick({R.id.activity_release_dynamic_audience_ll_public, R.id.activity_release_dynamic_audience_ll_member, R.id.activity_release_dynamic_audience_ll_other})
    @Override
    public void onClick(View v) {
        // Rows map to types: public to 1, members to 2, other to 3. Any other id leaves the type
        // unchanged.
        switch (v.getId()) {
            case R.id.activity_release_dynamic_audience_ll_public:
                setType("1");
                break;
            case R.id.activity_release_dynamic_audience_ll_member:
                setType("2");
                break;
            case R.id.activity_release_dynamic_audience_ll_other:
                setType("3");
                break;
        }
    }

    private void setType(String newType) {
        // Switching to a different type resets every group's flag: all selected when entering type
        // 3 and all cleared otherwise. The list opens with an up arrow only for type 3. Example:
        // going from 2 to 3 with four groups selects all four and opens the list.
        if (!TextUtils.equals(type, newType)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSeleted(TextUtils.equals(newType, "3"));
            }
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(TextUtils.equals(newType, "3") ? View.VISIBLE : View.GONE);
            iv_isOpen.setImageResource(TextUtils.equals(newType, "3") ? R.drawable.up_icon : R.drawable.down_icon);
        } else {
            // Tapping the type 3 row again only collapses or expands the group list, with the
            // arrow following the new visibility. Tapping an already chosen 1 or 2 changes nothing
            // here.
            if (TextUtils.equals(newType, "3")) {
                mRecyclerView.setVisibility(mRecyclerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                iv_isOpen.setImageResource(mRecyclerView.getVisibility() == View.VISIBLE ? R.drawable.up_icon : R.drawable.down_icon);
            }
        }
        type = newType;
        //type:1-所有人，2-内部，3-部分内容
        iv_public.setVisibility(TextUtils.equals(type, "1") ? View.VISIBLE : View.INVISIBLE);
        // The member check is visible for both 2 and 3, because type 3 narrows internal members to
        // some groups, but it is marked selected only for 2.
        iv_member.setVisibility(TextUtils.equals(type, "2") || TextUtils.equals(type, "3") ? View.VISIBLE : View.INVISIBLE);
        iv_other.setVisibility(TextUtils.equals(type, "3") ? View.VISIBLE : View.INVISIBLE);
        iv_public.setSelected(TextUtils.equals(type, "1"));
        iv_member.setSelected(TextUtils.equals(type, "2"));
        iv_other.setSelected(TextUtils.equals(type, "3"));
    }

    /**
     * 动态可见性设置 获取成员分组数据
     */
    private void getData() {
        // LinkedHashMap keeps circleid ahead of utid in the posted form; teamid is sent under the
        // circleid key.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getEmployeeGroup")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request failure only reports a failed load to the adapter; the data
                        // and error views are left as they were.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The data view is shown as soon as the body parses as JSON, before
                            // errno is checked.
                            helper.showDataView();
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                List<AudienceBean> beanList = FastJsonUtils.getObjectsList(object.getString("rst"), AudienceBean.class);
                                if (beanList != null && beanList.size() > 0) {
                                    helper.showDataView();
                                    if (TextUtils.equals(type, "3")) {
                                        // Incoming ids are matched against group ids only for type
                                        // 3. Example: ids "7,9" with groups 5, 7 and 9 marks 7 and
                                        // 9 selected, while 5 keeps the flag it arrived with.
                                        List<String> list = Arrays.asList(ids.split(","));
                                        for (int i = 0; i < beanList.size(); i++) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if (TextUtils.equals(beanList.get(i).getGroupid(), list.get(j))) {
                                                    beanList.get(i).setSeleted(true);
                                                }
                                            }
                                        }
                                    }
                                    // setNewData replaces the whole list, so the pre-selection
                                    // flags are set on the beans before they reach the adapter.
                                    adapter.setNewData(beanList);
                                } else {
                                    // An empty or null group list shows the error view, whose
                                    // retry runs the same request again.
                                    helper.showErrorView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData();
                                        }
                                    });
                                }
                            } else {
                                // A nonzero errno only shows the server's errmsg; the list keeps
                                // what it showed before.
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks errno, rst or errmsg,
                            // lands here and offers the same retry.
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
}
