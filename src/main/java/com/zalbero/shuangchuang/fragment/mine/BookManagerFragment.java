/*
 * Shows the signed-in member's books in a paged list that is refreshed by pulling down and
 * extended by pulling up, and lets each row open the book editor or change the book's shelf state.
 * onCreateView builds the list and the pull container, then lazyLoad fetches page 1 once the view
 * exists and the fragment is visible. getData posts member ids from the shared preferences, plus
 * the current page, to the list endpoint and appends each non-empty result to the adapter. page is
 * rolled back when a request fails or returns nothing. A successful shelf change clears the list
 * and reloads it from page 1.
 */
package com.zalbero.shuangchuang.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.mine.EditBookManagerActivity;
import com.zalbero.shuangchuang.activity.mine.SubmitCompanyApproveActivity;
import com.zalbero.shuangchuang.adapter.mine.BookManagerAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.main.BookDetailBean;
import com.zalbero.shuangchuang.bean.mine.BookManagerBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.zalbero.shuangchuang.view.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
 * 书籍管理fragment
 */
@SuppressLint("ValidFragment")
public class BookManagerFragment extends BaseFragment {
    private ImageView mImgTitleThumb;
    private RecyclerView bookManagerList;
    private BookManagerAdapter adapter;
    private BookDetailBean bookDetail;

    /**
     * The list variant chosen by whoever constructs the fragment; initView passes it to
     * BookManagerAdapter.
     */
    private int type;
    private BookManagerFragment bookManagerFragment;
    private PullToRefreshScrollView mPullScrollView;
    /**
     * 1-based page number for the next list request. Pull-down resets it to 1 and pull-up
     * increments it, while failed or empty loads step it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Switches the pull container between its loading, data and empty views.
     */
    private VaryViewHelper helper;

    /**
     * Set only after the view is inflated, so lazyLoad loads only once initView has created the
     * adapter and helper.
     */
    private boolean isPrepared;

