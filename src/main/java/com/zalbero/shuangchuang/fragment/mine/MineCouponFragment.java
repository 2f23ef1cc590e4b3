/*
 * Shows the member's coupons in a pull-to-refresh list that is filled with five default
 * MineCouPonBean rows when the view is built. Pulling down resets page to 1 and empties the list,
 * and pulling up increments page. Each pull ends its indicator at once because no request is made,
 * and lazyLoad does nothing.
 */
package com.zalbero.shuangchuang.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.MineCouPonAdapter;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.bean.mine.MineCouPonBean;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MineCouponFragment extends BaseFragment {

    /**
     * Root inflated in onCreateView; initView finds its children in it, so initView must run after
     * inflation.
     */
    private View view;
    private MineCouPonAdapter adapter;
    private PullToRefreshScrollView mPullScrollView;
    private int page = 1;
    private VaryViewHelper helper;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then initView reads this view, so these two calls must stay in
        // this order.
        view = inflater.inflate(R.layout.fragment_mine_coupon, null);
        initView();
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View view) {

    }

    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        RecyclerView mine_order_lv = (RecyclerView)view.findViewById(R.id.mine_coupon_lv);
        mine_order_lv.setLayoutManager(manager);
        
        List<MineCouPonBean> list = new ArrayList<>();
        // Five default-constructed beans are the list's only content; nothing else in this class
        // adds rows.
        for (int i = 0; i < 5; i++) {
            list.add(new MineCouPonBean());
        }
        adapter = new MineCouPonAdapter(list);
        mine_order_lv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        //局部刷新的scrollview
        mPullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollView);
        // The helper wraps the pull container, but no view state is switched through it in this
        // class.
        helper = new VaryViewHelper(mPullScrollView);
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // setNewData(null) empties the list and page restarts at 1; nothing refills it, so
                // the list stays empty afterwards.
                adapter.setNewData(null);

                // Ended immediately, because no asynchronous load follows that would end the pull
                // later.
                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page only counts pull-ups here; nothing else in this class reads it.
                page++;

                if (mPullScrollView.isRefreshing()) {
                    mPullScrollView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
