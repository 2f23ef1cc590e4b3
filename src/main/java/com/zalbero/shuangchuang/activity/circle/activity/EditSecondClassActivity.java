/*
 * Loads the child categories of one parent category from the server, lets the user rename, add,
 * delete, mark and drag them in a list, and posts the edited list back. initView reads the circle
 * id, user id and parent index from the intent, builds the adapter with an add/adjust footer and
 * drag support, then starts the load. The load keeps a snapshot of the children in oldList, fills
 * the adapter with them and records the parent's classid. Saving first validates names, then sends
 * the adapter rows as newClass entries and the snapshot rows missing from the adapter as delClass
 * entries; only a success code returns RESULT_OK and closes the screen.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CircleEditSecondClassAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ClassItemBean;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.http.NetUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSecondClassActivity extends BaseActivity {

    @Bind(R.id.activity_editclass_recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Read from the intent extra "utid" and sent unchanged as the utid parameter on both requests.
     */
    String utid;
    /**
     * Read from the intent extra "teamid"; the save request sends it under the name circleid.
     */
    String teamid;
    /**
     * Index into the parent list returned by the load request; it defaults to 0 when the extra is
     * absent.
     */
    private int mPosition;//点击的父位置
    /**
     * True while the list is not in adjust mode; the adjust footer button flips it.
     */
    private boolean type = true;
    private TextView tv_add, tv_adjust;
    /**
     * Snapshot of the children as loaded, kept in its own list so rows removed from the adapter
     * stay here and can be reported as deleted on save.
     */
    private List<TitleListBean.ChildBean> oldList = new ArrayList<>();//比较修改
    private List<ClassItemBean> newClass = new ArrayList<>();
    private CircleEditSecondClassAdapter adapter;
    private VaryViewHelper helper;
    private View footer;
    /**
     * Classid of the parent at mPosition, set only when the load returns at least one parent.
     */
    private String mParentId;

    private int mEditFirstClassCode = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in its onCreate
        // already finds the content view in place.
        setContentView(R.layout.activity_edit_class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("编辑分类");
        titleBar.setRightText("保存");
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        mPosition = getIntent().getIntExtra("position", 0);
        helper = new VaryViewHelper(mRecyclerView);
        // The listener reads the adapter field only when clicked, so creating the adapter further
        // down is fine.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//判断名字不能为空、不能重复
                // Every trimmed name must be non-empty and no two names may be equal, checked
                // pairwise; for names A, B, A the check stops at i=0, j=2. The equality test uses
                // the untrimmed names.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(adapter.getData().get(i).getClassName().trim())) {
                        showToast("请完善分类名称！");
                        return;
                    }
                    String s = adapter.getData().get(i).getClassName();
                    for (int j = i + 1; j < adapter.getData().size(); j++) {
                        if (s.equals(adapter.getData().get(j).getClassName())) {
                            showToast("分类名称不能相同！");
                            return;
                        }
                    }
                }
                saveSortList();
            }
        });

        adapter = new CircleEditSecondClassAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Inflated without a parent; its add and adjust buttons send their clicks to this
        // activity's onClick.
        footer = LayoutInflater.from(this).inflate(R.layout.activity_edit_sort_footer, null);
        tv_add = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_add);
        tv_adjust = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_adjust);
        tv_add.setOnClickListener(this);
        tv_adjust.setOnClickListener(this);
        adapter.addFooterView(footer);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_edit_sort_del_tv://删除分类
                        // The removed row stays in oldList, so on save it shows up in delList.
                        adapter.remove(position);
                        break;

                    case R.id.item_edit_sort_del_iv://标记删除状态
                        // At most one row is marked "1" at a time; every other row is reset to
                        // "0". The parameter shadows the field, so the field is named explicitly.
                        for (int i = 0; i < EditSecondClassActivity.this.adapter.getData().size(); i++) {
                            EditSecondClassActivity.this.adapter.getData().get(i).setIsDelClcked(i == position ? "1" : "0");
                        }
                        adapter.notifyDataSetChanged();
                        hideInputMethod(); // 隐藏键盘
                        break;

                    case R.id.item_edit_sort_view:
                        // Tapping the body of a marked row clears its mark; an unmarked row is
                        // left as is.
                        if ("1".equals(EditSecondClassActivity.this.adapter.getData().get(position).getIsDelClcked())) {//恢复默认状态
                            EditSecondClassActivity.this.adapter.getData().get(position).setIsDelClcked("0");
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // Swipes toward the start or the end are handled by the library callback tied to this
        // adapter.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };
        // Dragging starts from the handle view; the order left in the adapter is what save sends
        // as listorder.
        adapter.enableDragItem(itemTouchHelper, R.id.item_edit_sort_yidong_img, true);
        adapter.setOnItemDragListener(listener);

        // Called last because the response writes into the adapter, which must already exist.
        getRecommendList();
    }

    private void getRecommendList() {
        // The same retry serves every error path of this request.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecommendList();
            }
        };
        // The loading view stays until the response or error replaces it with the data view or the
        // error view with retry.
        helper.showLoadingView();
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://api.example/api.php?m=circle.getClass");
        Map<String, String> params = Z_RequestParams.getDynamicSortParams(teamid, utid);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(retry);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsstring;
                try {
                    jsstring = new JSONObject(response);
                    LogUtils.e("分类数据", response);
                    // errno is compared as a string, so "0" is the only success value.
                    if (TextUtils.equals("0", jsstring.getString("errno"))) {
                        String data = jsstring.getString("rst");
                        List<TitleListBean> beans = FastJsonUtils.getObjectsList(data, TitleListBean.class);
                        helper.showDataView();
                        // A null or empty parent list still shows the data view, leaving the
                        // adapter empty and mParentId unset.
                        if (beans != null && beans.size() > 0) {
                            // Cleared first so a retry does not add the children twice.
                            oldList.clear();
                            // mPosition must be a valid index into beans; for position 2 the third
                            // parent's children are used.
                            oldList.addAll(beans.get(mPosition).getChildClass());
                            adapter.setNewData(beans.get(mPosition).getChildClass());
                            mParentId = beans.get(mPosition).getClassid();
                        }
                    } else {
                        helper.showErrorView(retry);
                    }
                } catch (JSONException e) {
                    helper.showErrorView(retry);
                }
            }
        });
    }

    private void saveSortList() {
        // Checked before the progress dialog, so going offline costs only a toast.
        if (!NetUtils.isConnected(this)) {
            showToast("网络不可用！");
            return;
        }
        // Hidden again in both the error and the response callback.
        CustomProgress.show(this, "保存中...", true, null);
        Map<String, String> params = new HashMap<>();
        params.put("circleid", teamid);//圈子ID
        params.put("utid", utid);
        params.put("parentid", mParentId);//父分类ID
        // Rows [classid 12 "News", new "Tips"] give newClass[0][classid]=12, [classname]=News,
        // [listorder]=0 and newClass[1][classid]=0, [classname]=Tips, [listorder]=1. An empty
        // classid or name is sent as "0".
        if (adapter.getData().size() > 0) {//显示列表,判空
            for (int i = 0; i < adapter.getData().size(); i++) {
                params.put("newClass[" + i + "][classid]", TextUtils.isEmpty(adapter.getData().get(i).getClassid()) ? "0" : adapter.getData().get(i).getClassid());//修改记录classid =0 新增
                params.put("newClass[" + i + "][classname]", TextUtils.isEmpty(adapter.getData().get(i).getClassName()) ? "0" : adapter.getData().get(i).getClassName());
                params.put("newClass[" + i + "][listorder]", String.valueOf(i));
            }
        } else {//提交空列表清理
            // An empty list still sends a newClass key with an empty value.
            params.put("newClass", "");
        }
        // After this, delList holds only the original rows no longer in the adapter, which are the
        // deleted ones.
        List<TitleListBean.ChildBean> delList = new ArrayList<>(oldList);
        // removeAll matches rows through ChildBean's equals.
        delList.removeAll(adapter.getData());//原列表中剩余的即为被删除的分类
        if (delList.size() > 0) {
            for (int i = 0; i < delList.size(); i++) {
                // Each deleted row is sent by its classid alone, indexed from 0.
                params.put("delClass[" + i + "]", delList.get(i).getClassid());
            }
        } else {
            params.put("delClass", "");
        }
        LogUtils.e("=========请求参数", params.toString());

        PostFormBuilder ispost = OkHttpUtils.post().url("https://api.example/api.php?m=circle.saveClass");
        ispost.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("保存失败，请重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                JSONObject jsstring;
                try {
                    jsstring = new JSONObject(response);
                    // errmsg is shown whatever the errno; only errno "0" sets RESULT_OK and
                    // closes, any other code keeps the screen open for another try.
                    showToast(jsstring.getString("errmsg"));
                    if (TextUtils.equals("0", jsstring.getString("errno"))) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    showToast("保存失败，请重试！");
                }
            }
        });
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
            case R.id.activity_edit_sort_tv_add://添加分类
                // Clicked flags are cleared on all rows before validation, even when validation
                // then stops the add.
                for (int i = 0; i < adapter.getData().size(); i++) {//恢复
                    adapter.getData().get(i).setClicked(false);
                }
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.getData().size(); i++) {//检查
                    // Unlike the save check, names are not trimmed here, so a name of spaces
                    // passes this check but fails on save. An empty name blocks the add, so only
                    // one blank row can exist at a time.
                    if (TextUtils.isEmpty(adapter.getData().get(i).getClassName())) {
                        showToast("请完善上一个分类名称！");
                        return;
                    }
                    String s = adapter.getData().get(i).getClassName();
                    for (int j = i + 1; j < adapter.getData().size(); j++) {
                        if (s.equals(adapter.getData().get(j).getClassName())) {
                            showToast("分类名称不能相同！");
                            return;
                        }
                    }
                }
                // A new row carries classid "0", which the save request treats as a new category,
                // and starts clicked with an empty name.
                TitleListBean.ChildBean bean = new TitleListBean.ChildBean();
                bean.setClassid("0");
                bean.setClassName("");
                bean.setClicked(true);
                adapter.addData(bean);
                break;

            case R.id.activity_edit_sort_tv_adjust://切换调整模式
                // Entering adjust mode only sets the adapter flag; leaving it also clears every
                // delete mark before unsetting the flag.
                if (type) {
                    tv_adjust.setText("调整完成");
                    tv_adjust.setTextColor(getResources().getColor(R.color.tab_color_true));
                    adapter.setFlag(true);
                    type = false;
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {//恢复默认状态
                        adapter.getData().get(i).setIsDelClcked("0");
                    }
                    tv_adjust.setText("调整分类");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mark_chuanbo));
                    adapter.setFlag(false);
                    type = true;
                }
                // Runs on both branches, so the keyboard closes whenever the mode changes.
                hideInputMethod(); // 隐藏键盘
                break;
        }
    }
}
