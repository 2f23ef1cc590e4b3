/*
 * Shows one book's detail page and lets the user ask to buy it. When the view is created, the
 * views are bound, a two-column grid of recommended books and a bottom order popup are set up, and
 * a book.detail request is posted using the bookid argument. A successful reply fills the page,
 * copies name, price and thumbnail into the popup, and sets the collect and menu flags on the host
 * BookProductActivity. It then requests books of the same classes for the grid. The bookDetail
 * field is shared state: the enter-circle click, the purchase request and the collect request all
 * read it after the detail reply has set it.
 */
package com.zalbero.shuangchuang.fragment.mainfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.main.BookProductActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.adapter.mainsearchcompany.SearchCompanyBookGridAdapter;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.zalbero.shuangchuang.bean.main.BookDetailBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to be hosted by BookProductActivity, because the detail and collect replies cast the
 * activity to that type, and expects arguments holding bookid, bookclass and bookclass2.
 */
public class FindBookProductFragment extends BaseFragment {

	private ImageView mImgTitleThumb;
	private TextView mTvOriginalPrice;
	private TextView mTvSalePrice;
	private ImageView mImgCircleThumb;
	private TextView mTvMineCircleNum;
	private LinearLayout mLlMineCompanyCircle;
	private TextView mTvMineDynamicNum;
	private LinearLayout mLlMineDynamic;
	private TextView mTvMineFollowNum;
	private LinearLayout mLlMineLiked;
	private TextView bookdetailName;
	private TextView bookPiblishName;
	private TextView bookPiblishTime;
	private TextView bookCircleName;
	private TextView bookCircleDetail;
	/**
	 * Stays null until a book.detail reply with errno "0" is parsed, and is then replaced on each
	 * such reply.
	 */
	public BookDetailBean bookDetail;
	private TextView seeNum;
	private TextView bookNum;
	private TextView dynamicNum;
	/**
	 * Starts empty and is handed to the adapter. getBookData swaps in a new list and passes that
	 * list to the adapter.
	 */
	private List<BookDataBean> bookList = new ArrayList<>();
	private SearchCompanyBookGridAdapter myCircleAdapter;
	/**
	 * Created once in initOrderPopwimdow and reused for every showOrderBuy call.
	 */
	private PopupWindow orderWindow;
	private EditText edBookNumInfo;
	private TextView tvOrderBookName;
	private TextView tvOrderBookPricing;
	private NoScrollRecyclerView2 mRecyclerRecommendBookGrid;
	private LinearLayout layoutDiscount;
	/**
	 * Seeded from the fragment arguments, then overwritten by the detail reply before getBookData
	 * sends it as a list filter.
	 */
	private String bookclass;
	private String bookclass2;
	private String contactPhone;
	private TextView tvDiscountInfo;
	private TextView tvDiscountPrice;
	private ImageView ivOrderBookThumb;
	private TextView bookDiscount;
	private TextView tvTuijian;


	/**
	 * Left empty; loading starts from onCreateView through initData instead.
	 */
	@Override
	protected void lazyLoad() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's view is returned and attached by the
		// fragment machinery, not added to container here.
		View view = inflater.inflate(R.layout.fragment_find_book_product, container, false);
		// initView must run first, because initData uses mRecyclerRecommendBookGrid and the detail
		// reply writes into the views bound here.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	private void initView(View view) {
		mImgTitleThumb = (ImageView) view.findViewById(R.id.img_title_thumb);

		mTvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);

		mTvSalePrice = (TextView) view.findViewById(R.id.tv_sale_price);

		mImgCircleThumb = (ImageView) view.findViewById(R.id.img_circle_thumb);

		mTvMineCircleNum = (TextView) view.findViewById(R.id.tv_mine_circle_num);

		mLlMineCompanyCircle = (LinearLayout) view.findViewById(R.id.ll_mine_company_circle);

		mTvMineDynamicNum = (TextView) view.findViewById(R.id.tv_mine_dynamic_num);

		mLlMineDynamic = (LinearLayout) view.findViewById(R.id.ll_mine_dynamic);

		mTvMineFollowNum = (TextView) view.findViewById(R.id.tv_mine_follow_num);

		mLlMineLiked = (LinearLayout) view.findViewById(R.id.ll_mine_liked);

		bookdetailName = (TextView) view.findViewById(R.id.book_detail_name);

		bookDiscount = (TextView) view.findViewById(R.id.tv_discount_info);

		bookPiblishName = (TextView) view.findViewById(R.id.book_publishing_name);

		bookPiblishTime = (TextView) view.findViewById(R.id.book_publishing_time);

		bookCircleName = (TextView) view.findViewById(R.id.book_circle_name);

		bookCircleDetail = (TextView) view.findViewById(R.id.book_circle_detail);

		seeNum = (TextView) view.findViewById(R.id.tv_mine_book_see_num);

		bookNum = (TextView) view.findViewById(R.id.tv_mine_book_num);

		// Looks up the same id as mTvMineDynamicNum, so both fields refer to one view; the detail
		// reply writes the count through this field.
		dynamicNum = (TextView) view.findViewById(R.id.tv_mine_dynamic_num);

		tvTuijian = (TextView) view.findViewById(R.id.tv_tuijian);

		mRecyclerRecommendBookGrid = (NoScrollRecyclerView2) view.findViewById(R.id.recycler_recommend_book_grid);

		// Registers the fragment itself as the listener for the enter-circle entry; OnViewClick
		// checks for this id.
		view.findViewById(R.id.book_detail_enter_circle).setOnClickListener(this);
		layoutDiscount = (LinearLayout) view.findViewById(R.id.layout_discount);
	}

	private void initData() {
		myCircleAdapter = new SearchCompanyBookGridAdapter(bookList);
		mRecyclerRecommendBookGrid.setNestedScrollingEnabled(false);
		// Two columns. Nested scrolling is turned off just above, so the grid scrolls along with
		// the page rather than on its own.
		mRecyclerRecommendBookGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		mRecyclerRecommendBookGrid.setAdapter(myCircleAdapter);
		myCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped item's memberid is sent as circleid. from, push_uuid and
				// push_memberid are copied unchanged from the intent that opened the host
				// activity, so a chain of book pages keeps the same push context.
				String memberId = myCircleAdapter.getItem(position).getMemberid();
				Intent intent = new Intent(getActivity(), BookProductActivity.class);
				intent.putExtra("from", getActivity().getIntent().getStringExtra("from"));
				intent.putExtra("circleid", memberId);
				intent.putExtra("push_uuid", getActivity().getIntent().getStringExtra("push_uuid"));
				intent.putExtra("push_memberid", getActivity().getIntent().getStringExtra("push_memberid"));
				intent.putExtra("bookclass", myCircleAdapter.getItem(position).getBookclass());
				intent.putExtra("bookclass2", myCircleAdapter.getItem(position).getBookclass2());
				intent.putExtra("bookid", myCircleAdapter.getItem(position).getBookid());
				startActivity(intent);
			}
		});

		// The popup must exist before getBookDetail runs, because the detail reply writes into
		// tvOrderBookName, tvDiscountPrice and the other popup views.
		initOrderPopwimdow();
		// The arguments are used without a null check here, and bookid is read from them again in
		// every request.
		Bundle bundle = getArguments();
		bookclass = bundle.getString("bookclass");
		bookclass2 = bundle.getString("bookclass2");
		getBookDetail();
	}

	@Override
	public void OnViewClick(View v) {
		// Taps are ignored until the detail reply has set bookDetail, since the circle id and utid
		// come from it.
		if (v.getId() == R.id.book_detail_enter_circle && bookDetail != null) {
			Intent intent = new Intent(getActivity(), CircleActivity.class);
			intent.putExtra("teamid", bookDetail.getCircleid());
			intent.putExtra("utid", bookDetail.getUtid());
			startActivity(intent);
		}
	}

	/**
	 * The discount is given in tenths: pricing "58" with discount "8.5" gives 58 × 8.5 = 493,
	 * rounded to 493.00, then divided by 10 to give 49.3. Rounding happens before the division, so
	 * the result can carry a third decimal, which twoDecimal then rounds. BigDecimal throws
	 * NumberFormatException for either string if it is not numeric.
	 */
	private double getDiscountPrice(String pricing, String discount){
		return new BigDecimal(pricing).multiply(new BigDecimal(discount)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()/10;
	}
	/**
	 * 弹出确认下单购买信息
	 */
	public void showOrderBuy() {
		// The first child of the activity's content frame is used only as the anchor window for
		// showing the popup at the bottom.
		View root = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
		orderWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		// Dims the whole activity window to half alpha; the dismiss listener set in
		// initOrderPopwimdow brings it back to 1.
		backgroundAlpaha(getActivity(), 0.5f); //设置屏幕透明度
	}

	/**
	 * Builds the order popup once: it inflates the layout, sizes it to the screen, binds the views
	 * the detail reply fills, and wires the submit, close and text-change handlers.
	 */
	public void initOrderPopwimdow() {
		View view = getLayoutInflater().inflate(R.layout.popwindows_order_buy, null);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Full screen width and half the screen height. Focusable is true so the quantity EditText
		// can take keyboard input.
		orderWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels / 2, true);
		orderWindow.setTouchable(true);
		orderWindow.setOutsideTouchable(true);
		orderWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null)); //没有这句话，点击外部无法取消弹出框
		orderWindow.setAnimationStyle(R.style.AnimBottom);

		tvOrderBookName = (TextView) view.findViewById(R.id.tv_order_book_name);

		tvOrderBookPricing = (TextView) view.findViewById(R.id.tv_order_book_pricing);

		tvDiscountInfo = (TextView) view.findViewById(R.id.tv_discount_info);

		tvDiscountPrice = (TextView) view.findViewById(R.id.tv_order_discount_price);

		ivOrderBookThumb = (ImageView) view.findViewById(R.id.iv_book_order_thumb);

		final Button btnNext = (Button) view.findViewById(R.id.btn_order_next);

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input made only of spaces is sent as an empty count. Any other input is sent
				// untrimmed, spaces included.
				if (!TextUtils.isEmpty(edBookNumInfo.getText().toString().trim())) {
					getBookOrder(edBookNumInfo.getText().toString()); // 提交购买信息
				} else {
					getBookOrder("");
				}

			}
		});

		view.findViewById(R.id.order_pop_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderWindow.dismiss();
			}
		});

		edBookNumInfo = (EditText) view.findViewById(R.id.et_book_num_info);

		tvOrderBookPricing.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		edBookNumInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button reads 联系我 while the box is empty and 提交 once any text is typed. The
				// click sends the same intention-purchase request in both cases, differing only in
				// bookNum.
				if (TextUtils.isEmpty(s)) {
					btnNext.setText("联系我");
				} else {
					if (s.length()>0){
						btnNext.setText("提交");
					}
				}
			}

		});

		// Runs on every dismissal, whether by the close button, a touch outside, or a successful
		// order, so the dimming never outlives the popup.
		orderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpaha(getActivity(), 1f);
			}
		});
	}

	/**
	 *  设置阴影背景
	 * @param context
	 * @param bgAlpha
	 */
	public void backgroundAlpaha(Activity context, float bgAlpha) {
		// lp.alpha makes the activity window itself translucent. FLAG_DIM_BEHIND is added on every
		// call, including the call that restores alpha to 1.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 提交购买信息
	 */
	public void getBookOrder(String bookNum) {
		// The purchase needs both a stored phone and a stored nickname. If either is empty, the
		// profile editor opens instead and nothing is sent.
		String userPhone = MyApplication.getInstance().getBaseSharePreference().readUserPhone();
		String nickName = MyApplication.getInstance().getBaseSharePreference().readNickName();
		if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(nickName)) {
			startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
			return;
		}

		// The progress dialog is hidden in both onError and onResponse, so a failed request does
		// not leave it showing.
		CustomProgress.show(getActivity(), "请等待...", true, null);
		OkHttpUtils.post()
				.url("https://api.example/api.php?m=book.intentionPurchase")
				.tag(this)
				.addParams("utid", bookDetail.getUtid())
				.addParams("circleid", bookDetail.getCircleid())
				.addParams("bookNum", TextUtils.isEmpty(bookNum) ? "" : bookNum)
				.addParams("bookid", getArguments().getString("bookid"))
				.addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
				.addParams("name", MyApplication.getInstance().getBaseSharePreference().readNickName())
				.addParams("phone", MyApplication.getInstance().getBaseSharePreference().readUserPhone())
				.addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						CustomProgress.hideProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("==========数据", response);
						CustomProgress.hideProgress();
						// JSON parsing and view updates are posted to the host activity's UI
						// thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject object = new JSONObject(response);
									// Only errno "0" closes the popup, but the server's errmsg is
									// toasted whether or not the order succeeded.
									if (TextUtils.equals(object.getString("errno"), "0")) {
										orderWindow.dismiss();
									}
									showToast(object.getString("errmsg"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
	}


	/**
	 * 获取书籍详情
	 */
	public void getBookDetail() {
		// The same progress dialog is hidden when this reply arrives, and again in getBookData's
		// callbacks.
		CustomProgress.show(getActivity(), "请等待...", true, null);
		OkHttpUtils.post()
				.url("https://api.example/api.php?m=book.detail")
				.tag(this)
				.addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
				.addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
				.addParams("bookid", getArguments().getString("bookid"))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						CustomProgress.hideProgress();
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("==========数据", response);
						CustomProgress.hideProgress();
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject object = new JSONObject(response);
									if (TextUtils.equals(object.getString("errno"), "0")) {
										// The "rst" member is parsed into the bean. Every view
										// update below is skipped if parsing yields null.
										bookDetail = FastJsonUtils.parseObject(object.getString("rst"), BookDetailBean.class);
										if (bookDetail != null) {
											String titleThumb = "";
											// The first image is the header thumbnail. With no
											// images an empty path is passed to
											// getCompleteImageUrl, and Glide shows the logo
											// placeholder.
											if (bookDetail.getImgs().size() > 0) {
												titleThumb = bookDetail.getImgs().get(0).getUrl();
											}
											Glide.with(getActivity())
													.load(BaseContent.getCompleteImageUrl(titleThumb))
													.apply(new RequestOptions().centerCrop().placeholder(R.drawable.logo).dontAnimate())
													.into(mImgTitleThumb);
											// These server values replace the argument values, so
											// the recommended list is filtered by the book's
											// actual classes.
											bookclass = bookDetail.getBookclass();
											bookclass2 = bookDetail.getBookclass2();
											contactPhone = bookDetail.getContact();
											bookdetailName.setText(bookDetail.getName());
											mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
											mTvOriginalPrice.setText("￥" + bookDetail.getPricing());
											// An empty or zero discount shows the list price
											// unchanged, for example "￥58".
											if (TextUtils.isEmpty(bookDetail.getDiscount()) || Float.parseFloat(bookDetail.getDiscount()) == 0){
												mTvSalePrice.setText("￥" + bookDetail.getPricing());
											}else {
												double discountPrice = getDiscountPrice(bookDetail.getPricing(),bookDetail.getDiscount());
												// The discounted price is written with a space after
												// the sign, and the float form drops trailing zeros:
												// pricing 58 with discount 8.5 shows "￥ 49.3".
												mTvSalePrice.setText("￥ "+twoDecimal(discountPrice));
											}

											bookPiblishName.setText(bookDetail.getPublishing());
											bookPiblishTime.setText(bookDetail.getPublish_time());
											bookCircleName.setText(bookDetail.getCircleName());
											// The detail line is also filled with the circle name.
											bookCircleDetail.setText(bookDetail.getCircleName());
											Glide.with(getActivity())
													.load(BaseContent.getCompleteImageUrl(bookDetail.getLogoUrl() == null ? "" : bookDetail.getLogoUrl()))
													.apply(new RequestOptions().centerInside().placeholder(R.drawable.logo).dontAnimate())
													.into(mImgCircleThumb);
											// Empty counts from the server are shown as "0".
											seeNum.setText(TextUtils.isEmpty(bookDetail.getSeeNum()) ? "0" : bookDetail.getSeeNum());
											bookNum.setText(TextUtils.isEmpty(bookDetail.getBookNum()) ? "0" : bookDetail.getBookNum());
											dynamicNum.setText(TextUtils.isEmpty(bookDetail.getDynamicNum()) ? "0" : bookDetail.getDynamicNum());
											BookProductActivity bookProductActivity = (BookProductActivity) getActivity();

											// The activity is told only about a collected book;
											// for any other value its collect state is left as it
											// was.
											if (TextUtils.equals("1", bookDetail.getIsCollect())) {
												bookProductActivity.setCollect(bookDetail.getIsCollect());
											}
											String memberid = null;
											if (bookDetail.getMemberid() != null) {
												memberid = bookDetail.getMemberid();
											}

											// The menu flag is "1" only when the stored team id
											// equals the book's circle id.
											if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readTeamid(), bookDetail.getCircleid())) {
												bookProductActivity.setMore("1");
											} else {
												bookProductActivity.setMore("0");
											}

											//订单信息
											tvOrderBookName.setText(bookDetail.getName());
											tvOrderBookPricing.setText("￥" + bookDetail.getPricing());
											// The discount is shown with the 折 unit, for example
											// "8.5 折", or left blank when the server gives none.
											tvDiscountInfo.setText(TextUtils.isEmpty(bookDetail.getDiscount()) ? "" : bookDetail.getDiscount() + " 折");
											if (TextUtils.isEmpty(bookDetail.getDiscount()) || Float.parseFloat(bookDetail.getDiscount()) == 0){
												tvDiscountPrice.setText("￥"+bookDetail.getPricing());
											}else {
												double discountPrice = getDiscountPrice(bookDetail.getPricing(),bookDetail.getDiscount());
												tvDiscountPrice.setText("￥ "+twoDecimal(discountPrice));
											}

											String titleOrderThumb = "";
											if (bookDetail.getImgs().size() > 0) {
												titleOrderThumb = bookDetail.getImgs().get(0).getUrl();
											}
											Glide.with(getActivity())
													.load(BaseContent.getCompleteImageUrl(titleOrderThumb))
													.apply(new RequestOptions().centerCrop().placeholder(R.drawable.logo).dontAnimate())
													.into(ivOrderBookThumb);
											// The recommended list is fetched only after a
											// successful detail reply, because it depends on the
											// classes set above.
											getBookData();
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
				});
	}

	/**
	 * Rounds half-up to two places, working from the exact binary value of the double, and returns
	 * a float. For example 49.3 stays 49.3.
	 */
	private float twoDecimal(double num){
		return new BigDecimal(num).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Posts a collect or uncollect action for this book. When errno is "0", status "1" marks the
	 * book and the activity as collected and any other status marks both as not collected. Errors
	 * are ignored and no progress dialog is shown.
	 */
	public void getStore(String status) {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
		map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
		// These values come from bookDetail, so this request depends on the detail reply having
		// been loaded.
		map.put("dynamicid", bookDetail.getDynamicid());
		map.put("dataid", getArguments().getString("bookid"));
		map.put("type", "book");
		map.put("status", status);
		map.put("push_uuid", bookDetail.getUuid());
		map.put("push_memberid", bookDetail.getMemberid());
		map.put("nickname", MyApplication.getInstance().getBaseSharePreference().readNickName());
		LogUtils.e("+++++++++++---", map.toString());
		PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=dynamic.collect").tag(this);
		builder.params(map).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtils.e("====", response);
				try {
					JSONObject object = new JSONObject(response);
					// 矫正收藏后界面状态
					if (TextUtils.equals(object.getString("errno"), "0")) {
						if ((status).equals("1")) {
							bookDetail.setIsCollect("1");
							((BookProductActivity) getActivity()).setCollect("1");
						} else {
							bookDetail.setIsCollect("0");
							((BookProductActivity) getActivity()).setCollect("0");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void getBookData() {
		// ishot "1" asks for hot books. bookclass and bookclass2 are sent as they stand, including
		// null if neither the arguments nor the reply supplied them.
		HashMap<String, String> map = new LinkedHashMap<>();
		map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
		map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
		map.put("ishot", "1");
		map.put("bookclass", bookclass);
		map.put("bookclass2", bookclass2);
		LogUtils.e("+++++++++++++", map.toString());
		PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/api.php?m=book.getList").tag(this);
		builder.params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				CustomProgress.hideProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtils.e("==========数据", response);
				CustomProgress.hideProgress();
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(response);
							if (TextUtils.equals(object.getString("errno"), "0")) {
								// On success the whole list is replaced rather than appended to.
								bookList = FastJsonUtils.getObjectsList(object.getString("rst"), BookDataBean.class);
								if (bookList.size() > 0) {
									myCircleAdapter.setNewData(bookList);
								} else {
									// An empty result hides the recommendation heading and leaves
									// the adapter showing whatever it already held, which is empty
									// on first load.
									tvTuijian.setVisibility(View.GONE);

								}

							} else {
								// Non-zero errno shows the server's message and leaves the grid
								// unchanged.
								showToast(object.getString("errmsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
}
