/*
 * Lists the circles the member has joined in a two-column grid, loaded by one request with no
 * paging. initView sets up the title, grid, item clicks and pull-down refresh, then calls
 * getListData with the full loading view. A successful response fills both the adapter and the
 * circleList field, and the click handler reads circleList by position. A circle named "头条圈" opens
 * HeadLineActivity; any other opens CircleActivity with its teamid and utid. Network failures, a
 * non-zero errno and unparsable JSON each show an error view whose click reloads.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.MyCircleListAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.activity.main.HeadLineActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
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

public class MyCircleActivity extends BaseActivity {
	private RecyclerView recyclerView;
	/**
	 * Holds the same items as the adapter, index for index, so a clicked position maps straight to
	 * its circle.
	 */
	private List<CircleListBean> circleList;
	private String uuid;
	private PullToRefreshScrollView pullScroll;
	private VaryViewHelper helper;
	private MyCircleListAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_my_circle);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		EaseTitleBar mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		mTitleBar.leftBack(this);
		mTitleBar.setTitle("圈子");

		/**
		 * 数据进行初始化
		 */
		circleList = new ArrayList<>();
		// Read from the shared preferences once here.
		uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();

		/**
		 * recyclerView进行初始化
		 */
		recyclerView = (RecyclerView) findViewById(R.id.mine_my_circle_list);

		/**
		 * 下拉刷新
		 */
		pullScroll = (PullToRefreshScrollView) findViewById(R.id.pull_scroll);
		// The helper swaps the pull-to-refresh view for loading, empty or error views.
		helper = new VaryViewHelper(pullScroll);
		adapter = new MyCircleListAdapter();
		// Nested scrolling is off so the grid scrolls with the surrounding pull-to-refresh
		// ScrollView instead of on its own.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if(circleList != null){
					// TextUtils.equals also returns false for a null name instead of throwing.
					if(TextUtils.equals("头条圈", circleList.get(position).getCircleName())){
						startActivity(HeadLineActivity.class);
					} else {
						Intent intent = new Intent(MyCircleActivity.this, CircleActivity.class);
						intent.putExtra("teamid", circleList.get(position).getCircleid());
						intent.putExtra("utid", circleList.get(position).getUtid());
						startActivity(intent);
					}
				}
			}
		});

		initRefresh(pullScroll);
		// Only pull-down is enabled; the pull-up handler just ends the refresh in case it fires.
		pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// type -2 with no progress means the refresh indicator is the only feedback during
				// a reload.
				getListData(-2, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullScroll.onRefreshComplete();
			}
		});

		// type -1 shows the full loading view on the first load.
		getListData(-1, false);
	}


	/**
	 * type is not sent to the server; it only picks the feedback. -1 shows the full loading
	 * view. Any other value shows the progress dialog only when isShowProgress is true.
	 */
	private void getListData(int type, boolean isShowProgress) {
		if (type == -1) {
			helper.showLoadingView();
		} else if (isShowProgress) {
			CustomProgress.show(this, "加载中", true, null);
		}

		// Only memberid and uuid are sent; there is no page, so each request returns the whole
		// list.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
		OkHttpUtils
				.post()
				.url("https://app-server.example/api.php?m=circle.getMyJoin")
				.params(params)
				.tag(this)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.log("团队列表：" + e.toString());
				// A network failure replaces the content with an error view whose click reloads
				// with the loading view.
				helper.showErrorView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getListData(-1, false);
					}
				});
				if (pullScroll != null) {
					pullScroll.onRefreshComplete();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtils.log("团队列表：" + response);
				// The refresh indicator stops before parsing, so it ends even when the JSON is
				// bad.
				if (pullScroll != null) {
					pullScroll.onRefreshComplete();
				}
				try {
					JSONObject object = new JSONObject(response);
					String errno = object.getString("errno");
					if ("0".equals(errno)) {
						List<CircleListBean> cList = FastJsonUtils.getObjectsList(object.getString("rst"), CircleListBean.class);
						if (cList != null && cList.size() > 0) {
							// 数据有
							helper.showDataView();
							// Clear then addAll keeps circleList aligned with the new rows; the
							// adapter receives cList itself.
							circleList.clear();
							circleList.addAll(cList);
							adapter.setNewData(cList);
						} else {
							// 空
							helper.showEmptyView("暂无数据", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Tapping the empty view clears the adapter's rows and reloads
									// with the loading view.
									adapter.getData().clear();
									getListData(-1, false);
								}
							});
						}
					} else {
						// A non-zero errno shows the error view; errmsg is not displayed.
						helper.showErrorView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getListData(-1, false);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparsable JSON is handled the same way as a server error.
					helper.showErrorView(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getListData(-1, false);
						}
					});
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void addListener() {

	}

	@Override
	public void initData() {

	}
}
