/*
 * Loads a circle's permission rows, one per group, from the server, shows them in a list, and
 * saves each switch change back one setting at a time. initView reads the circle and user ids from
 * the intent, sets up the adapter and starts getDataPermission. The activity implements the
 * adapter's click interface, whose handlers get a row position. Both switch handlers flip the
 * value in the shared list first and then post it through savePermissionInfo, which reloads the
 * whole list when a save request fails or the server rejects it. VaryViewHelper2 moves the list
 * between loading, data, empty and error views.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.AuthorityAdminAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.AuthorityAdminBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限界面
 */
public class AuthorityAdminActivity extends BaseActivity implements AuthorityAdminAdapter.onMyclickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.listView)
    ListView listView;

    private VaryViewHelper2 helper;
    private AuthorityAdminAdapter adapter;
    /**
     * Rows currently shown; getDataPermission refills it, and the click handlers change its items
     * in place before refreshing the adapter.
     */
    private List<AuthorityAdminBean> list = new ArrayList<>();
    /**
     * Circle id taken from the intent and sent to the server as circleid in both requests.
     */
    private String teamid;
    private String utid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist for anything the
        // base class does in its own onCreate.
        setContentView(R.layout.activity_author_admin);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("设置分组权限");
        titleBar.leftBack(this);
        // Both ids are null if the starting intent lacks them, and they go into the request maps
        // exactly as read.
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");

        // The helper is built around the list view, and every request below reports its state
        // through it.
        helper = new VaryViewHelper2(listView);
        adapter = new AuthorityAdminAdapter(this);
        listView.setAdapter(adapter);

        getDataPermission();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void topClick(int position) {
        // Only expands or collapses a row on screen; nothing is sent. The isOpen flag always holds
        // a value for loaded rows, because onResponse sets every row to "0".
        if (list.get(position).getIsOpen().equals("1")) {
            list.get(position).setIsOpen("0");
        } else {
            list.get(position).setIsOpen("1");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switchTopClick(int position) {//发布评论权限
        // Ignores clicks that arrive before the first load has filled the list.
        if (list == null || list.size() < 1) return;
        String isComment = list.get(position).getIsComment();
        // Any value other than "1", including null or empty, becomes "1", so a missing flag counts
        // as off.
        if(!TextUtils.isEmpty(isComment) && ("1").equals(isComment)){
            list.get(position).setIsComment("0");
        }else{
            list.get(position).setIsComment("1");
        }
        String groupid = list.get(position).getGroupid();
        // Rows without a group id change only on screen. Group id "0" marks the ungrouped row,
        // which is saved under its own key. For example, a row with groupid "7" and isComment "1"
        // sends key isComment, val "0" and groupid "7".
        if(!TextUtils.isEmpty(groupid)){
            if("0".equals(groupid)){//未分组
                savePermissionInfo("ungroupedIsComment",list.get(position).getIsComment(),"0");
            }else{
                savePermissionInfo("isComment",list.get(position).getIsComment(),list.get(position).getGroupid());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switchBottomClick(int position) {//发布动态权限
        // Same flow as switchTopClick but for the publish-dynamic flag: toggle locally, then save
        // under ungroupedIsPublishDynamic or isPublishDynamic, depending on whether groupid is
        // "0".
        if (list == null || list.size() < 1) return;
        String isPublishDynamic = list.get(position).getIsPublishDynamic();
        if(!TextUtils.isEmpty(isPublishDynamic) && ("1").equals(isPublishDynamic)){
            list.get(position).setIsPublishDynamic("0");
        }else{
            list.get(position).setIsPublishDynamic("1");
        }
        String groupid = list.get(position).getGroupid();
        if(!TextUtils.isEmpty(groupid)){
            if("0".equals(groupid)){//未分组
                savePermissionInfo("ungroupedIsPublishDynamic",list.get(position).getIsPublishDynamic(),"0");
            }else{
                savePermissionInfo("isPublishDynamic",list.get(position).getIsPublishDynamic(),list.get(position).getGroupid());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void getDataPermission() {
        // Every call, including retries from the error view, first shows the loading view and then
        // ends in the data, empty or error view.
        helper.showLoadingView();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        OkHttpUtils.post().url("https://app.example/api.php?m=circle.authorization").params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataPermission();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("=========djkd", response);
                try {
                    JSONObject o = new JSONObject(response);
                    // Any errno other than "0" gets the retry view. rst is read as text and parsed
                    // again, so it may arrive either as an object or as a JSON string.
                    if (o.getString("errno").equals("0")) {
                        JSONObject o2 = new JSONObject(o.getString("rst"));
                        List<AuthorityAdminBean> objectsList = FastJsonUtils.getObjectsList(o2.getString("group"), AuthorityAdminBean.class);
                        // A null or empty group list shows the empty view and leaves the previous
                        // rows in list untouched.
                        if (objectsList != null && objectsList.size() > 0) {
                            list.clear();
                            helper.showDataView();
                            for (AuthorityAdminBean msg : objectsList) {
                                // Every row starts collapsed after each load, so expansion state
                                // is not kept across reloads.
                                msg.setIsOpen("0");
                                list.add(msg);
                            }
                            adapter.setList(list);
                        } else {
                            helper.showEmptyView();
                        }
                    } else {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDataPermission();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDataPermission();
                        }
                    });
                }
            }
        });
    }
    /**
     * 权限属性修改
     */
    private void savePermissionInfo(String key,String val,String groupId){
        // Sends one setting per request: key names the flag, val is its new "0" or "1" value, and
        // groupid picks the group.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("key",key);
        params.put("val",val);
        // groupid is left out only when empty; both callers always pass "0" or a non-empty group
        // id.
        if(!TextUtils.isEmpty(groupId)){
            params.put("groupid",groupId);
        }
        OkHttpUtils.post().url("https://app.example/api.php?m=circle.updateAuthorization").params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retrying from this error view reloads the list, so the rows fall back to what
                // the server holds instead of the locally toggled value.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataPermission();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("=========djkd", "::"+response);
                try {
                    JSONObject o = new JSONObject(response);
                    String errno = o.getString("errno");
                    if ("0".equals(errno)) {
                        showToast("设置成功");
                    } else {
                        showToast(o.getString("errmsg"));
                        // Reload so the rows show the values the server kept.
                        getDataPermission();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the toggled value stays
                    // on screen.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is null if initView never ran, so the release is guarded.
        if(helper != null){
            helper.releaseVaryView();
        }
    }
}
