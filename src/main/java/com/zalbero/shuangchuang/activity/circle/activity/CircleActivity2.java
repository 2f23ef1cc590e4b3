/*
 * Shows one circle's detail page: it loads the circle's details over HTTP, fills the header, and
 * then loads the circle's first-level classes, each with its sub-classes, building one tab and one
 * fragment per class. getData must succeed first, because its response stores bean and then calls
 * getDataList, and initView, setSortData and most click handlers read bean. The pull-to-refresh
 * scroll view drives the title bar fade and moves the ll_child strip between two parents, and a
 * vertical offset is kept per slot in dynamicHight and restored 50 ms after a tab or sub-class
 * switch. Publishing runs through up to three chained popups (addWindow, then
 * firstClassSortWindow, then secondClassSortWindow), with mPopPosition choosing the target screen.
 * Follow, join and quit requests update bean and the follower count in place.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.CircleAvatarAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPopSort2Adapter;
import com.zalbero.shuangchuang.activity.circle.adapter.DynamicPopSortAdapter;
import com.zalbero.shuangchuang.activity.circle.adapter.SecondClassTitleAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.zalbero.shuangchuang.activity.circle.fragment.CircleDynamicFragment;
import com.zalbero.shuangchuang.activity.circle.fragment.CircleHomePageFragment;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.activity.publish.CirclePublishSelectActivity;
import com.zalbero.shuangchuang.activity.publish.PublishHeadLineActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.StatisticsEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StatusUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.utils.toast.ToastUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.zalbero.shuangchuang.view.ObservableHorScrollView;
import com.zalbero.shuangchuang.view.SharePopupWindow;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：圈子
 *
 */
public class CircleActivity2 extends FragmentActivity implements View.OnClickListener, PlatformActionListener{
	/**
	 * ButterKnife assigns these views in onCreate, right after setContentView; until
	 * ButterKnife.bind runs they are null.
	 */
	@Bind(R.id.circle_details_civ) CircleImageView civ_head;
	@Bind(R.id.activity_circle_details_iv_surface) ImageView iv_surface;
	@Bind(R.id.activity_circle_iv_teamlogo) ImageView iv_teamlogo;
	@Bind(R.id.circle_details_iv_left) ImageView iv_left;
	@Bind(R.id.circle_details_iv_search) ImageView iv_search;
	@Bind(R.id.circle_details_iv_share) ImageView iv_share;
	@Bind(R.id.circle_details_iv_more) ImageView iv_more;
	@Bind(R.id.activity_circle_details_tv_nickname) TextView tv_nickname;
	@Bind(R.id.activity_circle_details_tv_teamname) TextView tv_teamname;
	@Bind(R.id.circle_details_tv_intro) TextView tv_intro;
	@Bind(R.id.activity_circle_details_tv_role) TextView tv_role;
	@Bind(R.id.activity_circle_details_tv_count) TextView tv_count;
	@Bind(R.id.activity_circle_tv_title) TextView tv_title;
	@Bind(R.id.circle_details_gridview_avatar) NoScrollGridView gridview_avatar;
	@Bind(R.id.activity_circle_pulltorefreshScrollView) PullToRefreshScrollView myPullToRefreshScrollView;
	@Bind(R.id.activity_circle_rl_bottom) RelativeLayout rl_bottom;
	@Bind(R.id.activity_circle_relativeLayout_info)  LinearLayout rl_info;
	@Bind(R.id.activity_circle_frameLayout_works) FrameLayout fl_works;
	@Bind(R.id.activity_circle_linearLayout_parent1) LinearLayout ll_parent1;
	@Bind(R.id.activity_circle_linearLayout_parent2) LinearLayout ll_parent2;
	@Bind(R.id.activity_circle_linearLayout_child) LinearLayout ll_child;
	@Bind(R.id.activity_circle_ll_sort) LinearLayout ll_sort;
	@Bind(R.id.activity_circle_rv_sort) RecyclerView sortRecyclerview;
	@Bind(R.id.activity_circle_hsv) ObservableHorScrollView sortScrollView;
	@Bind(R.id.activity_circle_details_ll_info) LinearLayout rl_circle_layout;
	@Bind(R.id.snack_add_rl_join) RelativeLayout rl_join;
	@Bind(R.id.snack_add_rl_add) RelativeLayout rl_add;
	@Bind(R.id.activity_circle_relativeLayout_space) RelativeLayout rl_space;
	@Bind(R.id.activity_circle_relativeLayout_title) RelativeLayout rl_title;
	@Bind(R.id.activity_circle_tl) TabLayout mTabLayout;
	/**
	 * teamid and utid come from the launching intent and go with every request and every child
	 * screen; isComment comes from the details response or getPermission and is passed to each
	 * class fragment.
	 */
	private String teamid, utid,isComment;
	/**
	 * Read from the intent in onCreate and forwarded only when an avatar in the grid is tapped.
	 */
	private String invitation;
	/**
	 * Set from the details response and again by getPermission; only "1" lets the dynamic publish
	 * option go ahead.
	 */
	private String isPublishDynamic;
	private String className;
	private int quizHeight=0;
	/**
	 * One fragment per first-level class, in the same order as firstClassTitleList and the tabs,
	 * so a tab position indexes this list directly; initView rebuilds it.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The fragment currently shown; showstart hides it before showing the next, so it must be set
	 * by initView before the first tab switch.
	 */
	private Fragment mLastFragment;
	private FragmentManager fm;
	/**
	 * Index of the first-level class whose sub-class popup is open; the second popup reads the
	 * tapped sub-class id from secondClassTitleList at this index.
	 */
	private int mPosition;
	/**
	 * Which publish option was picked in addWindow (0 to 4); both class popups map it to the
	 * screen they start.
	 */
	private int mPopPosition;
	/**
	 * Selected tab index, reset to 0 by initView and updated on every tab selection;
	 * pull-to-refresh and the sub-class strip act on the fragment at this index.
	 */
	private int mPositionTitle;
	private LinearLayout add_ll_dynamic, add_ll_askanswers, add_ll_news, add_ll_activity, add_ll_data;
	private ImageView add_iv_del;
	private SharePopupWindow sharePopupWindow;

	private TextView tvLikeFalse;
	private TextView tvLikeTrue;//已关注布局
	private TextView tvLikeNum;//关注人数
	/**
	 * Label of the extra menu entry; initView sets it to 編辑-style text only when the logged-in
	 * user id equals the circle's member id, and an empty value selects the three-option menu.
	 */
	String editCircle;
	/**
	 * Shared Intent reused by several handlers; each handler builds a new one before filling
	 * extras.
	 */
	private Intent intent;
	/**
	 * Null until the first successful details response; onActivityResult may replace it with the
	 * bean returned from an edit screen.
	 */
	private CircleDetailsBean bean;//圈子信息
	/**
	 * Switches rl_space between loading, error and data views for the details request.
	 */
	private VaryViewHelper2 helper;
	/**
	 * Saved vertical scroll offsets, one slot per first-level class or sub-class, indexed by a
	 * fragment's visiableNum or by a sub-class position; setSortData recreates it on every class
	 * load.
	 */
	private int[] dynamicHight;//动态列表的滑动距离
	private boolean isShowFirst = true;
	
