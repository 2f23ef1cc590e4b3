/*
 * Shows the signed-in member's consultation orders as a paged list with pull-down reload and
 * pull-up paging. initView builds the adapter and the refresh listeners, then calls getData for
 * page 1. getData posts memberid, uuid and the shared page field, and appends each non-empty page
 * to the adapter. The page field is stepped back when a page comes back empty or the request
 * fails. Tapping ll_submit on an order whose status is "0" posts its order id to a second endpoint
 * and marks the row "1" on success, while the other child views open the book details or dial the
 * contact.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.adapter.mine.MineConsultdApter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderConsult;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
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

public class MineConsultActivity extends BaseActivity {
	private PullToRefreshScrollView mPullScrollView;
	private RecyclerView orderConsultList;
	private MineConsultdApter adapter;
	/**
	 * Page number sent to the server, starting at 1. It moves forward before each pull-up request
	 * and moves back when that page comes back empty or fails, so it never stays below 1.
	 */
	private int page = 1;
	private VaryViewHelper helper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_consult);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.leftBack(this);
		titleBar.setTitle("我的咨询");
		orderConsultList = (RecyclerView) findViewById(R.id.order_consult_lv);
		// The adapter starts with an empty list; rows arrive only through getData or fmGetData.
		List<OrderConsult> orderConsults = new ArrayList<>();
		orderConsultList.setLayoutManager(new LinearLayoutManager(MineConsultActivity.this));
		adapter = new MineConsultdApter(orderConsults);
		orderConsultList.setAdapter(adapter);
		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				switch (view.getId()){
					// Only orders with status "0" are submitted; a successful submit sets the row
					// to "1", so a second tap on that row sends nothing.
					case R.id.ll_submit:
						//提交
						if (adapter.getData().get(i).getStatus().equals("0")){
							submitConsultOrder(adapter.getData().get(i).getOrderid(), i);
						}

						break;
					// Opens BookProductActivity with this row's book, circle, uuid, member and
					// contact fields as extras, plus from set to "0".
					case R.id.rv_consult:
						//书的详情
						startActivity(new Intent(MineConsultActivity.this, BookProductActivity.class)
								.putExtra("bookid", adapter.getData().get(i).getBookid())
								.putExtra("circleid", adapter.getData().get(i).getCircleid())
								.putExtra("push_uuid",adapter.getData().get(i).getUuid())
								.putExtra("push_memberid",adapter.getData().get(i).getMemberid())
								.putExtra("contact", adapter.getData().get(i).getContact_way())
								.putExtra("from","0"));
						break;
					// Passes the row's contact_way to SystemUtil.callPhone.
					case R.id.tv_mine_consult_contact_way:
						//拨打电话
						SystemUtil.callPhone(MineConsultActivity.this, adapter.getData().get(i).getContact_way());
						break;
				}
			}
		});
		mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollView);
		helper = new VaryViewHelper(mPullScrollView);
		// BOTH enables pull-down for reload and pull-up for the next page.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reset to the first page and empty the adapter before requesting, because getData
				// appends; without the clear, page 1 would be added below the old rows.
				page=1;
				adapter.setNewData(null);
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page moves forward before the request; getData's callbacks step it back if
				// that page is empty or fails, so the next pull-up asks for the same number again.
				page++;
				getData();
			}
		});
		// First load, page 1.
		getData();
	}

	private void getData() {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
		params.put("page", page+"");
		LogUtils.e("我的咨询参数", params.toString());
		// The response is read as JSON with errno, rst (the list) and errmsg.
		OkHttpUtils.post().tag(this).url("https://app-server.example/api.php?m=book.consult_order").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// On a network failure the page is stepped back so a retry repeats it; page 1 is
				// never lowered.
				if (page > 1) {
					page--;
				}
				if(mPullScrollView.isRefreshing()) {
					mPullScrollView.onRefreshComplete();
				}
				CustomProgress.hideProgress();
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);
					if (CustomProgress.dialogIshowing()) {
						CustomProgress.hideProgress();
					}
					LogUtils.e("我的咨询列表==", response);
					if ("0".equals(object.getString("errno"))) {
						List<OrderConsult> orderConsults = FastJsonUtils.getObjectsList(object.getString("rst"), OrderConsult.class);
						if (orderConsults != null && orderConsults.size()>0){
							helper.showDataView();
							// addData appends, so pages pile up in order until a pull-down clears
							// them.
							adapter.addData(orderConsults);
						}else {
							// Empty page: step back. Example: pull-up from 2 to 3 returns nothing,
							// page returns to 2 and "no more data" is shown; on the first load
							// page goes 1 to 0, is reset to 1, and the empty view offers a reload
							// of page 1.
							page--;
							if(page==0){
								page=1;
								helper.showEmptyView("暂无数据", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getData();
									}
								});
							}else{
								showToast("没有更多数据了！");
							}
						}
					}else {
						// Server-side error: step back unless already at page 1, then show the
						// server's errmsg.
						if (page > 1) {
							page--;
						}
						showToast(object.getString("errmsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Stops the refresh indicator after every response, including one that failed to
				// parse.
				if(mPullScrollView.isRefreshing()) {
					mPullScrollView.onRefreshComplete();
				}

			}
		});
	}

	/**
	 * 确定报价
	 */
	private void submitConsultOrder(String orderId, int position) {
		// Shows a progress dialog for the submit; position is the adapter index captured at tap
		// time and is used to update that row on success.
		CustomProgress.show(this, "加载中...", true, null);
		Map<String, String> params = new LinkedHashMap<>();
		params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
		params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
		params.put("orderid", orderId);
		LogUtils.e("======", params.toString());
		OkHttpUtils.post().tag(this).url("https://app-server.example/api.php?m=book.consult_order_ok").params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure only closes the dialog, with no message.
				CustomProgress.hideProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject object = new JSONObject(response);
					if (CustomProgress.dialogIshowing()) {
						CustomProgress.hideProgress();
					}
					// On success the row is marked "1" locally instead of reloading the list;
					// notifyDataSetChanged redraws the rows.
					if ("0".equals(object.getString("errno"))) {
						adapter.getData().get(position).setStatus("1");
						adapter.notifyDataSetChanged();
					}
					LogUtils.e("================", response);
					// errmsg is shown for success and failure alike.
					showToast(object.getString("errmsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					// The dialog is hidden here too, since the hide above runs only after the JSON
					// parses.
					CustomProgress.hideProgress();
				}
			}
		});
	}

	/**
	 * Appends a list supplied by the caller; an empty or null list shows the empty view only when
	 * the adapter holds no rows, so existing rows stay visible.
	 */
	public void fmGetData(List<OrderConsult> orderConsults) {
		if (orderConsults != null && orderConsults.size()>0){
			helper.showDataView();
			adapter.addData(orderConsults);
		}else if (adapter.getData().size() == 0){
			helper.showEmptyView();
		}

	}


	/**
	 * Empties the adapter; the page field is left unchanged.
	 */
	public void clearData() {
		adapter.setNewData(null);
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
}
