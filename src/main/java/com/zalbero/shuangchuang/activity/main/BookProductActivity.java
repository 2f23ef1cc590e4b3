/*
 * Shows one book product in two swipeable tabs, a product page and a details page. Both fragments
 * are built from the same intent extras: bookid, bookclass and bookclass2. A tab tap moves the
 * ViewPager and a page swipe moves the tab indicator, so both stay on the same index. Every
 * toolbar and bottom-bar action except back reads the bookDetail that the first fragment loads,
 * and does nothing until it is set. Share and delete post to the server and act on its errno,
 * while collecting is toggled through the first fragment using the state it reports back via
 * setCollect.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CircleActivity;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.activity.publish.PublishBookActivity;
import com.zalbero.shuangchuang.adapter.main.BookDetailPageAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.fragment.mainfragment.FindBookProductDetailFragment;
import com.zalbero.shuangchuang.fragment.mainfragment.FindBookProductFragment;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.NoScrollRecyclerView2;
import com.zalbero.shuangchuang.view.SharePopupWindow;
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

/**
 * 产品详情
 */
public class BookProductActivity extends BaseActivity implements PlatformActionListener {
    private ImageView mActivityQuizDetailsIvShare;
    private ImageView mActivityQuizDetailsIvMore;
    public ImageView mLikeIcon;
    public TextView mLikeIconText;
    private LinearLayout mCommentLayout;
    private LinearLayout mStoreLayout;
    private FrameLayout mDividerGrayLine;
    private ImageView mLeftImage;
    private LinearLayout mBottomLayout;
    private TextView mTvOriginalPrice;
    private TextView mTvSalePrice;
    private ImageView mImgCircleThumb;
    private TextView mTvMineCircleNum;
    private LinearLayout mLlMineCompanyCircle;
    private TextView mTvMineDynamicNum;
    private LinearLayout mLlMineDynamic;
    private TextView mTvMineFollowNum;
    private LinearLayout mLlMineLiked;
    private NoScrollRecyclerView2 mRecyclerRecommendBookGrid;
    private ViewPager mViewPager;
    private Fragment[] mFragments;
    private FragmentManager fragmentManager;
    /**
     * Collected state as reported through setCollect; it starts at "0", and the store button
     * compares against it to decide which value to send next.
     */
    private String isCollect = "0";
    private PopupWindow morePopupWindow;
    private RelativeLayout rl_title;
    private SharePopupWindow sharePopupWindow;
    private String bookclass;
    private String bookclass2;
    private String contact;
    private Button btnOrderBuy;

