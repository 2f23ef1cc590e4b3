/*
 * Loads the category rows of one circle section from the server into an EditSortAdapter. The user
 * renames, adds and deletes rows in place, and the whole list is then posted back in a single
 * request. The edits live only in the SortBean objects the adapter holds, so save() reads them
 * straight from adapter.getData(). The ids from the first load are kept in oldIds, and any of them
 * missing from the adapter at save time is sent as deleted. Name checks run before a row is added
 * and before saving, so a new blank row can be added only when every current name is filled in and
 * unique.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.EditSortAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.SortBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.event.UpdateSortEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Edits the product categories of a circle section: rename, add, delete. Extras "teamid"/"utid"
 * (else the user's own circle) and "sectionid" (default "1"). Saving posts UpdateSortEvent and
 * returns result 1002.
 */
public class EditSortActivity extends BaseActivity {

    private EditSortAdapter adapter;
    private TextView tvAdjust;
    /**
     * Toggled by the adjust button in the footer and handed to the adapter through setFlag; starts
     * false.
     */
    private boolean adjusting;
    private String teamid, utid, sectionid;
    /**
     * Class ids as they came from the server; save() subtracts the ids still in the adapter to
     * find the deleted ones. Each successful load appends to it.
     */
    private List<String> oldIds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_sort_edit);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Every view is looked up by id here, so the layout set in onCreate must already be in
        // place.
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("编辑分类");
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.product_sort_edit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; they arrive later from the request in initData through setNewData.
        adapter = new EditSortAdapter(null);
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_edit_sort_footer, null);
        // Footer clicks go to this activity's onClick, which tells add and adjust apart by view
        // id.
        footer.findViewById(R.id.activity_edit_sort_tv_add).setOnClickListener(this);
        tvAdjust = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_adjust);
        tvAdjust.setOnClickListener(this);
        adapter.addFooterView(footer);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                List<SortBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.item_edit_sort_del_iv:
                        // One delete confirmation open at a time.
                        for (int i = 0; i < data.size(); i++) {
                            // Marks only the tapped row with "1" and clears the rest; for example,
                            // tapping row 2 of 4 gives the flags 0, 0, 1, 0.
                            data.get(i).setIsDelClcked(i == position ? "1" : "0");
                        }
                        // A full refresh is needed because any row's flag may have changed, not
                        // just the tapped one.
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.item_edit_sort_del_tv:
                        // The real removal. Once the row is gone from the adapter data, save()
                        // lists its id under delClass if that id came from the server.
                        adapter.remove(position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        // With no teamid from the caller, both teamid and utid come from stored preferences, and
        // any utid extra is replaced too.
        if (TextUtils.isEmpty(teamid)) {
            teamid = MyApplication.getInstance().getBaseSharePreference().readTeamid();
            utid = MyApplication.getInstance().getBaseSharePreference().readUtid();
        }
        sectionid = getIntent().getStringExtra("sectionid");
        if (TextUtils.isEmpty(sectionid)) {
            sectionid = "1";
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("sectionid", sectionid);
        OkHttpUtils.post().url("https://api.example/api.php?m=marketingInfo.getSectionClass").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // errno "0" means success, and then rst holds the rows as JSON; any other
                    // errno shows the server's errmsg instead.
                    if ("0".equals(object.getString("errno"))) {
                        List<SortBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), SortBean.class);
                        if (list != null) {
                            for (SortBean bean : list) {
                                // The ids are recorded as they arrive, so they describe the server
                                // state and not later edits.
                                oldIds.add(bean.getClassid());
                            }
                            adapter.setNewData(list);
                        }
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
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_sort_tv_adjust:
                // Entering or leaving adjust mode also closes any open delete confirmation and
                // hides the keyboard.
                adjusting = !adjusting;
                for (SortBean bean : adapter.getData()) {
                    bean.setIsDelClcked("0");
                }
                tvAdjust.setText(adjusting ? "调整完成" : "调整分类");
                adapter.setFlag(adjusting);
                hideKeyboard();
                break;
            case R.id.activity_edit_sort_tv_add:
                // A new row is refused while any name is blank or duplicated, so the user has to
                // finish the current rows first.
                if (!namesValid()) {
                    return;
                }
                for (SortBean bean : adapter.getData()) {
                    // Clears the clicked mark on every existing row so that only the new row has
                    // it.
                    bean.setClicked(false);
                }
                SortBean bean = new SortBean();
                // classid "0" marks a row the server has not seen yet; save() sends it that way as
                // a new class.
                bean.setClassid("0");
                bean.setClassName("");
                bean.setClicked(true);
                adapter.addData(bean);
                break;
        }
    }

    /**
     * Checks the trimmed names in row order and stops at the first problem with a toast. A blank
     * or whitespace-only name fails first; after that, a name equal to an earlier one once trimmed
     * fails, so "Tea" and " Tea " clash.
     */
    private boolean namesValid() {
        Set<String> names = new HashSet<>();
        for (SortBean bean : adapter.getData()) {
            if (TextUtils.isEmpty(bean.getClassName()) || TextUtils.isEmpty(bean.getClassName().trim())) {
                showToast("请完善分类名称！");
                return false;
            }
            if (!names.add(bean.getClassName().trim())) {
                showToast("分类名称不能相同！");
                return false;
            }
        }
        return true;
    }

    /** Sends the rows in order (classid "0" = new) and the ids that are gone. */
    private void save() {
        // The validation also guarantees that every name is non-null before the trim() calls
        // below.
        if (!namesValid()) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("sectionid", sectionid);
        // Example: oldIds [5, 7, 9] and rows [7, new "0", 5] give newClass[0..2] with classids 7,
        // 0 and 5 and listorder 0 to 2, while gone ends as [9] and is sent as delClass[0]=9.
        List<String> gone = new ArrayList<>(oldIds);
        List<SortBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            params.put("newClass[" + i + "][classid]", data.get(i).getClassid());
            params.put("newClass[" + i + "][classname]", data.get(i).getClassName().trim());
            // The row's position becomes its listorder, so the on-screen order is the order saved.
            params.put("newClass[" + i + "][listorder]", String.valueOf(i));
            // remove(Object) drops one matching id. A new row's "0" matches only if the server
            // itself returned an id "0".
            gone.remove(data.get(i).getClassid());
        }
        for (int i = 0; i < gone.size(); i++) {
            params.put("delClass[" + i + "]", gone.get(i));
        }
        // The progress dialog is hidden again in both callbacks.
        CustomProgress.show(this, "保存中...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=marketingInfo.saveSectionClass").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's errmsg is shown whether the save worked or not.
                    showToast(object.getString("errmsg"));
                    if ("0".equals(object.getString("errno"))) {
                        // Only on success are listeners notified and the screen closed; on failure
                        // it stays open with the edits intact.
                        EventBus.getDefault().post(new UpdateSortEvent());
                        setResult(1002);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
