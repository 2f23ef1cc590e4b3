/*
 * Shows the user's addresses from the server in a list and lets them be added, edited, deleted or
 * marked default, or, in select mode, picked and returned to the caller. getAddress loads the list
 * into mList and the adapter. Every item action reads mList by adapter position, so mList must
 * stay the list the adapter shows. Adding and editing go through EditAddressActivity and come back
 * in onActivityResult, which posts the returned bean and then reloads. Delete and edit reload the
 * whole list after success, while setting a default only updates the flags locally.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.AddressManageAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.SGQ_RequestParams;
import com.zalbero.shuangchuang.bean.AddressBean;
import com.zalbero.shuangchuang.event.RefreshDefaultAddressEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.http.NetUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理
 */
public class AddressManageActivity extends BaseActivity {
	private List<AddressBean> mList = new ArrayList<AddressBean>();
	private RecyclerView mRecyclerView;
	private AddressManageAdapter mAdapter;
	private EaseTitleBar mTitleBar;
	private VaryViewHelper mHelper;
	private int editPosition = -1;
	/**
	 * Request codes route results in onActivityResult: EDIT for an existing address, SAVE for a
	 * new one.
	 */
	private static final int EDIT_REQUESTCODE = 0;
	private static final int SAVE_REQUESTCODE = 1;
	/**
	 * True when the screen is launched to pick an address; only then does tapping an item return
	 * it.
	 */
	private boolean isSelect;
	/**
	 * Result code sent back with the picked address in place of RESULT_OK, so the caller must
	 * check for 1010.
	 */
	private final int CONFIRM_ORDER_TO_ADDRESS = 1010;
	/**
	 * Id of the address the caller passed in. Deleting that same address in select mode posts
	 * RefreshDefaultAddressEvent.
	 */
	private String addressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_adress_manage);
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every request in this class uses tag(this), so this cancels whatever is still in flight
		// for the screen.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	@Override
	public void initView() {
		mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		// A non-empty "title" extra replaces the default title.
		mTitleBar.setTitle(TextUtils.isEmpty(getIntent().getStringExtra("title"))?"地址管理":getIntent().getStringExtra("title"));
		mTitleBar.leftBack(this);
		mTitleBar.setRightText("添加");
		mTitleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressManageActivity.this, EditAddressActivity.class);
				// type true marks a new address; the edit path passes false along with the
				// existing bean.
				intent.putExtra("type", true);
				startActivityForResult(intent,SAVE_REQUESTCODE);
			}
		});
		mRecyclerView = (RecyclerView) findViewById(R.id.sctivity_addressmanage_rv);

	}

	@Override
	public void initData() {
		isSelect = getIntent().getBooleanExtra("isSelect",false);
		addressId = getIntent().getStringExtra("addressId");
		mHelper = new VaryViewHelper(mRecyclerView);
		mAdapter = new AddressManageAdapter(mList);
		mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				switch (view.getId()) {
					//编辑
					case R.id.item_addressmanage_ll_edit:
						startActivityForResult(new Intent(AddressManageActivity.this, EditAddressActivity.class).putExtra("bean", (Serializable) mList.get(position)).putExtra("type",false), EDIT_REQUESTCODE);
						// The position is captured at click time, before any reload can change
						// mList.
						editPosition = position;
						break;

					//删除
					case R.id.item_addressmanage_ll_delete:

						// Deletion starts only from the dialog's ok callback; no() closes it with
						// no request.
						DialogUtil.showCustomDialog(AddressManageActivity.this, "是否确定删除该地址", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
							@Override
							public void ok() {
								delet(mList.get(position).getId(),position);
							}

							@Override
							public void no() {

							}
						});

						break;

					//设为默认
					case R.id.item_addressmanage_ll_setmoren:
						// Only entries flagged "0" send a request, so tapping the current default
						// does nothing.
						if (TextUtils.equals("0", mList.get(position).getIsdefault())) {
							setMoRen(mList.get(position).getId(), position);
						}
						break;

					//当前item
					case R.id.item_addressmanage_ll_main:

						if (isSelect) {

							Intent intent = new Intent();
							intent.putExtra("address", (Serializable) mList.get(position));
							setResult(CONFIRM_ORDER_TO_ADDRESS, intent);
							finish();
						}

						break;

					default:
						break;
				}
			}
		});

		getAddress(-1);

	}

	/**
	 * isFirst picks the feedback. -1 (first load or retry) shows the full-screen loading view. -2
	 * (reload after delete or edit) skips that view and dismisses the progress dialog when the
	 * reply arrives. Any other value does neither.
	 */
	private void getAddress(final int isFirst) {

		if (isFirst==-1) {
			mHelper.showLoadingView();
		}


		OkHttpUtils.post().url("https://shop.example/index.php?m=api.users_address")
				.tag(this)
				.params(SGQ_RequestParams.getUserIdParams())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (isFirst==-2) {
							CustomProgress.hideProgress();
						}
						mHelper.showErrorView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getAddress(-1);
							}
						});
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject object = new JSONObject(response);
							mHelper.showDataView();
							if (isFirst==-2) {
								CustomProgress.hideProgress();
							}
							if (TextUtils.equals("1", object.getString("status"))) {

								// mList is replaced rather than filled, so later item clicks read
								// the new list; the adapter receives it through setNewData. A null
								// or empty list switches to the empty view.
								mList = FastJsonUtils.getObjectsList(object.getString("list"), AddressBean.class);

								if (mList!=null&&mList.size()>0) {
									mAdapter.setNewData(mList);
								}else {
									mHelper.showAddressEmptyView();
								}

							}else {
								showToast(object.getString("msg"));
							}

						} catch (JSONException e) {
							// A reply that is not valid JSON is handled like a network failure and
							// shows the error view with retry.
							onError(null, e, id);
						}
					}
				});
	}

	@Override
	public void addListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			//保存成功
			case  SAVE_REQUESTCODE:

				// The bean is read only on RESULT_OK, and a null bean is ignored.
				if (resultCode==RESULT_OK) {
					AddressBean addressBean = (AddressBean) data.getSerializableExtra("bean");

					if (addressBean!=null) {
						// New and edited addresses both go through editAddress, with type 1 for
						// new and 0 for edited.
						editAddress(1,addressBean );

					}
				}

				break;

			//编辑成功
			case  EDIT_REQUESTCODE:

				if (resultCode==RESULT_OK) {

					AddressBean addressBean = (AddressBean) data.getSerializableExtra("bean");

					if (addressBean!=null) {
						editAddress(0,addressBean );
					}

				}

				break;
			default:
				break;
		}
	}
	private void setMoRen(final String id, final int position) {

		// The network check runs before the progress dialog is shown, so being offline leaves no
		// dialog open.
		if (!NetUtils.isConnected(this)) {
			showToast("网络不可用");
			return;
		}
		CustomProgress.show(this, "操作中...", true, null);

		OkHttpUtils.post().url("https://shop.example/index.php?m=api.users_address_default")
				.tag(this)
				.params(SGQ_RequestParams.setDefaultAddress(id))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						CustomProgress.hideProgress();
						showToast("网络不给力");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject object = new JSONObject(response);
							CustomProgress.hideProgress();
							// The server's msg is shown whether or not status is "1".
							showToast(object.getString("msg"));
							if (TextUtils.equals("1", object.getString("status"))) {
									// Every flag is cleared before the tapped one is set, so at
									// most one entry is "1" without a reload. For example, flags
									// ["1","0","0"] with position 2 become ["0","0","1"].
									for (int i = 0; i < mList.size(); i++) {
										mList.get(i).setIsdefault("0");
									}
									mList.get(position).setIsdefault("1");
									mAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							onError(null, e, id);
						}
					}
				});
	}

	private void delet(final String addressid, final int position) {


		if (!NetUtils.isConnected(this)) {
			showToast("网络不可用");
			return;
		}
		CustomProgress.show(this, "删除中...", true, null);

		OkHttpUtils.post().url("https://shop.example/index.php?m=api.users_address_del")
				.tag(this)
				.params(SGQ_RequestParams.delDefaultAddress(addressid))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						CustomProgress.hideProgress();
						showToast("网络不给力");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject object = new JSONObject(response);
							CustomProgress.hideProgress();
							if (TextUtils.equals("1", object.getString("status"))) {
								// A successful delete reloads the list instead of removing the row
								// locally.
								getAddress(-2);
								// The event is posted only in select mode, and only when the
								// deleted id equals the addressId from the intent.
								if (isSelect&&TextUtils.equals(addressid,addressId)){
									EventBus.getDefault().post(new RefreshDefaultAddressEvent(true));
								}
							}
							showToast(object.getString("msg"));

						} catch (JSONException e) {
							onError(null, e, id);
						}
					}
				});

	}

	private void editAddress(final int type, AddressBean addressBean) {

		if (!NetUtils.isConnected(this)) {
			showToast("网络不可用");
			return;
		}
		CustomProgress.show(this, "更新中...", true, null);

		OkHttpUtils.post().url("https://shop.example/index.php?m=api.users_address_add")
				.tag(this)
				.params(SGQ_RequestParams.editAddress(addressBean))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						CustomProgress.hideProgress();
						showToast("网络不给力");
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							// The progress dialog is hidden before parsing, so a malformed reply
							// never leaves it open; the parse error is dropped without a toast.
							CustomProgress.hideProgress();
							JSONObject object = new JSONObject(response);
							showToast(object.getString("msg"));

							if (TextUtils.equals(object.getString("status"), "1")) {
										// Success reloads the whole list, so new and changed
										// entries come from the server rather than being merged
										// locally.
										getAddress(-2);
							}
						} catch (JSONException e) {
						}
					}
				});

	}
}