	/**
	 * type -1 shows the loading view first; onActivityResult passes -2 to reload silently. On
	 * failure the error view retries with -1, so a retry always shows the loading view again.
	 */
	private void getData(final int type) {
		if (-1 == type) {
			helper.showLoadingView();
		}
		PostFormBuilder builder = OkHttpUtils.post()
				.url("https://app.example/api.php?m=circle.index");
		builder.params(Z_RequestParams.getCircleDetailsParams(utid, teamid))
				.tag(this)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						helper.showErrorView(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								getData(-1);
							}
						});
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("============", response);
						helper.showDataView();
						try {
							JSONObject object = new JSONObject(response);
							// errno "0" means success; any other value shows errmsg as a toast and
							// leaves bean unchanged.
							if (TextUtils.equals("0", object.getString("errno"))) {

								bean = FastJsonUtils.parseObject(object.getString("rst"), CircleDetailsBean.class);
								mCircleType = bean.getType();
								isPublishDynamic=bean.getIsPublishDynamic();
								isComment=bean.getIsComment();
								// For the circle named 商机圈 the header area shrinks from the 231 dp
								// set in onCreate to 153 dp and the info block is hidden;
								// refreshHover uses a smaller pin threshold for the same name to
								// match.
								if(TextUtils.equals("商机圈", bean.getCircleName())){
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_info.getLayoutParams();
									layoutParams.height =  UIUtils.dp2px(153);
									rl_info.setLayoutParams(layoutParams);
									rl_circle_layout.setVisibility(View.GONE);
								}
								// Called with false so that its response rebuilds tabs and
								// fragments through initView.
								getDataList(false);
								setData();
								avatarAdapter.setData(bean.getEmployee());
								// Fewer than three members: one column each and width n*41 +
								// (n-1)*5 dp, so two avatars give 2*41 + 5 = 87 dp and one gives
								// 41 dp. Three or more use three columns at 133 dp, which is 3*41
								// + 2*5.
								if (bean.getEmployee().size() < 3) {
									gridview_avatar.setNumColumns(bean.getEmployee().size());
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview_avatar.getLayoutParams();
									layoutParams.width = UIUtils.dp2px(bean.getEmployee().size() * 41 + (bean.getEmployee().size() - 1) * 5);
									gridview_avatar.setLayoutParams(layoutParams);
								} else{
									gridview_avatar.setNumColumns(3);
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview_avatar.getLayoutParams();
									layoutParams.width = UIUtils.dp2px(133);
									gridview_avatar.setLayoutParams(layoutParams);
								}
								avatarAdapter.notifyDataSetChanged();
								rl_bottom.setVisibility(View.VISIBLE);

								// Role "1" or "2" shows the add button and the more menu; only
								// role "1" also shows the followed label instead of the follow
								// label.
								if (TextUtils.equals(bean.getRole(), "1")
										|| TextUtils.equals(bean.getRole(), "2")) {
									rl_add.setVisibility(View.VISIBLE);
									iv_more.setVisibility(View.VISIBLE);
								} else {
									rl_add.setVisibility(View.GONE);
									iv_more.setVisibility(View.GONE);
								}
								if (TextUtils.equals(bean.getRole(), "1")) {
								    tvLikeTrue.setVisibility(View.VISIBLE);
									tvLikeFalse.setVisibility(View.GONE);
                                } else {
                                    tvLikeTrue.setVisibility(View.GONE);
                                    tvLikeFalse.setVisibility(View.VISIBLE);
                                }
								tvLikeNum.setText(bean.getEmployeeNum()+"人");
							} else {
								Toast.makeText(CircleActivity2.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Loads avatar, cover and logo with Glide, each with a placeholder; the cover has no error
	 * image, so a failed load keeps the placeholder only if Glide leaves it in place. Then fills
	 * name, nickname, intro and popularity text from bean, so bean must be non-null.
	 */
	private void setData() {
		Glide.with(this).load(BaseContent.getCompleteImageUrl(bean.getAvatar())).apply(new RequestOptions().placeholder(R.drawable.mine_head)
				.error(R.drawable.mine_head).centerCrop().dontAnimate()).into(civ_head);
		Glide.with(this).load(BaseContent.getCompleteImageUrl(bean.getSurfaceImg())).apply(new RequestOptions().placeholder(R.drawable.circle_details_bg)
				.centerCrop().dontAnimate()).into(iv_surface);
		Glide.with(this).load(BaseContent.getCompleteImageUrl(bean.getLogoUrl())).apply(new RequestOptions().placeholder(R.drawable.logo_discover)
				.error(R.drawable.logo_discover).centerInside().dontAnimate()).into(iv_teamlogo);
		tv_teamname.setText(bean.getCircleName());
		tv_nickname.setText(bean.getNickname());
		// The role label always reads 圈主 whatever bean's role is.
		tv_role.setText("圈主");
		LinearLayout ll_intro = (LinearLayout) findViewById(R.id.circle_details_ll_intro);
		// An empty intro shows the 暂无简介 text after the same prefix.
		if (!TextUtils.isEmpty(bean.getIntro())) {
			tv_intro.setText("【圈子简介】" + bean.getIntro());
		} else {
			tv_intro.setText("【圈子简介】" + "暂无简介");
		}

		// An empty seeNum counts as "0" before Integer.parseInt; a non-numeric value would make
		// parseInt throw NumberFormatException.
		tv_count.setText("人气" + BaseMethod.getNum(Integer.parseInt(TextUtils.isEmpty(bean.getSeeNum()) ? "0" : bean.getSeeNum())));
	}

	private CircleAvatarAdapter avatarAdapter;
	/**
	 * One dialog instance reused for the more menu; its option list and callback are replaced each
	 * time the more icon is tapped.
	 */
	ChooseDialogFragment cardPickerDialogFragment = new ChooseDialogFragment();
	/**
	 * Copy of the first-level classes backing the first popup; its size decides whether publishing
	 * goes straight to a screen (one class) or opens the popup (more than one).
	 */
	private List<TitleListBean> sort_list = new ArrayList<>();
	/**
	 * Shown by setSortData when the role is anything but "0"; opens EditClassActivity.
	 */
	private Button btnEditFirstClass;
	private SecondClassTitleAdapter secondClasssortAdapter;
	/**
	 * Request codes for the class editors: a RESULT_OK from the first-level editor finishes this
	 * activity, while any return from the sub-class editor reloads the classes.
	 */
	public final int mEditFirstClassCode = 2001;
	public final int mEditSecondClassCode = 2002;

	/**
	 * Taken from bean.getType() in the details response; chooses between
	 * CreateFriendCircleActivity and CreateCircleActivity in the edit entries and is passed to
	 * CircleHomepageactivity.
	 */
	private String mCircleType;
	/**
	 * Scroll distance over which the title bar fades in: 108 dp minus the status bar height,
	 * computed once in onCreate.
	 */
	private int imageWidth;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new StatusUtils().setStatusModes(this, true, true);
		setContentView(R.layout.activity_circle2);
		ButterKnife.bind(this);

		// Registration is needed for the StatisticsEvent subscriber; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		teamid = getIntent().getStringExtra("teamid");
		utid = getIntent().getStringExtra("utid");
        invitation=getIntent().getStringExtra("invitation");

        helper = new VaryViewHelper2(rl_space);

		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		btnEditFirstClass = (Button) findViewById(R.id.btn_edit_dynamic_sort);
		btnEditFirstClass.setOnClickListener(this);

		// From KitKat on, the title bar grows by the status bar height and gets top padding of
		// that height, and rl_space is pushed down by the same total so the status views start
		// below the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
			layoutParams.height = UIUtils.dp2px(45) + UIUtils.getStatusBarHeight();
			rl_title.setLayoutParams(layoutParams);
			rl_title.setPadding(0, UIUtils.getStatusBarHeight(), 0, 0);
			FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rl_space.getLayoutParams();
			layoutParams1.setMargins(0, UIUtils.dp2px(45) + UIUtils.getStatusBarHeight(), 0, 0);
			rl_space.setLayoutParams(layoutParams1);
		}
		// The title starts opaque with selected icons; the first scroll callback hands control to
		// refreshHover.
		iv_left.setSelected(true);
		iv_search.setSelected(true);
		iv_share.setSelected(true);
		iv_more.setSelected(true);
		rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
		tv_title.setText("圈子详情");
		tv_title.setTextColor(Color.argb(255, 12, 12, 12));
		// Hidden until the details response makes it visible.
		rl_bottom.setVisibility(View.GONE);
		iv_search.setEnabled(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_circle_liker);
		findViewById(R.id.ll_circle_liker).setOnClickListener(this);
		tvLikeTrue  = (TextView) findViewById(R.id.circle_liker_true);
		tvLikeFalse  = (TextView) findViewById(R.id.circle_liker_false);
		tvLikeNum = (TextView) findViewById(R.id.circle_liker_num);
		// The header spans the screen width at 231 dp tall; getData may later shrink it for one
		// circle name.
		int screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_info.getLayoutParams();
		layoutParams.width=screenWidth;
		layoutParams.height= UIUtils.dp2px(231);
		rl_info.setLayoutParams(layoutParams);
		imageWidth=UIUtils.dp2px(108)-UIUtils.getStatusBarHeight();


		// Mode.BOTH enables both pull-down and pull-up; each is forwarded to the current class
		// fragment.
		initRefresh(myPullToRefreshScrollView);
		myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				refreshHover(scrollY);

				// The offset is recorded only while the fragment area is visible, the slot array
				// exists and fragment 0 is a dynamic fragment; the slot is fragment 0's
				// visiableNum, whatever tab is selected.
				if (fl_works.getVisibility() == View.VISIBLE && dynamicHight != null && fragments.size() > 0
						&& fragments.get(0) instanceof CircleDynamicFragment)
					dynamicHight[((CircleDynamicFragment) fragments.get(0)).visiableNum] = scrollY;
			}
		});
		myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// On the tab whose class is named 关于 nothing loads, so the refresh ends at once;
				// other tabs hold a CircleDynamicFragment, as initView guarantees, which loads
				// with true for pull-down. With no classes the refresh also ends immediately.
				if(fragments.size()>0) {
					if(!firstClassTitleList.get(mPositionTitle).getClassName().equals("关于")) {
						((CircleDynamicFragment) fragments.get(mPositionTitle)).setData(true);
					}else {
						onScrollFinish();
					}
				}
				if (firstClassTitleList.size() <=0)
					onScrollFinish();
			}

			// Same dispatch as pull-down, but the fragment loads with false.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(fragments.size()>0) {
					if(!firstClassTitleList.get(mPositionTitle).getClassName().equals("关于")) {
						((CircleDynamicFragment) fragments.get(mPositionTitle)).setData(false);
					}else {
						onScrollFinish();
					}
				}
				if (firstClassTitleList.size() <=0)
					onScrollFinish();
			}
		});

		avatarAdapter = new CircleAvatarAdapter();
		gridview_avatar.setAdapter(avatarAdapter);
		// Every avatar opens the same member list screen; the tapped position is not used.
		gridview_avatar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CircleActivity2.this, TradingAreaActivity.class);
				intent.putExtra("teamid", teamid);
				intent.putExtra("utid", utid);
				intent.putExtra("creatorId", bean.getMemberid());
				intent.putExtra("memberNums", bean.getEmployeeNum());
				intent.putExtra("role", bean.getRole());
				intent.putExtra("teamname", bean.getCircleName());
				intent.putExtra("invitation", invitation);
				startActivity(intent);
			}
		});

		// The horizontal sub-class strip has nested scrolling off so the outer pull-to-refresh
		// view keeps handling vertical scrolls.
		sortRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		sortRecyclerview.setNestedScrollingEnabled(false);
		secondClasssortAdapter = new SecondClassTitleAdapter(this);
		sortRecyclerview.setAdapter(secondClasssortAdapter);
		secondClasssortAdapter.setOnClickCallBack(new SecondClassTitleAdapter.OnClickCallBack() {
			@Override
			public void onEditItemClick(final int position) {
				intent = new Intent(CircleActivity2.this, EditSecondClassActivity.class);
				intent.putExtra("teamid", teamid);
				intent.putExtra("utid", utid);
				intent.putExtra("position", mPositionTitle);
				startActivityForResult(intent, mEditSecondClassCode);
			}

			@Override
			public void onSwitchItemClick(int position) {
				changeFragment(position);
				((CircleDynamicFragment) fragments.get(mPositionTitle)).changeFragment(position);
			}
		});
		// Horizontal strip scrolling is mirrored into fragment 0, so fragments must exist before
		// the strip is scrolled.
		sortScrollView.setScrollViewListener(new ObservableHorScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(int x) {
				LogUtils.e("============activity滑动的距离", x+" ");
				((CircleDynamicFragment) fragments.get(0)).scrollSort(x);
			}
		});

		// fm and both popups are set up before getData because the request's callbacks use fm
		// through showstart and call setData on both popup adapters, which only exist after these
		// two methods run.
		fm = getSupportFragmentManager();
		selectSortPopupWindow();
		initProductSortPopupWindow();
		getData(-1);
	}

	/**
	 * Three zones: at or above the top the title is transparent with unselected icons; between 0
	 * and imageWidth the alpha is scrollY/imageWidth*255; past it the title is opaque. With
	 * imageWidth 200 px and scrollY 50 the alpha is 63.
	 */
	public void refreshHover(int scrollY)
	{
		if (scrollY <= 0) {
			iv_left.setSelected(false);
			iv_search.setSelected(false);
			iv_share.setSelected(false);
			iv_more.setSelected(false);
			rl_title.setBackgroundColor(Color.argb(0, 255,255,255));
			tv_title.setTextColor(Color.argb(0, 12,12,12));
		} else if (scrollY > 0 && scrollY < imageWidth) {
			int f = (int) (((float) scrollY / imageWidth) * 255);
			rl_title.setBackgroundColor(Color.argb(f, 255,255,255));
			tv_title.setTextColor(Color.argb(f, 12,12,12));
		} else {
			iv_left.setSelected(true);
			iv_search.setSelected(true);
			iv_share.setSelected(true);
			iv_more.setSelected(true);
			rl_title.setBackgroundColor(Color.argb(255, 255,255,255));
			tv_title.setTextColor(Color.argb(255, 12,12,12));
		}

		// Pinning: past the threshold (108 dp minus status bar for 商机圈, 185 dp minus status bar
		// otherwise) ll_child moves to ll_parent2 and ll_sort shows; below it moves back. The
		// getParent checks matter because adding a view that already has a parent throws
		// IllegalStateException.
		if(bean!=null&& TextUtils.equals("商机圈", bean.getCircleName())) {
			if (scrollY >= UIUtils.dp2px(108) - UIUtils.getStatusBarHeight()) {
				if (ll_child.getParent() != ll_parent2) {
					ll_parent1.removeView(ll_child);
					ll_parent2.addView(ll_child);
				}
				if (ll_sort.getVisibility() == View.GONE)
					ll_sort.setVisibility(View.VISIBLE);
				if (fl_works.getVisibility() == View.VISIBLE && ll_sort.getVisibility() == View.GONE)
					ll_sort.setVisibility(View.VISIBLE);
			} else {
				if (ll_child.getParent() != ll_parent1) {
					ll_parent2.removeView(ll_child);
					ll_parent1.addView(ll_child);
				}
				if (ll_sort.getVisibility() == View.VISIBLE)
					ll_sort.setVisibility(View.GONE);
			}
		}else {//其他
			if (scrollY >= UIUtils.dp2px(185) - UIUtils.getStatusBarHeight()) {
				if (ll_child.getParent() != ll_parent2) {
					ll_parent1.removeView(ll_child);
					ll_parent2.addView(ll_child);
				}
				if (ll_sort.getVisibility() == View.GONE)
					ll_sort.setVisibility(View.VISIBLE);
				if (fl_works.getVisibility() == View.VISIBLE && ll_sort.getVisibility() == View.GONE)
					ll_sort.setVisibility(View.VISIBLE);
			} else {
				if (ll_child.getParent() != ll_parent1) {
					ll_parent2.removeView(ll_child);
					ll_parent1.addView(ll_child);
				}
				if (ll_sort.getVisibility() == View.VISIBLE)
					ll_sort.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Ends the refresh animation; used where no fragment load will end it.
	 */
	public void onScrollFinish() {
		myPullToRefreshScrollView.onRefreshComplete();
	}

	@Override
	@OnClick({R.id.circle_details_rl_left, R.id.circle_details_iv_search, R.id.circle_details_iv_share,
			R.id.circle_details_iv_more, R.id.activity_circle_details_ll_info, R.id.circle_details_tv_intro,
			R.id.snack_add_btn_join, R.id.snack_add_iv
	})
	public void onClick(View view) {
		// An empty uuid means no login; share and follow then open LoginActivity instead of
		// acting.
		String uuid=MyApplication.getInstance().getBaseSharePreference().readUuId();
		switch (view.getId()) {
		case R.id.circle_details_rl_left:
			finish();
			break;
		case R.id.circle_details_iv_share:
			if (TextUtils.isEmpty(uuid)){
				startActivity(new Intent(CircleActivity2.this, LoginActivity.class));
				return;
			}
			// Nothing happens until the details response has set bean.
			if (bean == null)
				return;
			shareInfo(bean.getShare());

			break;
		case R.id.snack_add_iv: {
			// Opens the publish chooser with the circle type and its first class id from bean.
			Intent intent=new Intent(CircleActivity2.this, CirclePublishSelectActivity.class);
			intent.putExtra("type",bean.getType());
			intent.putExtra("classsid",bean.getClassid1());
			startActivity(intent);
			break;
		}
		// Only roles "1" and "2" may open the member list from the header; others get a
		// no-permission toast.
		case R.id.activity_circle_details_ll_info: {
			if (!TextUtils.equals("1", bean.getRole())&&!TextUtils.equals("2", bean.getRole())) {
				Toast.makeText(this,"暂无查看权限",Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(CircleActivity2.this, TradingAreaActivity.class);
			intent.putExtra("teamid", teamid);
			intent.putExtra("utid", utid);
			intent.putExtra("creatorId", bean.getMemberid());
			intent.putExtra("memberNums", bean.getEmployeeNum());
			intent.putExtra("role", bean.getRole());
			intent.putExtra("logourl", bean.getLogoUrl());
			intent.putExtra("teamname", bean.getCircleName());
			startActivity(intent);
			break;
		}
		// This id and ll_circle_liker are wired with setOnClickListener in onCreate, and the add_*
		// ids by addPopupWindow, not by the @OnClick list.
		case R.id.btn_edit_dynamic_sort: {
			Intent intent = new Intent(CircleActivity2.this, EditClassActivity.class);
			intent.putExtra("teamid", teamid);
			intent.putExtra("utid", utid);
			startActivityForResult(intent,mEditFirstClassCode);
			break;
		}
		// Opens the circle profile with the whole bean; result code 10002 routes the return
		// through onActivityResult.
		case R.id.circle_details_tv_intro:
			intent = new Intent(CircleActivity2.this, CircleHomepageactivity.class);
			intent.putExtra("teamid", teamid);
			intent.putExtra("utid", utid);
			intent.putExtra("role", bean.getRole());
			intent.putExtra("bean", bean);
			intent.putExtra("type", bean.getType());
			startActivityForResult(intent, 10002);
			break;
		case R.id.add_iv_del: 
			addWindow.dismiss();
			break;
		// The add_* options set mPopPosition and open the class popup when any class exists: news
		// 4, activity 3, service 2, askanswers 1, dynamic 0. The popups map 0 to
		// ReleaseDynamicActivity, 1 to ReleaseGoodsActivity, 2 to ProductEditActivity, 3 to
		// CreateAcivitiesActivity and 4 to PublishHeadLineActivity.
		case R.id.add_ll_activity:
			mPopPosition = 3;
			if (sort_list.size() > 0)
				firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
			break;
		case R.id.add_ll_askanswers:
			mPopPosition = 1;
			if (sort_list.size() > 0)
				firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
			break;
		case R.id.add_ll_dynamic:
			mPopPosition = 0;
			// Dynamic publishing needs isPublishDynamic "1". More than one class opens the class
			// popup; exactly one goes straight to ReleaseDynamicActivity with that class id, or
			// "0" when empty; with no classes nothing happens.
			if (TextUtils.equals(isPublishDynamic, "1")) {
				if (sort_list.size() > 1)
					firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
				else if(sort_list.size() == 1) {
					intent=new Intent(CircleActivity2.this, ReleaseDynamicActivity.class);
					intent.putExtra("teamid", teamid);
					intent.putExtra("utid", utid);
					intent.putExtra("classid", TextUtils.isEmpty(sort_list.get(0).getClassid()) ? "0" : sort_list.get(0).getClassid());
					intent.putExtra("classname", bean.getCircleName());
					startActivity(intent);
					addWindow.dismiss();
				}
			}
			else
				Toast.makeText(this, "您没有发布动态权限！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.add_ll_news:
			mPopPosition = 4;
			if (sort_list.size() > 0)
				firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
			break;
		case R.id.add_ll_service:
			mPopPosition = 2;
			if (sort_list.size() > 0)
				firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
			break;
		// An empty editCircle gives three options; otherwise four, with editCircle's text at index
		// 1, so the same which value means different actions in the two callbacks.
		case R.id.circle_details_iv_more:
			if (TextUtils.isEmpty(editCircle)) { // 如果不是圈主
				String strings[]=new String[] { "邀请新成员","圈子成员列表","圈子简介" };
				cardPickerDialogFragment.setDataCallback(strings,
						new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
							@Override
							public void onClickOptions(int which) {
								switch (which) {
									case 0: { //邀请新成员
										// The invitation text is built from the current bean's
										// nickname and circle name.
										if (bean==null) return;
										Intent intent = new Intent(CircleActivity2.this, CircleInviteActivity.class);
										intent.putExtra("teamid", teamid);
										intent.putExtra("utid", utid);
										intent.putExtra("role", bean.getRole());
										intent.putExtra("logourl", bean.getLogoUrl());
										intent.putExtra("circleName", bean.getCircleName());
										intent.putExtra("invitation","嗨，我是"+bean.getNickname()+"邀请你加入"+bean.getCircleName());
										startActivity(intent);
										break;
									}
									case 1: { //商圈前台 （圈子成员列表）
										Intent intent = new Intent(CircleActivity2.this, TradingAreaActivity.class);
										intent.putExtra("teamid", teamid);
										intent.putExtra("utid", utid);
										intent.putExtra("creatorId",bean.getMemberid());
										intent.putExtra("memberNums", bean.getEmployeeNum());
										intent.putExtra("role", bean.getRole());
										intent.putExtra("logourl", bean.getLogoUrl());
										intent.putExtra("teamname", bean.getCircleName());
										startActivity(intent);
										break;
									}
									case 2: //圈子资料 （圈子简介）
										Intent intent2=new Intent(CircleActivity2.this,CircleHomepageactivity.class);
										intent2.putExtra("teamid",teamid);
										intent2.putExtra("utid",utid);
										intent2.putExtra("role",bean.getRole());
										intent2.putExtra("bean",bean);
										intent2.putExtra("type",mCircleType);
										startActivityForResult(intent2,10002);
										break;
									case 3: { //编辑圈子
										Intent intent;
										if (TextUtils.equals("1", mCircleType))
											intent = new Intent(CircleActivity2.this, CreateFriendCircleActivity.class);
										else
											intent = new Intent(CircleActivity2.this, CreateCircleActivity.class);
										intent.putExtra("utid", utid);
										intent.putExtra("teamid", teamid);
										intent.putExtra("bean", bean);
										startActivityForResult(intent, 10000);
										break;
									}
								}
							}
						});
			} else {
				String strings[]=new String[] { "邀请新成员",editCircle,"圈子成员列表","圈子简介" };
				cardPickerDialogFragment.setDataCallback(strings,
						new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
							@Override
							public void onClickOptions(int which) {
								switch (which) {
									case 0: { //邀请新成员
										if (bean==null) return;
										Intent intent = new Intent(CircleActivity2.this, CircleInviteActivity.class);
										intent.putExtra("teamid", teamid);
										intent.putExtra("utid", utid);
										intent.putExtra("role", bean.getRole());
										intent.putExtra("logourl", bean.getLogoUrl());
										intent.putExtra("circleName", bean.getCircleName());
										intent.putExtra("invitation","嗨，我是"+bean.getNickname()+"邀请你加入"+bean.getCircleName());
										startActivity(intent);
										break;
									}
									// Here circle type "2" selects CreateFriendCircleActivity; the
									// result is requested with 10001, which onActivityResult
									// accepts.
									case 1: //编辑圈子
										if (TextUtils.equals("2", mCircleType))
											intent = new Intent(CircleActivity2.this, CreateFriendCircleActivity.class);
										else
											intent = new Intent(CircleActivity2.this, CreateCircleActivity.class);
										intent.putExtra("utid", utid);
										intent.putExtra("teamid", teamid);
										intent.putExtra("bean", bean);
										startActivityForResult(intent, 10001);
										break;
									case 2: { //商圈前台 （圈子成员列表）
										Intent intent = new Intent(CircleActivity2.this, TradingAreaActivity.class);
										intent.putExtra("teamid", teamid);
										intent.putExtra("utid", utid);
										intent.putExtra("creatorId", bean.getMemberid());
										intent.putExtra("memberNums", bean.getEmployeeNum());
										intent.putExtra("role", bean.getRole());
										intent.putExtra("logourl", bean.getLogoUrl());
										intent.putExtra("teamname", bean.getCircleName());
										startActivity(intent);
										break;
									}
									case 3: //圈子简介
										intent = new Intent(CircleActivity2.this, CircleHomepageactivity.class);
										intent.putExtra("teamid", teamid);
										intent.putExtra("utid", utid);
										intent.putExtra("role", bean.getRole());
										intent.putExtra("bean",bean);
										intent.putExtra("type",mCircleType);
										startActivityForResult(intent,10002);
										break;
								}
							}
						});
			}
			// Shows the dialog with whichever options and callback were just set.
			cardPickerDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
			break;
		// Follow toggle: when not joined it joins directly; when joined the circle's own member
		// cannot leave and gets a toast, and anyone else must confirm before getDataexit runs.
		case R.id.ll_circle_liker: //关注
			if (TextUtils.isEmpty(uuid)){
				startActivity(new Intent(CircleActivity2.this, LoginActivity.class));
				return;
			}
			if (TextUtils.equals("1",bean.getIsJoin())) //已加入圈子,可退出
			{
				if (TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId())) {
					Toast.makeText(this, "您是圈主不能取消关注", Toast.LENGTH_SHORT).show();
				} else {
					DialogUtil.showCustomDialog(CircleActivity2.this,
							"确定取消关注吗？" + "\n取消关注后将无法在圈子内发布内容或参与讨论",
							"确定",
							"取消",
							new DialogUtil.MyCustomDialogListener() {
								@Override
								public void ok() {
									getDataexit();
								}

								@Override
								public void no() {
								}
							});
				}
			}else {
				getDataJoin();
			}
			break;

		// The join bar calls the same join request as the follow toggle, with the same real-name
		// check.
		case R.id.snack_add_btn_join: //加入圈子！！
			getDataJoin();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Adds the fragment to the container the first time it is shown, then hides the previous one
	 * and shows it in one transaction; the sub-class strip switches to that class's list from
	 * secondClassTitleListRole.
	 */
	@SuppressWarnings("deprecation")
	private void showstart(int position) {
		
		FragmentTransaction trancation = fm.beginTransaction();
		if (!fragments.get(position).isAdded()) {
			trancation.add(R.id.activity_circle_frameLayout_works, fragments.get(position));
		}

		trancation.hide(mLastFragment).show(fragments.get(position)).commit();
		mLastFragment = fragments.get(position);
		secondClasssortAdapter.setList(secondClassTitleListRole.get(position));
	}

	/**
	 * Listeners are cleared before tabs are removed so removing tabs cannot fire showstart on the
	 * old fragments; each old fragment is removed in its own transaction before the list is
	 * cleared.
	 */
	private void initView() {
		mTabLayout.clearOnTabSelectedListeners();
		mTabLayout.removeAllTabs();
		mPositionTitle = 0;


		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < fragments.size(); i++) {
			FragmentTransaction trancation = fm.beginTransaction();
			trancation.remove(fragments.get(i));
			trancation.commit();
		}
		fragments.clear();

		// Each class gets a bundle with circle ids, bean's join and role state, isComment and the
		// class's api url, data type and id; the class named 关于 gets a CircleHomePageFragment,
		// every other a CircleDynamicFragment.
		for (int i = 0; i < firstClassTitleList.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putString("teamid", teamid);
			bundle.putString("utid", utid);
			bundle.putString("isjoin",bean.getIsJoin());
			bundle.putString("role",bean.getRole());
			bundle.putString("isComment",isComment);
			bundle.putString("apiurl", firstClassTitleList.get(i).getApiurl());
			bundle.putString("dataType", firstClassTitleList.get(i).getDataType());
			bundle.putString("classid", firstClassTitleList.get(i).getClassid());
			bundle.putInt("position", i);
			Fragment fragment =  null;
			if(firstClassTitleList.get(i).getClassName().equals("关于")) {
				fragment = new CircleHomePageFragment();
			}else {
				fragment = new CircleDynamicFragment();
			}
            // Passes the class's entry from secondClassTitleListRole, which setSortData has
            // already run on, so the fragment sees the same list the strip shows.
            bundle.putSerializable("data", (Serializable)secondClassTitleListRole.get(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
			mTabLayout.addTab(mTabLayout.newTab().setText(firstClassTitleList.get(i).getClassName()));
		}

		FragmentTransaction trancation = fm.beginTransaction();
		// Only the first fragment is added now, unless it is already added and visible; the others
		// are added lazily by showstart.
		if(fragments.size() > 0 ) {
			if (!(fragments.get(0).isAdded() && !fragments.get(0).isHidden())) {
				trancation.add(R.id.activity_circle_frameLayout_works, fragments.get(0));
				trancation.commit();
				mLastFragment = fragments.get(0);
			}
		}

		// After switching, non-关于 tabs scroll back to the offset saved under the new fragment's
		// visiableNum. The 50 ms delay lets the asynchronously committed transaction run before
		// scrolling; the Handler is created on the main thread, so runOnUiThread runs its task at
		// once.
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				showstart(tab.getPosition());
				mPositionTitle = tab.getPosition();
				if (!tab.getText().equals("关于")) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myPullToRefreshScrollView.getRefreshableView()
											.scrollTo(0, dynamicHight[((CircleDynamicFragment) fragments.get(mPositionTitle)).visiableNum]);
									refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
								}
							});
						}
					}, 50);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Only roles "1" and "2" see the more menu; editCircle gets the edit label only when the
		// logged-in user id equals the circle's member id, otherwise an empty string. Other roles
		// leave editCircle as it was.
		if (TextUtils.equals(bean.getRole(), "1") || TextUtils.equals(bean.getRole(), "2")) {
			iv_more.setVisibility(View.VISIBLE);
			editCircle = TextUtils.equals(bean.getMemberid(), MyApplication.getInstance().getBaseSharePreference().readUserId()) ? "编辑圈子" : "";
		} else{
			iv_more.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Server classes, their sub-class lists as returned (read by both popups), and per-class
	 * copies of those lists that get blank entries appended for the strip and fragments.
	 */
	private List<TitleListBean> firstClassTitleList = new ArrayList<>();
	private List<List<TitleListBean.ChildBean>> secondClassTitleList = new ArrayList<>();
    private List<List<TitleListBean.ChildBean>> secondClassTitleListRole = new ArrayList<>();
	/**
	 * false is the first load: errors show the error view and the response rebuilds tabs through
	 * initView. true follows a sub-class edit: errors stay silent and the current tab's fragment
	 * gets its new sub-classes through setSecondClassTitle.
	 */
	public void getDataList(final boolean isRefresh){
		PostFormBuilder builder = OkHttpUtils.post().url("https://app.example/api.php?m=circle.getClass").tag(this);
		builder.params(Z_RequestParams.getDynamicSortParams(teamid, utid)).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (!isRefresh)
						{
							helper.showErrorView(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									getData(-1);
								}
							});
						}
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("==========分类数据", response);
						try {
							JSONObject object = new JSONObject(response);
							if ("0".equals(object.getString("errno"))) {
								List<TitleListBean> beans = FastJsonUtils.getObjectsList(object.getString("rst"), TitleListBean.class);
								firstClassTitleList.clear();
								firstClassTitleList.addAll(beans);
								secondClassTitleList.clear();
                                secondClassTitleListRole.clear();
								List<TitleListBean.ChildBean> list = null;
								for (int i = 0; i < beans.size(); i++) {
									list = beans.get(i).getChildClass();
									// secondClassTitleListRole gets a copy of each child list, so
									// placeholders that setSortData appends through the Role list
									// stay out of secondClassTitleList and the class popups.
									secondClassTitleList.add(list);
                                    secondClassTitleListRole.add(list == null ? null : new ArrayList<TitleListBean.ChildBean>(list));
								}

								// setSortData always runs before initView, so dynamicHight,
								// sort_list and the appended blank entries exist when the
								// fragments are built.
								if (beans != null && beans.size() > 0) {
									setSortData(beans, secondClassTitleListRole, 0);

                                    if (isRefresh)
                                       setSecondClassTitle(firstClassTitleList, secondClassTitleListRole, mPositionTitle);
								}
								else {
                                    iv_left.setSelected(false);
                                    iv_search.setSelected(false);
                                    iv_share.setSelected(false);
                                    iv_more.setSelected(false);
                                    rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                    tv_title.setTextColor(Color.argb(0, 12, 12, 12));
                                }

								if (!isRefresh)
									initView();
								
								// An "agent" extra selects the first tab whose class name contains
								// it; tab.select fires onTabSelected, which switches the fragment
								// and restores scroll.
								if (!TextUtils.isEmpty(getIntent().getStringExtra("agent"))){
									String agent = getIntent().getStringExtra("agent");
									if(firstClassTitleList != null ) {
										for (int i = 0; i < firstClassTitleList.size(); i++) {
											if (firstClassTitleList.get(i).getClassName().contains(agent)) {
												TabLayout.Tab tab = mTabLayout.getTabAt(i);
												tab.select();
												break;
											}
										}
									}
								}
							} else {
								Toast.makeText(CircleActivity2.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}





	/**
	 * Popup listing first-level classes; built once in onCreate and shown from the publish
	 * options.
	 */
	PopupWindow firstClassSortWindow;

	DynamicPopSortAdapter popupSortAdapter;
	/**
	 * Tapping a class with more than one sub-class records it in mPosition and class1 and opens
	 * the sub-class popup; otherwise it starts the screen chosen by mPopPosition with that class
	 * id and sectionid "1" and dismisses all three popups.
	 */
	public void selectSortPopupWindow(){
		View view=getLayoutInflater().inflate(R.layout.popup_dynamic_selectsort, null);
		firstClassSortWindow =new PopupWindow(view,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT,true);
		firstClassSortWindow.setTouchable(true);
		firstClassSortWindow.setOutsideTouchable(true);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		firstClassSortWindow.setAnimationStyle(R.style.AnimBottom);
		popupSortAdapter = new DynamicPopSortAdapter();
		ListView listView1=(ListView)view.findViewById(R.id.popup_dynamic_sort_listview);
		listView1.setAdapter(popupSortAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (secondClassTitleList.get(position).size() > 1) {
					mPosition = position;
					// class1 is the id of the tapped class.
					class1 = sort_list.get(position).getClassid();
					secondClassPopAdapter.setData(secondClassTitleList.get(position));
					secondClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
				}
				else {
					switch (mPopPosition) {
						case 0:
							intent=new Intent(CircleActivity2.this, ReleaseDynamicActivity.class);
							break;
						case 1:
							intent=new Intent(CircleActivity2.this, ReleaseGoodsActivity.class);
							break;
						case 2:
							intent=new Intent(CircleActivity2.this, ProductEditActivity.class);
							break;
						case 3:
							intent=new Intent(CircleActivity2.this, CreateAcivitiesActivity.class);
							break;
						case 4:
							intent=new Intent(CircleActivity2.this, PublishHeadLineActivity.class);
							break;
					}
					intent.putExtra("teamid", teamid);
					intent.putExtra("utid", utid);
                    // The classid sent is the tapped class's id, or "0" when that id is empty.
                    intent.putExtra("classid", TextUtils.isEmpty(sort_list.get(position).getClassid()) ? "0" : sort_list.get(position).getClassid());
					intent.putExtra("sectionid", "1");
					intent.putExtra("classname", bean.getCircleName());

					startActivity(intent);
					secondClassSortWindow.dismiss();
					firstClassSortWindow.dismiss();
					addWindow.dismiss();
				}
			}
		});
		ImageView back=(ImageView)view.findViewById(R.id.popup_selectsort_iv_return);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstClassSortWindow.dismiss();

			}
		});
		ImageView del=(ImageView)view.findViewById(R.id.popup_selectsort_iv_del);
		del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstClassSortWindow.dismiss();
				addWindow.dismiss();
			}
		});
		
		// A release above popup_selectsort_rl's top closes this popup and addWindow; returning
		// true consumes every touch on the root view.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height=view.findViewById(R.id.popup_selectsort_rl).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						firstClassSortWindow.dismiss();
						addWindow.dismiss();
					}
				}

				return true;
			}
		});
	}

	/**
	 * Refills sort_list and the first popup, resets productHeight to one zero slot per class, and
	 * gives the second popup and the strip the list at pos. When the role is not "0" every list
	 * passed in gets one blank ChildBean appended.
	 */
	public void setSortData(List<TitleListBean> titles, List<List<TitleListBean.ChildBean>> secondClassTitleList, int pos) {
		// Scroll memory is recreated on every load, one zero slot per first-level class or per
		// sub-class of the longest list, whichever is more, so saved positions start over.
		int slotCount = titles.size();
		// Example: three classes with sub-lists of 2, 5 and 1 entries give max(3, 5) = 5 slots.
		for (List<TitleListBean.ChildBean> children : secondClassTitleList)
			if (children != null && children.size() > slotCount)
				slotCount = children.size();
		dynamicHight = new int[slotCount];
		sort_list.clear();
		sort_list.addAll(titles);
		popupSortAdapter.setData(sort_list);

		productHeight = new int[titles.size()];
		secondClassPopAdapter.setData(secondClassTitleList.get(pos));

		if (bean!=null&&!TextUtils.equals(bean.getRole(), "0")) {
			btnEditFirstClass.setVisibility(View.VISIBLE);
			for (int n = 0; n < secondClassTitleList.size(); n++){
				TitleListBean.ChildBean childBean = new TitleListBean.ChildBean();
				secondClassTitleList.get(n).add(childBean);
			}
		}
		secondClasssortAdapter.setList(secondClassTitleList.get(pos));
		secondClasssortAdapter.setIs_role(bean != null? bean.getRole() : "0");

		// The new dynamicHight holds zeros, so 50 ms later the view returns to the top and
		// refreshHover redraws the title bar for that offset.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myPullToRefreshScrollView.getRefreshableView().scrollTo(0, dynamicHight[0]);
						refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
					}
				});
			}
		}, 50);
	}

	/**
	 * Used on refresh: hands the current tab's sub-list to its fragment, which must be a
	 * CircleDynamicFragment, then updates the popup and strip. For role "1" every list gets
	 * another blank ChildBean, and the first sub-class of the first class is marked selected
	 * whatever position is.
	 */
	public void setSecondClassTitle(List<TitleListBean> titles, List<List<TitleListBean.ChildBean>> secondClassTitleList, int position) {
		((CircleDynamicFragment) fragments.get(position)).setSortData(secondClassTitleList.get(position));

		secondClassPopAdapter.setData(secondClassTitleList.get(position));

		if (bean!=null&&TextUtils.equals(bean.getRole(), "1")) {
			for (int n = 0; n < secondClassTitleList.size(); n++){
				TitleListBean.ChildBean childBean = new TitleListBean.ChildBean();
				secondClassTitleList.get(n).add(childBean);
			}
		}
		secondClassTitleList.get(0).get(0).setSelect("1");
		secondClasssortAdapter.setList(secondClassTitleList.get(position));
		secondClasssortAdapter.setIs_role(bean == null ? "0" : bean.getRole());
	}


	/**
	 * Marks only the sub-class at position as selected ("1"), all others "0", redraws the strip,
	 * then 50 ms later restores dynamicHight[position]; position therefore needs a slot, e.g.
	 * position 4 needs at least 5.
	 */
	public void changeFragment(final int position) {
		for (int i = 0; i < secondClasssortAdapter.getData().size(); i++){
			if (i == position)
				((TitleListBean.ChildBean) secondClasssortAdapter.getData().get(i)).setSelect("1");
			else
				((TitleListBean.ChildBean) secondClasssortAdapter.getData().get(i)).setSelect("0");
		}
		secondClasssortAdapter.notifyDataSetChanged();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myPullToRefreshScrollView.getRefreshableView().scrollTo(0, dynamicHight[position]);
						refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
					}
				});
			}
		}, 50);
	}

	/**
	 * Moves the sub-class strip to horizontal offset x without touching vertical scroll.
	 */
	public void scrollSort(int x) {
		sortScrollView.scrollTo(x, 0);
	}
	
	DynamicPopSort2Adapter secondClassPopAdapter;
	PopupWindow secondClassSortWindow;
	/**
	 * Set by the first popup, sent as classid by the second popup next to classid2.
	 */
	private String class1;

	/**
	 * Second popup listing one class's sub-classes. A tap starts the screen chosen by mPopPosition
	 * with class1 as classid and the tapped sub-class id from secondClassTitleList at mPosition as
	 * classid2, then closes all three popups.
	 */
	public void initProductSortPopupWindow(){
		View view=getLayoutInflater().inflate(R.layout.popup_dynamic_selectsort, null);
		secondClassSortWindow =new PopupWindow(view,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT,true);
		secondClassSortWindow.setTouchable(true);
		secondClassSortWindow.setOutsideTouchable(true);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		secondClassSortWindow.setAnimationStyle(R.style.AnimBottom);
		secondClassPopAdapter = new DynamicPopSort2Adapter();
		ListView listView1=(ListView)view.findViewById(R.id.popup_dynamic_sort_listview);
		listView1.setAdapter(secondClassPopAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (mPopPosition){
					case 0:
						intent=new Intent(CircleActivity2.this, ReleaseDynamicActivity.class);
						break; 
					case 1:
						intent=new Intent(CircleActivity2.this, ReleaseGoodsActivity.class);
						break;
					case 2:
						intent=new Intent(CircleActivity2.this, ProductEditActivity.class);
						break;
					case 3:
						intent=new Intent(CircleActivity2.this, CreateAcivitiesActivity.class);
						break;
					case 4:
						intent=new Intent(CircleActivity2.this, PublishHeadLineActivity.class);
						break;
				}					

				intent.putExtra("teamid", teamid);
				intent.putExtra("utid", utid);
				intent.putExtra("classid", class1);
				intent.putExtra("classid2", secondClassTitleList.get(mPosition).get(position).getClassid());

				intent.putExtra("classname", bean.getCircleName());
				intent.putExtra("sectionid", "1");

				startActivity(intent);
				secondClassSortWindow.dismiss();
				firstClassSortWindow.dismiss();
				addWindow.dismiss();
			}
		});
		ImageView back=(ImageView)view.findViewById(R.id.popup_selectsort_iv_return);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				secondClassSortWindow.dismiss();

			}
		});
		ImageView del=(ImageView)view.findViewById(R.id.popup_selectsort_iv_del);
		del.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				secondClassSortWindow.dismiss();
				firstClassSortWindow.dismiss();
				addWindow.dismiss();
			}
		});
		
		// Same outside-release handling as the first popup, but it closes all three windows.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height=view.findViewById(R.id.popup_selectsort_rl).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						secondClassSortWindow.dismiss();
						firstClassSortWindow.dismiss();
						addWindow.dismiss();
					}
				}

				return true;
			}
		});
	}

	/**
	 * One slot per first-level class, zero-filled by setSortData; read by changeProductFragment.
	 */
	private int[] productHeight;
	/**
	 * After 50 ms scrolls to the offset saved for position and redraws the title bar for the new
	 * offset.
	 */
	public void changeProductFragment(final int position){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myPullToRefreshScrollView.getRefreshableView().scrollTo(0, productHeight[position]);
						refreshHover(myPullToRefreshScrollView.getRefreshableView().getScrollY());
					}
				});
			}
		}, 50);
	}

	public void scrollProductSort(int x){
	}


	View addView;
    PopupWindow addWindow;
	/**
	 * Builds the publish-choice popup fresh on each call; every option routes to this activity's
	 * onClick. A release above pop_dynamic_ll_add closes it, and the window shows centred over the
	 * title with the background changed by PopupUtils.
	 */
	public void addPopupWindow() {

		addView = getLayoutInflater().inflate(R.layout.popup_dynamic_add, null);
		addWindow = new PopupWindow(addView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		addWindow.setTouchable(true);
		addWindow.setOutsideTouchable(true);
		addView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		addWindow.setAnimationStyle(R.style.AnimBottom);
		add_ll_dynamic = (LinearLayout) addView.findViewById(R.id.add_ll_dynamic);
		add_ll_askanswers = (LinearLayout) addView.findViewById(R.id.add_ll_askanswers);
		add_ll_news = (LinearLayout) addView.findViewById(R.id.add_ll_news);
		add_ll_activity = (LinearLayout) addView.findViewById(R.id.add_ll_activity);
		add_ll_data = (LinearLayout) addView.findViewById(R.id.add_ll_service);
		add_iv_del = (ImageView) addView.findViewById(R.id.add_iv_del);

		add_ll_dynamic.setOnClickListener(CircleActivity2.this);
		add_ll_askanswers.setOnClickListener(CircleActivity2.this);
		add_ll_news.setOnClickListener(CircleActivity2.this);
		add_ll_activity.setOnClickListener(CircleActivity2.this);
		add_ll_data.setOnClickListener(CircleActivity2.this);
		add_iv_del.setOnClickListener(CircleActivity2.this);

		addView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = addView.findViewById(R.id.pop_dynamic_ll_add).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						addWindow.dismiss();
					}
				}
				return true;
			}
		});
		addWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
		PopupUtils.popBackgroundTransparent(this, addWindow);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request codes other than 1002: a first-level edit finishes on RESULT_OK and
		// otherwise returns, a sub-class edit always reloads classes, and codes other than 10001
		// and 10002 (10000 included) stop here. Request 1002 stops only when its result is also
		// 1002.
		if (requestCode != 1002) {
			if (requestCode == mEditFirstClassCode) {
				if (resultCode == RESULT_OK)
					finish();
				return;
			}
			if (requestCode == mEditSecondClassCode) {
				getDataList(true);
				return;
			}
			if (requestCode != 10001 && requestCode != 10002)
				return;
		} else if (resultCode == 1002) {
			return;
		}

		// Result 10001 replaces bean with the returned one when present and redraws the header.
		// Result 10110 sets join state and role to "0", so editCircle becomes empty and the more
		// icon hides, then posts "createCircle" on EventBus and reloads details without the
		// loading view.
		if (resultCode == 10001 && data != null) {
			if (data.getSerializableExtra("bean") != null)
				bean = (CircleDetailsBean) data.getSerializableExtra("bean");
			setData();
		} else if (resultCode == 10110) {
			if (bean != null) {
				bean.setIsJoin("0");
				bean.setRole("0");
				editCircle = TextUtils.equals(bean.getRole(), "1") ? "编辑圈子" : "";
				if (TextUtils.equals(bean.getRole(), "1")
						|| TextUtils.equals(bean.getRole(), "2")) {
					iv_more.setVisibility(View.VISIBLE);
				} else {
					iv_more.setVisibility(View.GONE);
				}
				rl_join.setVisibility(View.VISIBLE);
				rl_add.setVisibility(View.GONE);

				EventBus.getDefault().post("createCircle");
				getData(-2);
			}
		}
	}

    /**
     * Shares to the platform named "Wechat" end without a toast; every other platform shows a
     * success toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        } else {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * getLoadingLayoutProxy(true, false) targets the pull-down header and (false, true) the
     * pull-up footer, so each gets its own pull, refreshing and release labels.
     */
    public void initRefresh(PullToRefreshBase refreshView){
        ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Requests share data for the given type and ids; an empty share image falls back to a fixed
     * logo URL, and the result fills sharePopupWindow and shows it at the bottom. Errors are
     * ignored.
     */
    private void setShare(String type, String dynamicid, String circleid, String shareUtid, String dataid){
        PostFormBuilder builder = OkHttpUtils.post().url("https://app.example/api.php?m=circle.invitation").tag(this);
        builder.params(Z_RequestParams.getShareParams(type, dynamicid, circleid, shareUtid, dataid)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("++++++++++++++", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.getString("errno"))) {
                                ShareBean shareBean = FastJsonUtils.parseObject(object.getString("rst"), ShareBean.class);

                                String imageUrl = TextUtils.isEmpty(shareBean.getShareImg()) ? "https://images.example/images/logo.png" : shareBean.getShareImg();
                                String title = shareBean.getShareTit();
                                String link = shareBean.getShareUrl();
                                String content = shareBean.getShareDesc();
                                sharePopupWindow.setShareData(link, title, content, BaseContent.getCompleteImageUrl(imageUrl));
                                sharePopupWindow.showAtLocation(rl_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                PopupUtils.popBackgroundTransparent(CircleActivity2.this,sharePopupWindow);

                            } else {
                                ToastUtils.showShortToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

	/**
	 * EventBus's default mode delivers on the posting thread. Each event adds 1 to visitTotal and
	 * shows it, e.g. "41" becomes "42", so tv_count switches from the seeNum value set in setData.
	 */
	@Subscribe
	public void mainThread(StatisticsEvent event)
	{
		bean.setVisitTotal(String.valueOf(Integer.parseInt(bean.getVisitTotal()) + 1));
		tv_count.setText("人气" + BaseMethod.getNum(Integer.parseInt(TextUtils.isEmpty(bean.getVisitTotal()) ? "0" : bean.getVisitTotal())));
	}

	/**
	 * A new SharePopupWindow is made on every share with this activity, which also implements
	 * PlatformActionListener. Share data is set only when the bean has a title and image;
	 * otherwise the window opens without it.
	 */
	private void shareInfo(ShareBean shareBean)
	{
		SharePopupWindow window = new SharePopupWindow(this, this);
		if (shareBean==null||TextUtils.isEmpty(shareBean.getShareTit())||TextUtils.isEmpty(shareBean.getShareImg())){
		} else {
			window.setShareData(shareBean.getShareUrl(),shareBean.getShareTit(),shareBean.getShareDesc(),shareBean.getShareImg());
		}
		PopupUtils.popBackground(this, window);
		window.showAtLocation(tv_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Cancelling requests tagged with this activity stops their callbacks from reaching views
	 * after destruction; EventBus is unregistered to match onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OkHttpUtils.getInstance().cancelTag(this);
		EventBus.getDefault().unregister(this);
		if (helper!=null)
			helper.releaseVaryView();
	}

	/**
	 * Quit request sent with the stored real name. On errno "0" bean becomes not joined, the
	 * follow label returns and the count drops by one, e.g. "12" shows 11人; errmsg is toasted for
	 * any parsed response, and network errors are ignored.
	 */
	private void getDataexit() {
		OkHttpUtils.post().url("https://app.example/api.php?m=circle.quit").tag(this)
				.params(Z_RequestParams.getCircleJoinParams(utid, teamid, MyApplication.getInstance().getBaseSharePreference().readRealname())).build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("===退出圈子", response);
						try {
							JSONObject object = new JSONObject(response);
							if ("0".equals(object.getString("errno"))) {
								bean.setIsJoin("0");
								tvLikeFalse.setVisibility(View.VISIBLE);
								tvLikeTrue.setVisibility(View.GONE);
								tvLikeNum.setText((Integer.parseInt(bean.getEmployeeNum()) - 1 )+"人");
								bean.setEmployeeNum(String.valueOf(Integer.parseInt(bean.getEmployeeNum()) - 1));
								rl_add.setVisibility(View.GONE);
								iv_more.setVisibility(View.GONE);
							}
							Toast.makeText(CircleActivity2.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}
				});

	}

	/**
	 * Joining needs a stored real name; without one a dialog appears whose no() callback opens
	 * EditPersonalInfoActivity and whose ok() does nothing. The request then sends the nickname,
	 * and success marks bean joined and raises the count by one.
	 */
	private void getDataJoin() {
		if (TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readRealname()))
		{
			DialogUtil.showCustomDialog(this,
					"先完善自己的姓名吧,让大家记住你",
					"算了",
					"好的",
					new DialogUtil.MyCustomDialogListener() {
						@Override
						public void ok() {
						}

						@Override
						public void no() {
							Intent intent = new Intent(CircleActivity2.this, EditPersonalInfoActivity.class);
							startActivity(intent);
						}
					});
			return;
		}

		OkHttpUtils.post().url("https://app.example/api.php?m=circle.userJoin").tag(this)
				.params(Z_RequestParams.getCircleJoinParams(utid, teamid, MyApplication.getInstance().getBaseSharePreference().readNickName())).build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						LogUtils.e("===========", response);
						try {
							JSONObject object = new JSONObject(response);
							if ("0".equals(object.getString("errno"))) {
								bean.setIsJoin("1");
								tvLikeFalse.setVisibility(View.GONE);
								tvLikeTrue.setVisibility(View.VISIBLE);
								tvLikeNum.setText((Integer.parseInt(bean.getEmployeeNum()) + 1 )+"人");
								bean.setEmployeeNum(String.valueOf(Integer.parseInt(bean.getEmployeeNum()) + 1));
								rl_add.setVisibility(View.VISIBLE);
								iv_more.setVisibility(View.VISIBLE);
								Toast.makeText(CircleActivity2.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(CircleActivity2.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}
				});

	}

    /**
     * Refreshes isPublishDynamic and isComment from the server. With isProgress true a progress
     * dialog covers the request, and the response then acts like the dynamic publish option,
     * except the direct start omits the classname extra.
     */
    private void getPermission(final boolean isProgress){//判断圈子管理权限
        if (isProgress)
            CustomProgress.show(CircleActivity2.this, "加载中...",true,null);
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.example/api.php?m=circle.getAuthorization");
        builder.params(Z_RequestParams.getPermissionParams(utid,teamid))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isProgress)
                            CustomProgress.hideProgress();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("============圈子权限", response);
                        if (isProgress)
                            CustomProgress.hideProgress();
                        try {
                            JSONObject object=new JSONObject(response);
                            if(TextUtils.equals("0",object.getString("errno"))){
                                JSONObject jsonObject = new JSONObject(object.getString("rst"));
                                isPublishDynamic =jsonObject.getString("isPublishDynamic");
                                isComment =jsonObject.getString("isComment");

                                if (isProgress){
                                    if (TextUtils.equals(isPublishDynamic, "1")) {
                                        if (sort_list.size() > 1) {
                                            firstClassSortWindow.showAtLocation(rl_title, Gravity.CENTER, 0, 0);
                                        } else if(sort_list.size() == 1) {
                                            intent=new Intent(CircleActivity2.this, ReleaseDynamicActivity.class);
                                            intent.putExtra("teamid", teamid);
                                            intent.putExtra("utid", utid);
                                            intent.putExtra("classid", !TextUtils.isEmpty(sort_list.get(0).getClassid()) ? sort_list.get(0).getClassid() : "0");
                                            startActivity(intent);
                                            addWindow.dismiss();
                                        }
                                    }
                                    else
                                        Toast.makeText(CircleActivity2.this, "您没有发布动态权限！", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(CircleActivity2.this, object.getString("errmsg"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