    private TabLayout tabLayout;
    /**
     * Holds the pager's two fragments. Index 0 must stay the FindBookProductFragment, because
     * onClick, the popup handlers and setDataDelete all cast it to that type.
     */
    private List<Fragment> fragmentList;
    private LinearLayout phoneLin;
    /**
     * Stored login id, read once in initView. When it is empty, no one is logged in, and share,
     * buy and store open LoginActivity instead of acting.
     */
    private String uuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_product);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        findViewById(R.id.left_image).setOnClickListener(this);
        findViewById(R.id.store_layout).setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        mActivityQuizDetailsIvShare = (ImageView) findViewById(R.id.activity_quiz_details_iv_share);
        mActivityQuizDetailsIvMore = (ImageView) findViewById(R.id.activity_quiz_details_iv_more);
        mDividerGrayLine = (FrameLayout) findViewById(R.id.divider_gray_line);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvSalePrice = (TextView) findViewById(R.id.tv_sale_price);
        mImgCircleThumb = (ImageView) findViewById(R.id.img_circle_thumb);
        mTvMineCircleNum = (TextView) findViewById(R.id.tv_mine_circle_num);
        mLlMineCompanyCircle = (LinearLayout) findViewById(R.id.ll_mine_company_circle);
        mTvMineDynamicNum = (TextView) findViewById(R.id.tv_mine_dynamic_num);
        mLlMineDynamic = (LinearLayout) findViewById(R.id.ll_mine_dynamic);
        mTvMineFollowNum = (TextView) findViewById(R.id.tv_mine_follow_num);
        mLlMineLiked = (LinearLayout) findViewById(R.id.ll_mine_liked);
        mRecyclerRecommendBookGrid = (NoScrollRecyclerView2) findViewById(R.id.recycler_recommend_book_grid);

        mDividerGrayLine = (FrameLayout) findViewById(R.id.divider_gray_line);
        mLikeIcon = (ImageView) findViewById(R.id.like_icon);
        mLikeIconText = (TextView) findViewById(R.id.like_icon_text);
        mStoreLayout = (LinearLayout) findViewById(R.id.store_layout);
        findViewById(R.id.bottom_layout).setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout_product);
        btnOrderBuy = findViewById(R.id.book_order_buy);
        btnOrderBuy.setOnClickListener(this);

        phoneLin = findViewById(R.id.comment_layout);
        phoneLin.setOnClickListener(this);
        findViewById(R.id.activity_quiz_details_iv_more).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_circle);
        // Created once and reused; setShare fills it with the server's share data before each
        // showing.
        sharePopupWindow = new SharePopupWindow(this, this);

        // The book's circle arrives as the extra "circleid" and is compared with the logged-in
        // user's team id below.
        String teamid = getIntent().getStringExtra("circleid");
        getIntent().getStringExtra("bookuuid");
        bookclass = getIntent().getStringExtra("bookclass");
        bookclass2 = getIntent().getStringExtra("bookclass2");
        contact = getIntent().getStringExtra("contact");

        String myteamid = MyApplication.getInstance().getBaseSharePreference().readTeamid();
        uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
        // With no circleid extra, both buttons keep their layout visibility. If the book belongs
        // to the viewer's own team, buying and calling are hidden. For another team, only the call
        // button hides, and only when no contact extra was passed. INVISIBLE keeps the buttons'
        // space, so the bottom bar does not shift.
        if (teamid != null) {

            if (myteamid.equals(teamid)) {

                btnOrderBuy.setVisibility(View.INVISIBLE);
                phoneLin.setVisibility(View.INVISIBLE);
            } else {

                if (TextUtils.isEmpty(contact)) {
                    phoneLin.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public void initData() {
        // Tabs are added in the same order as fragmentList below, so a tab's position equals its
        // page index.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.select();
        tab.setText("产品");
        tabLayout.addTab(tab);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("详情");
        tabLayout.addTab(tab1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//设置点击事件
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One Bundle is shared by both fragments, so each receives the same bookid, bookclass and
        // bookclass2 from the launching intent.
        Bundle bundle = new Bundle();
        bundle.putString("bookid", getIntent().getStringExtra("bookid"));
        bundle.putString("bookclass", getIntent().getStringExtra("bookclass"));
        bundle.putString("bookclass2", getIntent().getStringExtra("bookclass2"));

        FindBookProductFragment findBookProductFragment = new FindBookProductFragment();
        findBookProductFragment.setArguments(bundle);

        FindBookProductDetailFragment findBookProductDetailFragment = new FindBookProductDetailFragment();
        findBookProductDetailFragment.setArguments(bundle);

        fragmentList = new ArrayList<>();
        fragmentList.add(findBookProductFragment);
        fragmentList.add(findBookProductDetailFragment);

        BookDetailPageAdapter adapter = new BookDetailPageAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The edit/delete popup is built here, once; the more button in onClick shows this same
        // instance.
        initPopwindow();
    }

    private void initTabFragment() {
        fragmentManager = getSupportFragmentManager();
        mFragments = new Fragment[2];
        FindBookProductFragment findBookProductFragment = new FindBookProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", getIntent().getStringExtra("bookid"));
        bundle.putString("from", getIntent().getStringExtra("1"));
        findBookProductFragment.setArguments(bundle);

        FindBookProductDetailFragment findBookProductDetailFragment = new FindBookProductDetailFragment();
        findBookProductDetailFragment.setArguments(bundle);
        mFragments[0] = findBookProductFragment;
        mFragments[1] = findBookProductDetailFragment;
    }

    public void changeFragment(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frameLayout_container, mFragments[position], String.valueOf(position));
        ft.commit();
    }

    public void addListener() {
        mActivityQuizDetailsIvShare.setOnClickListener(this);
    }

    /**
     * Shows the more button only for "1" and hides it for any other value; s must not be null,
     * since equals is called on it.
     */
    public void setMore(String s) {
        if (s.equals("1")) {
            mActivityQuizDetailsIvMore.setVisibility(View.VISIBLE);
        } else {
            mActivityQuizDetailsIvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the state first, so the next store tap in onClick sends the opposite value. For
     * example, after setCollect("1") a tap calls getStore("0"). Only "1" shows the filled icon and
     * the highlight colour.
     */
    public void setCollect(String s) {
        isCollect = s;
        if (s.equals("1")) {
            mLikeIconText.setTextColor(UIUtils.getColor(R.color.color_F7dc3e));
            mLikeIcon.setImageResource(R.drawable.dynamic_stored);
        } else {
            mLikeIconText.setTextColor(UIUtils.getColor(R.color.mx_text_balck));
            mLikeIcon.setImageResource(R.drawable.dynamic_store);
        }
    }

    public void initPopwindow() {
        // The first label is empty and its handler does nothing; the second entry edits the book
        // and the third deletes it.
        morePopupWindow = PopupUtils.getOpratingPopupWindow(this, "", "编辑", "删除", new PopupUtils.OpratingPopupLisenter() {
            @Override
            public void onClickFirst() {
            }

            @Override
            public void onClickSecond() {
                // Opens the publish screen for editing, passing the loaded book as the extra
                // "bean" plus the same bookid from the launching intent.
                FindBookProductFragment findBookProductFragment = (FindBookProductFragment) fragmentList.get(0);
                Intent intent = new Intent(BookProductActivity.this, PublishBookActivity.class);
                intent.putExtra("bean", findBookProductFragment.bookDetail);
                intent.putExtra("bookid", getIntent().getStringExtra("bookid"));
                startActivity(intent);

            }

            @Override
            public void onClickThird() {
                setDataDelete();
            }
        });
    }

    /**
     * Posts the delete and closes the screen only when errno is "0". Any other errno or
     * unparsable JSON leaves the screen open with no message, and a network error shows a toast.
     * The request is tagged with
     * this activity so it can be cancelled by tag.
     */
    private void setDataDelete() {
        FindBookProductFragment findBookProductFragment = (FindBookProductFragment) fragmentList.get(0);
        PostFormBuilder builder = OkHttpUtils.post().url("https://service.example/api.php?m=dynamic.del").tag(this);
        // The server identifies the item by the loaded book's utid, circleid and dynamicid. The
        // popup that leads here opens only after onClick has checked that bookDetail is set.
        Map<String, String> params = Z_RequestParams.getDynamicDelParams(findBookProductFragment.bookDetail.getUtid(), findBookProductFragment.bookDetail.getCircleid(), findBookProductFragment.bookDetail.getDynamicid());
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String errno = obj.getString("errno");
                    if ("0".equals(errno)) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void onClick(View view) {
        // Every button but back needs the book that the first fragment loads.
        if (view.getId() != R.id.left_image && ((FindBookProductFragment) fragmentList.get(0)).bookDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.activity_quiz_details_iv_share:
                // An empty stored uuid means no login, so sharing sends the user to LoginActivity
                // and stops.
                if (TextUtils.isEmpty(uuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                FindBookProductFragment findBookProductFragmentShare = (FindBookProductFragment) fragmentList.get(0);

                // Without a dynamicid there is nothing for the server to share, so a not-shareable
                // toast is shown instead of sending a request.
                if (!TextUtils.isEmpty(findBookProductFragmentShare.bookDetail.getDynamicid())) {
                    setShare("book", findBookProductFragmentShare.bookDetail.getDynamicid(), findBookProductFragmentShare.bookDetail.getCircleid(), findBookProductFragmentShare.bookDetail.getUtid(), getIntent().getStringExtra("bookid"));
                } else {
                    showToast("暂时不可分享");
                }
                break;
            case R.id.activity_quiz_details_iv_more://显示，编辑删除
                // The background is dimmed first. The popup is then centred over the first child
                // of the content view, which is the activity's own root layout.
                PopupUtils.popBackgroundTransparent(this, morePopupWindow);
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                View rootView = contentView.getChildAt(0);
                morePopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                break;
            case R.id.book_order_buy://订阅按钮

                if (TextUtils.isEmpty(uuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                ((FindBookProductFragment) fragmentList.get(0)).showOrderBuy();
                break;
            case R.id.bottom_layout://公司信息

                FindBookProductFragment findBookProductFragmentCompany = (FindBookProductFragment) fragmentList.get(0);

                Intent intent = new Intent(BookProductActivity.this, CircleActivity.class);
                // The book's circleid is passed as "teamid", along with its utid, to open that
                // company's circle page.
                intent.putExtra("teamid", findBookProductFragmentCompany.bookDetail.getCircleid());
                intent.putExtra("utid", findBookProductFragmentCompany.bookDetail.getUtid());
                startActivity(intent);

                break;

            case R.id.comment_layout://拨打电话
                // The number comes from the loaded book, not from the contact extra, which only
                // decided whether this button is visible.
                SystemUtil.callPhone(this, ((FindBookProductFragment) fragmentList.get(0)).bookDetail.getContact());
                break;
            case R.id.store_layout:
                if (TextUtils.isEmpty(uuid)) {
                    startActivity(LoginActivity.class);
                    return;
                }
                FindBookProductFragment findBookProductFragmentGet = (FindBookProductFragment) fragmentList.get(0);

                if (!TextUtils.isEmpty(findBookProductFragmentGet.bookDetail.getDynamicid())) {
                    // When isCollect is "0", the fragment is asked to collect ("1"); for any other
                    // value it is asked to uncollect ("0"). The icon changes only once setCollect
                    // is called with the new state.
                    if (TextUtils.equals("0", isCollect)) {
                        findBookProductFragmentGet.getStore("1");
                    } else {
                        findBookProductFragmentGet.getStore("0");
                    }
                } else {
                    showToast("这本书不可收藏");
                }
                break;
        }
    }

    /**
     * On errno "0", the share data from "rst" fills the popup. Otherwise the server's errmsg is
     * shown. Network errors show a failure toast, and bad JSON produces no message.
     */
    private void setShare(String type, String dynamicid, String circleid, String utid, String bookid) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://service.example/api.php?m=dynamic.share").tag(this);
        // The only caller passes "book" as the type and takes bookid from the launching intent
        // rather than from bookDetail.
        Map<String, String> params = Z_RequestParams.getShareParams(type, dynamicid, circleid, utid, bookid);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("分享失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String errno = obj.getString("errno");
                    if ("0".equals(errno)) {
                        ShareBean bean = FastJsonUtils.parseObject(obj.getString("rst"), ShareBean.class);
                        // An empty shareImg falls back to a fixed logo address. Either value is
                        // then completed by BaseContent.getCompleteImageUrl before it reaches the
                        // popup.
                        String shareImg = TextUtils.isEmpty(bean.getShareImg()) ? "https://assets.example/images/logo.png" : bean.getShareImg();
                        String shareTit = bean.getShareTit();
                        String shareUrl = bean.getShareUrl();
                        String shareDesc = bean.getShareDesc();
                        sharePopupWindow.setShareData(shareUrl, shareTit, shareDesc, BaseContent.getCompleteImageUrl(shareImg));
                        // The title bar only anchors the window; the popup appears at the bottom
                        // centre of the screen, and the background is dimmed after it is shown.
                        sharePopupWindow.showAtLocation(rl_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        PopupUtils.popBackgroundTransparent(BookProductActivity.this, sharePopupWindow);
                    } else {
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A completion on Wechat ends with no message; every other platform gets a success toast.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {
            return;
        }
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A share failure on any platform shows the same failure toast as a failed share request.
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }
}