    /**
     * type arrives through the constructor rather than the arguments Bundle, hence the suppressed
     * ValidFragment lint check.
     */
    @SuppressLint("ValidFragment")
    public BookManagerFragment(int type) {
        this.type = type;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_book_manager, null);
        initView(view);
        // isPrepared is set after initView, so this lazyLoad call and any later ones find the
        // adapter and helper already built.
        isPrepared = true;
        lazyLoad();
        return view;
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View view) {

    }

    public void initView(View view) {

        bookManagerList = (RecyclerView) view.findViewById(R.id.book_manager_lv);
        List<BookManagerBean.RstBean> objList = new ArrayList<>();
        bookManagerList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // The adapter starts on an empty list; rows arrive later through addData in getData or
        // fmGetData.
        adapter = new BookManagerAdapter(objList, type);
        bookManagerList.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by position in the adapter's current data, so position must
                // still match the list at the moment of the click.
                BookManagerBean.RstBean rstBean = (BookManagerBean.RstBean) adapter.getData().get(position);
                String dataid = rstBean.getDataid();
                // A null dataid becomes an empty string so the extra is never null; for example, a
                // row without dataid opens the editor with bookid "".
                String bookid = (dataid == null) ? "" : rstBean.getDataid();
                String circleid = "";
                switch (view.getId()) {
                    case R.id.book_manager_edit: // 跳转至编辑页
                        Intent intent = new Intent(getActivity(), EditBookManagerActivity.class);
                        intent.putExtra("bookid", bookid);
                        startActivity(intent);
                        break;
                    case R.id.rv_book: // 跳转至编辑页，带上圈子id
                        // circleid stays "" unless the row carries one, and the extra from is set
                        // to "0" only on this path.
                        if (rstBean.getCircleid() != null) {
                            circleid = rstBean.getCircleid();
                        }
                        Intent intent1 = new Intent(getActivity(), EditBookManagerActivity.class);
                        intent1.putExtra("bookid", bookid);
                        intent1.putExtra("circleid", circleid);
                        intent1.putExtra("from", "0");
                        startActivity(intent1);
                        break;
                    case R.id.ll_submit: // 各种按钮
                        // The action is chosen by the adapter's field i, read from the fragment's
                        // adapter rather than the listener parameter. Values 0 or 1 open
                        // SubmitCompanyApproveActivity, 2 calls isShelves with "0", 3 calls it
                        // with "1", and any other value does nothing.
                        int tag = BookManagerFragment.this.adapter.i;
                        BookManagerBean.RstBean bean = (BookManagerBean.RstBean) adapter.getData().get(position);
                        String did = "";
                        if (bean.getDataid() != null) {
                            did = bean.getDataid();
                        }

                        if (tag == 0 || tag == 1) {
                            Intent intent2 = new Intent(getActivity(), SubmitCompanyApproveActivity.class);
                            startActivity(intent2);
                        }
                        if (tag == 2) { // 下架
                            isShelves("0", did, position);

                        }
                        if (tag == 3) { // 上架
                            isShelves("1", did, position);
                        }
                        break;
                }
            }
        });

        //局部刷新的scrollview
        mPullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView);
        // The helper wraps the pull container and shows its loading view until the first response
        // or error replaces it.
        helper = new VaryViewHelper(mPullScrollView);
        helper.showLoadingView();// 先显示加载中
        // BOTH enables both pull-down refresh and pull-up paging.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Old rows are cleared before the request because getData appends; without this
                // step, page 1 would be added after the stale rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; onError and the empty-result branch
                // step it back.
                page++;
                getData();
            }
        });
    }

    /**
     * Requests the current page and appends the result, so each caller decides whether to clear
     * the list first.
     */
    private void getData() {

        Map<String, String> map = new LinkedHashMap<>();
        // Identity values come from the application singleton's shared preferences, and
        // LinkedHashMap keeps the parameters in insertion order.
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("page", page + "");
        map.put("t", "book");
        // getArguments() is dereferenced directly, so an arguments Bundle must be set. A non-empty
        // status is forwarded as bookStatus; an absent or empty one sends no filter.
        if (!TextUtils.isEmpty(getArguments().getString("status"))) {
            map.put("bookStatus", getArguments().getString("status"));
        }

        LogUtils.e("@@@@@@@@@@@", map.toString());

        OkHttpUtils.post()
                .url("https://books.example/api.php?m=dynamic.getList")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The pull indicator is ended only if a pull started this load, since
                        // lazyLoad requests run without one.
                        if (mPullScrollView.isRefreshing()) {
                            mPullScrollView.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
                        // Undoes a pull-up's increment so the next pull-up asks for the same page
                        // again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Leaves the loading view even on failure, so the list stays reachable for
                        // another pull.
                        helper.showDataView();

                    }


                    @Override
                    public void onResponse(String response, int id) {

                        // The loading state ends as soon as any response arrives, before the
                        // response is parsed.
                        helper.showDataView();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            // The progress dialog is opened by isShelves and submitConsultOrder,
                            // not by list loads, so it is hidden only when it is showing.
                            if (CustomProgress.dialogIshowing()) {

                                CustomProgress.hideProgress();
                            }
                            LogUtils.e("================", response);
                            // errno "0" means success with the rows in rst; any other value shows
                            // errmsg. getString throws JSONException when a key is missing, which
                            // lands in the catch below.
                            String errno = jsonObject.getString("errno");
                            if ("0".equals(errno)) {
                                List<BookManagerBean.RstBean> beanList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), BookManagerBean.RstBean.class);

                                if (beanList == null || beanList.size() <= 0) {
                                    // An empty page steps back. From page 1, page reaches 0, is
                                    // reset to 1 and shows the empty view, whose click retries.
                                    // From page 3, page becomes 2 and only a toast appears,
                                    // leaving the loaded rows in place.
                                    page--;
                                    if (page == 0) {
                                        page = 1;
                                        helper.showEmptyView("暂无数据", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                getData();
                                            }
                                        });
                                    } else {
                                        showToast("没有更多数据了！");
                                    }


                                } else {
                                    helper.showDataView();
                                    // Appends after the rows already shown; pull-down and lazyLoad
                                    // clear the list before requesting page 1.
                                    adapter.addData(beanList);
                                }

                            } else {
                                // A server-reported error rolls back a pull-up page the same way a
                                // network error does.
                                if (page > 1) {
                                    page--;
                                }
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable response also closes the dialog and rolls back the
                            // page before the failure toast.
                            CustomProgress.hideProgress();
                            if (page > 1) {
                                page--;
                            }
                            showToast("加载失败");
                        }

                        // Runs after each of the three branches above, so a pull indicator ends
                        // once any response has been handled.
                        if (mPullScrollView.isRefreshing()) {
                            mPullScrollView.onRefreshComplete();
                        }
                    }

                });
    }

    /**
     * 上下架操作
     *
     * @param flag
     * @param dataId
     */
    private void isShelves(String flag, String dataId, final int position) {

        // Sends dataId with status flag; the tap handler passes "0" for tag 2 and "1" for tag 3.
        // The dialog stays up until a callback hides it.
        CustomProgress.show(getActivity(), "加载中...", true, null);

        Map<String, String> map = new LinkedHashMap<>();
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("dataid", dataId);
        map.put("status", flag);

        LogUtils.e("@@@@@@@@@@@", map.toString());

        OkHttpUtils
                .post()
                .url("https://books.example/api.php?m=publish.isupbook")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                        // On network failure the dialog closes and a toast reports it, leaving the
                        // list unchanged.
                        showToast("操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            if (CustomProgress.dialogIshowing()) {

                                CustomProgress.hideProgress();
                            }

                            LogUtils.e("======guo==========", response);

                            String errno = jsonObject.getString("errno");
                            if ("0".equals(errno)) {

                                // On success the tapped row's status is set to "1", then the list
                                // is cleared and reloaded from page 1 so it matches the server.
                                // position must still index the row that was tapped.
                                adapter.getData().get(position).setStatus("1");
                                adapter.notifyDataSetChanged();
                                page = 1;
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                getData();

                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 确认咨询订单
     *
     * @param orderid
     * @param postion
     */
    private void submitConsultOrder(String orderid, final int postion) {
        // Confirms order orderid for the current member. On errno "0" the row at postion gets
        // status "1" in place without a reload, and the server's errmsg is shown on success and
        // failure alike.
        CustomProgress.show(getActivity(), "加载中...", true, null);

        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());

        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("orderid", orderid);

        LogUtils.e("======", map.toString());

        OkHttpUtils
                .post()
                .url("https://books.example/api.php?m=book.consult_order_ok")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only closes the dialog, with no message to the user.
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            if (CustomProgress.dialogIshowing()) {

                                CustomProgress.hideProgress();
                            }

                            String errno = jsonObject.getString("errno");
                            if ("0".equals(errno)) {

                                adapter.getData().get(postion).setStatus("1");
                                adapter.notifyDataSetChanged();

                            }
                            LogUtils.e("================", response);
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Appends rows supplied from outside without making a request; initView must have run, since
     * helper and adapter are created there.
     */
    public void fmGetData(List<BookManagerBean.RstBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            helper.showDataView();
            adapter.addData(beanList);
        } else {
            // A null or empty list shows the empty view only when nothing is listed yet, so
            // existing rows stay visible.
            if (adapter.getData().size() == 0) {
                helper.showEmptyView();
            }
        }
    }

    public void clearData() {

        // Replaces the adapter's data via setNewData(null); page is left unchanged, so a caller
        // reloading afterwards must reset it.
        adapter.setNewData(null);
    }


    @Override
    protected void lazyLoad() {
        // Data loads only when the view is built and the fragment is visible; page 1 is loaded
        // into a cleared list because getData appends.
        if (isPrepared && isVisible) {
            //在视图初始化完毕且视图可见的情况下 加载数据
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData();

        }
    }
}
