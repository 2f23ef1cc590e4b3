/*
 * Shows a swipeable set of recommended circles passed in the intent and lets the user join the one
 * on screen or go create a new one. initView builds one page per RecommendCircleBean and keeps
 * mUtid and mCircleId in step with the selected page. joinCircle posts those ids along with the
 * stored user data. The boolean "tag" extra picks how the screen closes, both from the title bar
 * and after a successful join: open MainActivity and finish all activities, or just finish this
 * one.
 */
package com.zalbero.shuangchuang.activity.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CreateCircleActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.adapter.WelcomeViewPagerAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.ActivityUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RecommendCircleActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnCommon;

    private EaseTitleBar mTitleBar;

    private ViewPager viewPager;

    private WelcomeViewPagerAdapter adapter;

    private List<View> list;

    private Button mBtnJoin;

    /**
     * utid of the page currently on screen, which joinCircle sends.
     */
    private String mUtid;

    /**
     * Circle id of the page currently on screen, updated together with mUtid.
     */
    private String mCircleId;

    /**
     * From the "tag" extra; when true, closing starts MainActivity and calls
     * ActivityUtils.finishAll instead of only finishing this activity.
     */
    private boolean mTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTag = getIntent().getBooleanExtra("tag",false);
        mTitleBar = (EaseTitleBar)findViewById(R.id.title_bar);
        mBtnCommon = (Button)findViewById(R.id.btn_common);
        viewPager = (ViewPager)findViewById(R.id.view_pager_recommend_circle);
        mBtnJoin = (Button)findViewById(R.id.btn_join);

        mTitleBar.setLeftImageResource(R.drawable.login_close);
        mTitleBar.leftBack(this);
        // Set after leftBack, this listener chooses the close action by mTag.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTag){
                    startActivity(MainActivity.class);
                    ActivityUtils.finishAll();
                }else{
                    finish();
                }
            }
        });
        list = new ArrayList<>();

        View view ;

        // The "bean" extra must hold a non-empty list: the loop reads every entry, and get(0)
        // below needs at least one.
        final List<RecommendCircleBean> beanList = (List<RecommendCircleBean>)getIntent().getSerializableExtra("bean");

        for (int i = 0; i < beanList.size(); i++){
            // Pages go into list in the same order as beanList, so page index i matches
            // beanList.get(i), which onPageSelected relies on.
            view = LayoutInflater.from(this).inflate(R.layout.view_pager_recmmend_circle, null);
            RecommendCircleBean bean = beanList.get(i);
            ImageView thumb = (ImageView)view.findViewById(R.id.iv_thumb);

            Glide.with(this)
                    .load(BaseContent.getCompleteImageUrl(bean.getLogoUrl()))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate())
                    .into(thumb);

            TextView tvCompanyName = (TextView)view.findViewById(R.id.tv_company_name);
            TextView tvCircleName = (TextView)view.findViewById(R.id.tv_circle_name);
            TextView tvCreatePeople = (TextView)view.findViewById(R.id.tv_create_people);
            TextView tvCreateTime = (TextView)view.findViewById(R.id.tv_create_time);

            tvCompanyName.setText(bean.getCompanyName());
            tvCircleName.setText(bean.getCircleName());
            tvCreatePeople.setText(bean.getNickname());
            // inputtime is turned into a yyyy-MM-dd date by StringUtils.timeStamp2Date.
            tvCreateTime.setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy-MM-dd"));
            list.add(view);
        }
        // With more than three pages, up to three pages on each side of the current one are kept
        // alive; otherwise the ViewPager default applies.
        if(beanList.size() > 3){
            viewPager.setOffscreenPageLimit(3);
        }

        // Before any swipe, page 0 is showing, so its ids are loaded here; onPageSelected replaces
        // them, for example swiping to the third page sets them from beanList.get(2).
        mUtid = beanList.get(0).getUtid();
        mCircleId = beanList.get(0).getCircleid();
        adapter = new WelcomeViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                mUtid = beanList.get(position).getUtid();
                mCircleId = beanList.get(position).getCircleid();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 加入圈子
     */
    private void joinCircle() {
        // Posts the shown circle's ids plus the stored user id, uuid and nickname (as fullName).
        // On errno "0" it closes according to mTag; errmsg is toasted either way, and a parse
        // error is only logged.
        CustomProgress.show(RecommendCircleActivity.this, "加入中...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("circleid", mCircleId);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("utid", mUtid);
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("fullName", MyApplication.getInstance().getBaseSharePreference().readNickName());

        LogUtils.log(params.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=circle.userJoin");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============", e.getMessage());
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============加入圈子", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        if(mTag){
                            startActivity(MainActivity.class);
                            ActivityUtils.finishAll();
                        }else{
                            finish();
                        }
                    }

                    showToast(jsonObject.getString("errmsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        mBtnCommon.setOnClickListener(this);
        mBtnJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_common:
                // Opening the create screen also closes this one, so going back from it does not
                // return here.
                startActivity(CreateCircleActivity.class);
                finish();
                break;
            case R.id.btn_join:
                joinCircle();
                break;
        }
    }
}
