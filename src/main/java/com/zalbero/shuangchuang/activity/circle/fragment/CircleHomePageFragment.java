/*
 * Shows a circle's profile: company name, contact, address, industry and introduction.
 * onCreateView binds the views and registers with EventBus. OnActCreate reads teamid, utid and
 * role and fetches the details when both ids are present, and setData copies the parsed
 * CircleDetailsBean into the text views. VaryViewHelper2 switches the scroll view between loading,
 * error and data states, and the error state retries the same request. onDestroy unregisters from
 * EventBus and releases the helper.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.base.BaseFragment;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.event.AnswerEvent;
import com.zalbero.shuangchuang.event.DeleteQuestionEvent;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleHomePageFragment extends BaseFragment {

    @Bind(R.id.sv_circleHomePage)
    ScrollView scrollView;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;
    @Bind(R.id.tv_contact)
    TextView tv_contact;
    @Bind(R.id.tv_companyInfo)
    TextView tv_companyName;
    @Bind(R.id.tv_industry)
    TextView tv_industry;
    @Bind(R.id.ll_pageHome)
    LinearLayout ll_pageHome;
    @Bind(R.id.tv_indroduce)
    TextView tv_indroduce;
    @Bind(R.id.card_h5)
    TextView tvCardH5;

    private VaryViewHelper2 helper;
    private String teamid, utid, mCircleType;
    private CircleDetailsBean introBean;
    private String phoneNumber = "", role;
    private CircleDetailsBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_homepage, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus throws on a second registration, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void OnViewClick(View view) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        teamid = getArguments().getString("teamid");
        utid = getArguments().getString("utid");
        role = getArguments().getString("role");

        // Opens the license page in CommonWebActivity with this circle's teamid appended to the
        // query string.
        tvCardH5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CommonWebActivity.class);
                intent.putExtra("url","https://www.service.example/h5.php?m=default.license&clircleid=138&circleid="+teamid);
                intent.putExtra("title","证件信息");
                startActivity(intent);
            }
        });

        // The helper wraps the scroll view and must exist before getdata, which first shows its
        // loading view.
        helper = new VaryViewHelper2(scrollView);
        // If either id is empty, no request is made and the helper stays in its initial state.
        if (!TextUtils.isEmpty(teamid) && !TextUtils.isEmpty(utid)) {
            getdata(teamid, utid);
        }
    }
    /**
     * Both retry listeners call back with the same final ids, so a retry repeats the identical
     * request.
     */
    private void getdata(final String teamid, final String utid) {
        if (helper != null) {
            helper.showLoadingView();
        }
        OkHttpUtils
                .post()
                .url("https://service.example/api.php?m=circle.detail")
                .params(Z_RequestParams.newCircleDetailsParams(teamid, utid))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (helper != null) {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getdata(teamid, utid);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (helper != null) {
                            // The data view is shown before parsing, so a non-zero errno
                            // still leaves it visible with old or empty fields.
                            helper.showDataView();
                        }
                        try {
                            LogUtils.log("编辑圈子数据" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("errno");
                            if (TextUtils.equals(status, "0")) {

                                // If parsing yields null, setData does nothing.
                                introBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), CircleDetailsBean.class);
                                setData();

                            }
                        } catch (JSONException e) {
                            // A malformed body switches from the data view to the error view with
                            // retry.
                            e.printStackTrace();
                            if (helper != null) {
                                helper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getdata(teamid, utid);
                                    }
                                });
                            }
                        }

                    }
                });

    }
    private void setData() {
        if (introBean != null) {
            tv_companyName.setText(introBean.getCompanyName());
            tv_contact.setText(introBean.getContact());
            // phoneNumber keeps the raw contact string alongside the displayed one.
            phoneNumber = introBean.getContact();
            tv_location.setText(introBean.getAddress());
            tv_industry.setText(introBean.getClassidStr());

            // TextUtils.isEmpty covers both null and empty, so either case shows the fallback
            // text.
            if (!TextUtils.isEmpty(introBean.getIntro())) {
                tv_indroduce.setText(introBean.getIntro());
            } else {
                tv_indroduce.setText("暂无简介");
            }
        }
    }


    @Subscribe
    public void onMainThread(AnswerEvent answerEvent) {
    }
    @Subscribe
    public void onMainThread(DeleteQuestionEvent event) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, paired with registering in onCreateView, keeps one registration per
        // instance; the isRegistered guard covers views recreated in between.
        EventBus.getDefault().unregister(this);
        if (helper!=null){
            helper.releaseVaryView();
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
