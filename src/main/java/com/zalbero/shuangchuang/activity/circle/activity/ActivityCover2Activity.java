/*
 * Screen for choosing cover images. It hosts two image pages in a tabbed pager and gives each the
 * same crop path, size and search settings, taken from the launching intent. Chosen paths, widths
 * and heights live in static lists that stay across instances until onDestroy clears some of them.
 * The title bar's preview opens PhotoActivity on the paths and takes back an edited list. initView
 * must run before initData, because initData builds the pages from the intent values that initView
 * reads.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.coverfragment.MyFragmentAdapter;
import com.zalbero.shuangchuang.activity.circle.fragment.BaiduImage2Fragment;
import com.zalbero.shuangchuang.activity.circle.fragment.RecommendImage2Fragment;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.release.FileUtils;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 圈子选择封面界面封装Fragment
 */
public class ActivityCover2Activity extends BaseActivity {

	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;

	@Bind(R.id.activity_cover_ll_tl)
	TabLayout mTabLayout;
	@Bind(R.id.activity_cover2_vp)
	ViewPager mViewPager;

	private String[] mTitles = { "网络搜图", "精选推荐图片" };
	private Fragment[] fragments = new Fragment[2];
	/**保存截取后图片的地址*/
	private String mFilePath = FileUtils.SDPATH2 + "/"
			+ String.valueOf(System.currentTimeMillis()) + ".jpg";
	private MyFragmentAdapter adapter;
	private FragmentManager fragmentManager;
	private int width;// 图片的截取宽度
	private int height;// 图片的截取高度
	private String search;// 要搜索的关键字
	private boolean isSingle;
	/**
	 * Static, so its value reaches code outside this instance. initView sets size from the intent
	 * (default 9) and count (default 0), and onDestroy puts both back to 0.
	 */
	public static int size = 0;//传入选择图片的数量
	/**
	 * Selected image paths, static and shared. The preview result replaces its contents and
	 * onDestroy empties it.
	 */
	public static ArrayList<String> list = new ArrayList<>();
	public static int count=0;
	public static ArrayList<Integer> widthList = new ArrayList<Integer>();
	public static ArrayList<Integer> heightList = new ArrayList<Integer>();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_cover2_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		titleBar.leftBack(this);
		String title = getIntent().getStringExtra("title");
		// A missing or empty title extra falls back to the default title.
		titleBar.setTitle(TextUtils.isEmpty(title) ? "添加封面图" : getIntent().getStringExtra("title"));
		titleBar.setRightText("预览");
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Preview sends the paths as a JSON array string under drr, with ID 0, and waits
				// for request code 101.
				if(list!=null&&list.size()>0){
					Intent intent = new Intent(ActivityCover2Activity.this, PhotoActivity.class);
					intent.putExtra("ID", 0);
					JSONArray array = new JSONArray();
					for (int i = 0; i < list.size(); i++) {
						array.put(list.get(i));
					}
					intent.putExtra("drr", array.toString());
					startActivityForResult(intent, 101);
				}else{
					showToast("请先选择图片");
				}

			}
		});
		search = getIntent().getStringExtra("search");
		// -1 is the default when the caller gives no crop size.
		width = getIntent().getIntExtra("width", -1);
		height = getIntent().getIntExtra("height", -1);
		isSingle = getIntent().getBooleanExtra("isSingle", true);
		size = getIntent().getIntExtra("size", 9);
		count = getIntent().getIntExtra("count", 0);
	}

	@Override
	public void initData() {
		for (int i = 0; i < mTitles.length; i++) {
			Fragment fragment;
			Bundle bundle = new Bundle();
			bundle.putString("path", mFilePath);
			bundle.putString("search", search);
			bundle.putInt("width", width);
			bundle.putInt("height", height);
			bundle.putBoolean("isSingle",isSingle);
			bundle.putInt("size",size);
			// Index 0 must be BaiduImage2Fragment and index 1 RecommendImage2Fragment, because the
			// tab listener and onActivityResult cast by these positions.
			if (i == 0) {
				fragment = new BaiduImage2Fragment();
			} else {
				fragment = new RecommendImage2Fragment();
			}
			fragment.setArguments(bundle);
			fragments[i] = fragment;
		}
		fragmentManager = getSupportFragmentManager();
		adapter = new MyFragmentAdapter(fragmentManager, mTitles, fragments);
		mViewPager.setAdapter(adapter);
		// A limit of 3 is above the two pages, so both pages stay alive and can be notified at any
		// time.
		mViewPager.setOffscreenPageLimit(3);

		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(adapter);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting a tab calls notifyData on the page at that position.
				if (tab.getPosition() == 0) {
					((BaiduImage2Fragment)fragments[0]).notifyData();
				}else {
					((RecommendImage2Fragment)fragments[1]).notifyData();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public void addListener() {
	}

	@OnClick({R.id.activity_cover2_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_cover2_btn:
				Intent intent = new Intent();
				// Returns the shared lists as they are, with result code 8, the same code the crop
				// branch uses.
				intent.putStringArrayListExtra("list",list);
				intent.putIntegerArrayListExtra("width",widthList);
				intent.putIntegerArrayListExtra("height",heightList);
				setResult(8, intent);
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:// 截取后的图片回调
				CropImage.ActivityResult result = CropImage.getActivityResult(data);
				// On success the caller gets only the path prepared in mFilePath, under IMG_CODE.
				// result is used only on the error branch.
				if (resultCode == RESULT_OK) {
					Intent resultIntent=new Intent();
					resultIntent.putExtra("IMG_CODE", mFilePath);
					setResult(8, resultIntent);
					finish();
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					result.getError();
					showToast("图片截取失败");
				}
				break;
			case 101:
				// Result code 102 carries a list back. The shared list is cleared first, so a null
				// or empty drr leaves no selection. Both pages are then notified.
				if(resultCode ==102){
					List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
					list.clear();
					if(drr != null && drr.size()>0){
						list.addAll(drr);
					}
					((BaiduImage2Fragment)fragments[0]).notifyData();
					((RecommendImage2Fragment)fragments[1]).notifyData();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		size = 0;
		count = 0;
		list.clear();
		if (fragmentManager!=null && fragments!=null) {
			// Each fragment is removed with commitAllowingStateLoss, which does not throw when the
			// activity state has already been saved.
			for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
				fragmentManager.beginTransaction().remove(fragmentManager.getFragments().get(i)).commitAllowingStateLoss();
			}
			LogUtils.log("fragmentManager getFragments.size= "+(fragmentManager.getFragments()!=null?fragmentManager.getFragments().size():0));
			adapter=null;
			fragments=null;
			fragmentManager=null;
		}
		super.onDestroy();
	}

}
