/*
 * Lets the user rename, add, delete and reorder a circle's employee groups, then saves the whole
 * list in one request. initView wires the title bar, list, footer buttons and drag support, then
 * getSortList loads the groups into the adapter and copies them into oldList. Edits change the
 * adapter's rows in place: the footer's add button appends blank rows, and its adjust button
 * toggles the adapter's delete mode. On save, submitList sends every current row in display order
 * plus the ids of loaded groups that are now gone, then returns result 529 and finishes. A layout
 * listener records the keyboard height so that onGetViewHeight can scroll a row above the
 * keyboard.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.GroupingAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.GroupingBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.event.StringEvent;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 编辑分组
 */
public class GroupingActivity extends BaseActivity implements GroupingAdapter.onGetViewHeightListener {

    /**
     * Both are read from the launching intent in initView and are sent as circleid and utid in
     * every request.
     */
    private String teamid, utid;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_edit_sort_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.activity_edit_sort)         // 最外层布局
    LinearLayout ll_parent;
    /**
     * True while the adjust button is in its normal state; the first tap sets it false and turns
     * on the adapter's flag, and the next tap restores true.
     */
    private boolean type = true;
    private TextView tv_add, tv_adjust;
    /**
     * Holds the add and adjust buttons and is added as the adapter's footer, so it scrolls below
     * the last row.
     */
    private View footer;

    /**
     * Its data list is the only copy of the rows being edited: validation, add, delete, drag and
     * save all read or change adapter.getData() directly.
     */
    private GroupingAdapter adapter;
    /**
     * Groups as last loaded. At save time, those no longer among the current rows are sent as
     * delGroup. It is only appended to here.
     */
    List<GroupingBean> oldList = new ArrayList<>();
    /**
     * An empty list handed to the adapter when it is built; loaded rows later replace it through
     * setNewData.
     */
    List<String> recommendList = new ArrayList<>();

    private VaryViewHelper2 helper;//加载框
    /**
     * Height of the root view, refreshed on every global layout.
     */
    int screenHight;      // 屏幕高度
    /**
     * The largest gap seen so far between the root view height and the visible frame bottom; it
     * only grows.
     */
    int softHeight;          // 软键盘高度
    /**
     * The last row's top on screen, measured in onGetViewHeight.
     */
    private int itemY = 0;         // item 在屏幕上的Y坐标

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_grouping);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // This must run before any bound field below is used; titleBar, ll_parent and
        // mRecyclerView are null until then.
        ButterKnife.bind(this);

        titleBar.setTitle("编辑分组");
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();             // 隐藏软件盘

                // Save is refused if any name is blank after trimming or if two names are equal.
                // This duplicate check compares trimmed names, so "A" and "A " count as the same
                // name.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(adapter.getData().get(i).getGroupName().trim())) {
                        showToast("请完善分组名称！");
                        return;
                    } else {
                        // 如果名称不为空则保存起来
                        String groupName = adapter.getData().get(i).getGroupName().trim();
                        // 判断分组名称不能同名
                        for (int j = i + 1; j < adapter.getData().size(); j++) {
                            if (groupName.equals(adapter.getData().get(j).getGroupName().trim())) {
                                showToast("分组名称不能相同！");
                                return;
                            }
                        }
                    }
                }

                // Reached only when every row has a non-blank name and no two trimmed names match.
                submitList();
            }
        });
        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");

        // Swaps the list's area between the loading, empty, error and data states.
        helper = new VaryViewHelper2(mRecyclerView);

        // 设置全局布局监听
        ll_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                ll_parent.getWindowVisibleDisplayFrame(r);
                screenHight = ll_parent.getRootView().getHeight();
                LogUtils.e("=============", "屏幕高度：" + screenHight + " r.bottom:" + r.bottom + " r.top" + r.top);

                // 原理： 如果当前可见区域的大小 远远小于 整个Activity或者是Window的高度， 证明此时的软键盘可能是显示状态
                int heightDifference = screenHight - r.bottom;
                // Example: a root of 1920 px with r.bottom at 1100 while the keyboard is open
                // gives 820, which is stored; after the keyboard closes, r.bottom of 1920 gives 0,
                // which is ignored, so softHeight keeps 820.
                if (softHeight < heightDifference) {
                    softHeight = heightDifference;
                }
            }
        });

        adapter = new GroupingAdapter(recommendList);
        // The adapter reports a row's view through onGetViewHeight, which this activity
        // implements.
        adapter.setOnNameClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        footer = LayoutInflater.from(this).inflate(R.layout.activity_edit_sort_footer, null);
        tv_add = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_add);
        tv_adjust = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_adjust);
        // Both footer buttons are handled in this activity's onClick.
        tv_add.setOnClickListener(this);
        tv_adjust.setOnClickListener(this);

        adapter.addFooterView(footer);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Marks only the tapped row with "1" and every other row with "0", so at most
                    // one row is marked at a time.
                    case R.id.item_edit_sort_del_iv:
                        for (int i = 0; i < GroupingActivity.this.adapter.getData().size(); i++) {
                            if (i == position) {
                                GroupingActivity.this.adapter.getData().get(i).setIsDelClcked("1");
                            } else {
                                GroupingActivity.this.adapter.getData().get(i).setIsDelClcked("0");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        hideInputMethod();
                        break;
                    // This removes the row only from the adapter's data; the server deletes it at
                    // save time, when the row turns up in oldList but not in the current list.
                    case R.id.item_edit_sort_del_tv:
                        adapter.remove(position);
                        break;
                }
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // Swipes are allowed in both horizontal directions.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // 设置拖拽移动事件：
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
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
        // 开启拖拽
        adapter.enableDragItem(itemTouchHelper, R.id.item_edit_sort_yidong_img, true);
        // The drag callbacks are empty; reordering needs no extra work here because the adapter's
        // list itself is reordered.
        adapter.setOnItemDragListener(onItemDragListener);

        // 获取数据
        getSortList(-1);
    }

    /**
     * 获取 原有顺序列表
     */
    private void getSortList(int type) {
        // Only -1 is ever passed, so each load shows the loading view first.
        if (-1 == type) {
            helper.showLoadingView();
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);

        LogUtils.i("=========请求参数", params.toString());
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.getEmployeeGroup")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getSortList(-1);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("myTag", "response :" + response);
                            // An errno of "0" is success; any other value shows the error view
                            // with a retry.
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                List<GroupingBean> objectsList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), GroupingBean.class);
                                if (null != objectsList && objectsList.size() > 0) {
                                    helper.showDataView();
                                    List<GroupingBean> tempList = new ArrayList<GroupingBean>();
                                    tempList.clear();
                                    for (int i = 0; i < objectsList.size(); i++){
                                        String groupid = objectsList.get(i).getGroupid();
                                        // Keeps only groups that have a real id: a row with an
                                        // empty id or "0" is dropped, so for ids "3", "0" and ""
                                        // only "3" stays.
                                        if (!TextUtils.isEmpty(groupid) && !"0".equals(groupid)){
                                            tempList.add(objectsList.get(i));
                                        }
                                    }
                                    // This runs once per successful load; reloads start only from
                                    // error views, so it appends just one load's rows.
                                    oldList.addAll(tempList);
                                    if (tempList.size()>0){
                                        // The first kept row starts marked as clicked; the add
                                        // button later clears the mark on all rows.
                                        tempList.get(0).setClicked(true);
                                    }
                                    adapter.setNewData(tempList);
                                } else{
                                    // Shown when the server list is null or empty; if filtering
                                    // removes every row, the data view is shown with no rows
                                    // instead.
                                    helper.showEmptyView("暂无类别，快去添加吧~");
                                }
                            } else {
                                helper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getSortList(-1);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that can't be parsed gets the same error view and retry
                            // as a failed request.
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getSortList(-1);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 保存排序列表
     */
    private void submitList() {
        // The progress dialog is hidden in both callbacks below.
        CustomProgress.show(this, "保存中...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        if (adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // For rows A (id 5) and a new row B (id 0), this sends newGroup[0][groupid]=5,
                // newGroup[0][groupName]=A, newGroup[0][listorder]=0, then the same keys for index
                // 1 with id 0 and order 1; names are sent untrimmed.
                params.put("newGroup[" + i + "][groupid]", adapter.getData().get(i).getGroupid());
                params.put("newGroup[" + i + "][groupName]", adapter.getData().get(i).getGroupName());
                params.put("newGroup[" + i + "][listorder]", String.valueOf(i));
            }
        } else {
            // With no rows the key is still sent, with an empty value.
            params.put("newGroup", "");
        }

        // This depends on GroupingBean equality. Afterwards delList holds only the groups loaded
        // but no longer in the list.
        List<GroupingBean> delList = new ArrayList<>(oldList);
        delList.removeAll(adapter.getData());
        if (delList.size() > 0) {
            for (int i = 0; i < delList.size(); i++) {
                // With oldList holding ids 5 and 7 and only 5 still in the list, this sends
                // delGroup[0]=7.
                params.put("delGroup[" + i + "]", delList.get(i).getGroupid());
            }
        } else {
            // With nothing deleted the key is still sent, with an empty value.
            params.put("delGroup", "");
        }

        LogUtils.e("=========请求参数", params.toString() + "\n---地址：https://app.example/api.php?m=circle.saveEmployeeGroup");
        OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.saveEmployeeGroup")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("保存分组：失败：" + e.toString());
                        CustomProgress.hideProgress();
                        showToast("保存失败，请检查网络！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("保存分组：成功：" + response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                // Posts MemberRefresh so listeners elsewhere can reload, then
                                // returns result code 529 with newGroup set to "1".
                                EventBus.getDefault().post(StringEvent.MemberRefresh);
                                Intent intent = new Intent();
                                intent.putExtra("newGroup", "1");
                                setResult(529, intent);
                                finish();
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // The progress dialog is already hidden, so an unparsable reply leaves
                            // the screen open with no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 保存排序列表
     */
    private void saveSortList() {
        CustomProgress.show(this, "保存中...", true, null);
        RequestParams params = new RequestParams();
        params.put("circleid", teamid);
        params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());

        for (int i = 0; i < adapter.getData().size(); i++) {
            params.put("newGroup[" + i + "][groupid]", adapter.getData().get(i).getGroupid());
            params.put("newGroup[" + i + "][groupName]", adapter.getData().get(i).getGroupName());
            params.put("newGroup[" + i + "][listorder]", String.valueOf(i));
        }

        oldList.removeAll(adapter.getData());
        if (oldList.size() > 0) {
            for (int i = 0; i < oldList.size(); i++) {
                params.put("delGroup[" + i + "]", oldList.get(i).getGroupid());
            }
        } else {
            params.put("delGroup", "");
        }

        LogUtils.e("=========请求参数", params.toString());
        AsyncHttpUtil.post("https://app.example/api.php?m=circle.saveEmployeeGroup", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("============aaa", "" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                        Intent intent = new Intent();
                        intent.putExtra("newGroup", "1");
                        setResult(529, intent);
                        finish();
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CustomProgress.hideProgress();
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
    public void onGetViewHeight(View item, View mHeadView, int position) {
        // 延迟后按软键盘高度滚动列表，使当前输入项露出
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The row's position is read when the delayed task runs, 60 ms after the callback,
                // not when the adapter calls in.
                int[] location = new int[2];
                item.getLocationOnScreen(location);

                itemY = location[1];             // 获取 item 在屏幕上的Y坐标
                LogUtils.e("=================", " itemY:" + itemY + " screenHight:" + screenHight + " softHeight:" + softHeight + " 滑动距离：" + (itemY + softHeight - screenHight));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a row top at 1500 with softHeight 800 and screenHight 1920
                        // scrolls the list by 380 px; a row far enough above the keyboard gives a
                        // negative value and scrolls the other way.
                        mRecyclerView.scrollBy(0, itemY + softHeight - screenHight);
                    }
                });
            }
        }, 60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // Releases the state views that the helper manages.
            helper.releaseVaryView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_sort_tv_add:
                // The clicked mark is cleared on every row before validation, even if validation
                // then refuses the add.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setClicked(false);
                }
                adapter.notifyDataSetChanged();

                // This is the same check as saving, so a new row is added only when all existing
                // names are non-blank and distinct.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(adapter.getData().get(i).getGroupName().trim())) {
                        showToast("请完善上一个分组名称！");
                        return;
                    } else {
                        // 如果名称不为空则保存起来
                        String groupName = adapter.getData().get(i).getGroupName().trim();
                        // 判断分组名称不能同名
                        for (int j = i + 1; j < adapter.getData().size(); j++) {
                            if (groupName.equals(adapter.getData().get(j).getGroupName().trim())) {
                                showToast("分组名称不能相同！");
                                return;
                            }
                        }
                    }
                }
                GroupingBean bean = new GroupingBean();
                // Id "0" marks a row that the server has not stored yet; submitList sends it as
                // groupid 0.
                bean.setGroupid("0");
                bean.setGroupName("");
                bean.setClicked(true);
                adapter.addData(bean);
                break;

            case R.id.activity_edit_sort_tv_adjust:
                // Entering adjust mode turns the adapter's flag on and turns the button red.
                if (type) {
                    tv_adjust.setText("调整完成");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mx_text_red));
                    adapter.setFlag(true);
                    type = false;
                } else {
                    // Leaving adjust mode clears every row's delete mark before turning the flag
                    // off.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setIsDelClcked("0");
                    }
                    tv_adjust.setText("调整分组");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mark_chuanbo));
                    adapter.setFlag(false);
                    type = true;
                }
                hideKeyboard();
                break;
        }
    }
}
