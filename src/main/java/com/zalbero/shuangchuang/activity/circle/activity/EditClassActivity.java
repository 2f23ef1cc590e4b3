/*
 * Lets a user edit a circle's classes: it loads the list from the server into a recycler, where
 * rows can be added, renamed, reordered by drag and deleted, and then posts the whole new order
 * plus the ids of removed rows. getRecommendList gives the adapter and oldList the same bean
 * objects, and saveSortList subtracts the current rows from oldList to find deletions. The
 * footer's add and adjust buttons go through onClick, and the title bar's save text goes through
 * its own listener. A successful save opens CircleActivity and finishes with RESULT_OK.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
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
import com.zalbero.shuangchuang.activity.circle.adapter.CircleEditSortAdapter;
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

/*
* 编辑分类
*
* */
public class EditClassActivity extends BaseActivity {

    /**
     * Circle id and user id read from the launching intent. Both go into the load request, and the
     * save request sends teamid as circleid.
     */
    String teamid;
    String utid;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.activity_editclass_recycler)
    RecyclerView mRecyclerView;
    private CircleEditSortAdapter adapter;

    private View footer;
    private TextView tv_add;

    private TextView tv_adjust;
    /**
     * While false, the adapter is in its flagged mode (setFlag(true)) and the footer button reads
     * as the finish action.
     */
    private boolean  type = true;//假：是完成  true：是其他
    /**
     * Holds the very bean objects passed to the adapter at load time, so a renamed row still
     * matches here and only rows taken out of the adapter count as deleted.
     */
    private List<TitleListBean> oldList = new ArrayList<>();//旧的编辑列表
    private int mEditFirstClassCode = 2001;

    private int mPosition;
    /* 加载、错误、数据视图切换 */
    private VaryViewHelper helper;

    private List<ClassItemBean> newClass = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views exist when initView binds them by
        // id.
        setContentView(R.layout.activity_edit_class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Binding must come first: titleBar and mRecyclerView are null until this call.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("编辑分类");
        titleBar.setRightText("保存");

        teamid = getIntent().getStringExtra("teamid");
        utid = getIntent().getStringExtra("utid");
        mPosition = getIntent().getIntExtra("position", 0);
        // Must exist before getRecommendList runs below, because that method immediately shows its
        // loading view.
        helper = new VaryViewHelper(mRecyclerView);

        /* 设置保存 */
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter field is assigned further down, but this runs only on a click, so it
                // is set by then. Names are trimmed for the blank check, but duplicates are
                // compared exactly, so "A" and "A " both pass.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(adapter.getData().get(i).getClassName().trim())) {
                        showToast("请完善分类名称！");
                        return;
                    }
                    String sortName = adapter.getData().get(i).getClassName();
                    for (int j = i + 1; j < adapter.getData().size(); j++) {
                        String sortN = adapter.getData().get(j).getClassName();
                        if (sortName.equals(sortN)) {
                            showToast("分类名称不能相同！");
                            return;
                        }
                    }
                }
                // Reached only when every name is non-blank and no two names are equal.
                saveSortList();
            }
        });


        adapter = new CircleEditSortAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Inflated without a parent. Its add and adjust views send clicks to this activity's
        // onClick.
        footer = LayoutInflater.from(this).inflate(R.layout.activity_edit_sort_footer, null);

        tv_add = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_add);
        tv_adjust = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_adjust);

        tv_add.setOnClickListener(this);
        tv_adjust.setOnClickListener(this);

        //添加底部视图
        adapter.addFooterView(footer);

        //子项点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_edit_sort_view://点击当前 改变状态
                        // Tapping a row only hides a delete button that is already shown on it. It
                        // never shows one.
                        if ("1".equals(adapter.getData().get(position).getIsDelClcked())) {
                            adapter.getData().get(position).setIsDelClcked("0");
                            adapter1.notifyDataSetChanged();

                        }
                        break;
                    case R.id.item_edit_sort_del_iv://点击删除箭头
                        // Marks the tapped row "1" and every other row "0", so at most one row
                        // shows its delete button. For example, tapping row 2 of 4 gives 0,0,1,0.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            adapter.getData().get(i).setIsDelClcked((i == position) ? "1" : "0");
                        }
                        adapter1.notifyDataSetChanged();

                        hideInputMethod();

                        break;
                    case R.id.item_edit_sort_del_tv://点击删除
                        // The bean leaves the adapter but stays in oldList, which is how
                        // saveSortList reports it in delClass.
                        adapter1.remove(position);
                        break;
                }
            }
        });

        // The callback moves items inside the adapter's own data list, so the new order is exactly
        // what saveSortList reads later by index.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);

        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };
        // Drag is started from the handle view with this id. The true argument lets a long press
        // on it begin the drag.
        adapter.enableDragItem(mItemTouchHelper, R.id.item_edit_sort_yidong_img, true);
        adapter.setOnItemDragListener(onItemDragListener);

        /* 获取服务器分类列表 */
        getRecommendList();
    }

    @Override
    public void addListener() {

    }

    /* 获取服务器分类列表 */
    private void getRecommendList() {
        // The same retry serves every error path of this request.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecommendList();
            }
        };
        // Shows the loading state, then replaces it with either the data view or an error view
        // whose retry button calls this method again.
        helper.showLoadingView();
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.getClass");
        Map<String, String> map = Z_RequestParams.getDynamicSortParams(teamid, utid);
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                helper.showErrorView(retry);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    LogUtils.e("分类数据", response);
                    // Only errno "0" is treated as success. Any other code, a missing key or
                    // unparsable JSON shows the error view with retry.
                    if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                        List<TitleListBean> classList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), TitleListBean.class);
                        helper.showDataView();
                        // If the list is null or empty, the data view still appears, but the
                        // adapter and oldList keep whatever they held before.
                        if (null != classList && classList.size() > 0) {
                            oldList.clear();
                            // Clearing first keeps oldList equal to the latest load when a retry
                            // succeeds after an earlier load.
                            oldList.addAll(classList);
                            adapter.setNewData(classList);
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


    /* 保存列表*/
    private void saveSortList() {
        // If there is no connection, nothing is sent and only a toast appears.
        if (NetUtils.isConnected(EditClassActivity.this)) {
            CustomProgress.show(this, "保存中...", true, null);
            Map<String, String> sortMap = new HashMap<>();
            sortMap.put("circleid", teamid);
            sortMap.put("utid", utid);
            sortMap.put("parentid", "0");

            // Builds indexed form keys in display order. For example, rows [A(id 5), new B] give
            // newClass[0][classid]=5, newClass[0][classname]=A, newClass[0][listorder]=0,
            // newClass[1][classid]=0, newClass[1][classname]=B, newClass[1][listorder]=1.
            if (adapter.getData().size() > 0) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    sortMap.put("newClass[" + i + "][classid]", adapter.getData().get(i).getClassid());
                    sortMap.put("newClass[" + i + "][classname]", adapter.getData().get(i).getClassName());
                    sortMap.put("newClass[" + i + "][listorder]", (i + "") );
                }
            } else {
                // When no rows remain, the bare key is still sent with an empty value so the
                // request always carries newClass.
                sortMap.put("newClass", "");
            }

                /* 被删除的分类id */
            List<TitleListBean> delList = new ArrayList<>(oldList);
            // removeAll matches by TitleListBean.equals. Example: old [A,B,C], current [A,C,D]
            // leaves [B], which is sent as delClass[0]=B's id. Row D has classid "0" and is not in
            // oldList.
            delList.removeAll(adapter.getData());
            List<String> listId = new ArrayList<>();
            if (delList.size() > 0) {
                for (int i = 0; i < delList.size(); i++) {
                    sortMap.put("delClass["+i+"]", delList.get(i).getClassid());
                }
            } else {
                // As with newClass, an empty value is sent when nothing was deleted.
                sortMap.put("delClass", "");
            }

            LogUtils.e("=========请求参数",   sortMap.toString());

            //发起请求
            PostFormBuilder sortBuilder = OkHttpUtils.post().url("https://api.example/api.php?m=circle.saveClass");
            sortBuilder.params(sortMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomProgress.hideProgress();
                    showToast("保存失败！");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // The progress dialog is hidden before parsing, so it is also gone when
                        // the JSON fails and the catch block shows its toast.
                        CustomProgress.hideProgress();
                        JSONObject jsonObject = new JSONObject(response);
                        // The server's errmsg is shown whether or not the save succeeded.
                        showToast(jsonObject.getString("errmsg"));
                        if (TextUtils.equals("0", jsonObject.getString("errno"))) {

                            Intent intent = new Intent(EditClassActivity.this, CircleActivity.class);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("utid", utid);
                            startActivity(intent);
                            // Returns RESULT_OK to any caller waiting for a result and closes this
                            // screen after opening CircleActivity with the same ids.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (JSONException e) {
                        showToast("保存失败！");
                    }
                }
            });
        } else {
            showToast("网络不可用！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_sort_tv_add://添加新分类
                // All rows are marked unclicked first, so only the row added below is marked
                // clicked.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setClicked(false);
                }
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Unlike the save check, this one does not trim names, so a name made only of
                    // spaces lets a new row be added. Duplicates block adding as well.
                    if (TextUtils.isEmpty(adapter.getData().get(i).getClassName())) {
                        showToast("请完善上一个分类名称！");
                        return;
                    }
                    String sortName = adapter.getData().get(i).getClassName();
                    for (int j = i + 1; j < adapter.getData().size(); j++) {
                        String sortN = adapter.getData().get(j).getClassName();
                        if (sortName.equals(sortN)) {
                            showToast("分类名称不能相同！");
                            return;
                        }
                    }
                }
                // New rows carry classid "0" and an empty name, and saveSortList sends both as
                // they are. The empty name blocks both save and the next add until it is filled
                // in.
                TitleListBean bean = new TitleListBean();
                bean.setClassid("0");
                bean.setClassName("");
                bean.setClicked(true);
                adapter.addData(bean);
                break;
            case R.id.activity_edit_sort_tv_adjust://调整分类
                // Switches the adapter between its normal and flagged modes and swaps the button's
                // text and color to match.
                if (type) {
                    tv_adjust.setText("调整完成");
                    tv_adjust.setTextColor(getResources().getColor(R.color.tab_color_true));
                    adapter.setFlag(true);
                    type = false;
                } else {
                    // Leaving adjust mode clears every row's delete marker, so no delete button
                    // stays visible.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setIsDelClcked("0");
                    }
                    tv_adjust.setText("调整分类");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mark_chuanbo));
                    adapter.setFlag(false);
                    type = true;
                }
                // Closes the soft keyboard in both branches, which a rename may have left open.
                hideInputMethod();
                break;
        }
    }

}
