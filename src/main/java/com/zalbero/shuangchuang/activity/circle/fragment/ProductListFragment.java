/*
 * Shows products in a RecyclerView page by page, posting one request per page and turning the
 * response's rst array into ProductBean rows. OnActCreate builds the adapter, wires its load-more
 * callback to setData(false), then calls setData(true) for page one. The page field is shared by
 * setData, params and the callbacks: setData moves it before params reads it, and failed
 * load-mores step it back. onDestroy cancels requests tagged with this fragment.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ProductListAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBean;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One product category of a circle, page by page (m=marketingInfo.getList). Arguments "classid"
 * (empty = all), "teamid", "utid", "role", "isComment".
 */
public class ProductListFragment extends BaseFragment {

    protected BaseQuickAdapter<ProductBean, BaseViewHolder> adapter;
    /**
     * Holds the last page requested; params reads it, so setData updates it before building the
     * request.
     */
    protected int page = 1;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.product_list_rv);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        // Bound to recyclerView, so reaching the end of the list calls setData(false) for the next
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                setData(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        setData(true);
    }

    /**
     * Subclasses may override this; the load-more setup applies to whatever adapter it returns.
     */
    protected BaseQuickAdapter<ProductBean, BaseViewHolder> createAdapter() {
        return new ProductListAdapter();
    }

    protected Map<String, String> params() {
        Bundle args = getArguments();
        return Z_RequestParams.getProductListParams(args.getString("utid"), args.getString("teamid"), args.getString("classid"), page);
    }

    /** Reloads from the first page, or appends the next one. */
    public void setData(final boolean isRefresh) {
        // If called before OnActCreate, setData does nothing and leaves page unchanged.
        if (adapter == null) {
            return;
        }
        // Example: with pages 1 to 3 shown, a load-more sets page to 4, while a refresh resets it
        // to 1.
        page = isRefresh ? 1 : page + 1;
        OkHttpUtils.post().url("https://api.example/api.php?m=marketingInfo.getList").tag(this).params(params()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isRefresh) {
                    // Undoes the advance so a retry asks for the same page: if page 4 fails, page
                    // goes back to 3.
                    page--;
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    List<ProductBean> list = "0".equals(object.getString("errno"))
                            ? FastJsonUtils.getObjectsList(object.getString("rst"), ProductBean.class) : null;
                    if (isRefresh) {
                        // A refresh replaces all rows, even with null when errno is not "0".
                        adapter.setNewData(list);
                    } else if (list != null) {
                        adapter.addData(list);
                    }
                    // An empty or null page ends paging; a page with items allows the next
                    // load-more.
                    if (list == null || list.isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    if (!isRefresh) {
                        page--;
                    }
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests that setData tagged with this fragment and that are still pending.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
