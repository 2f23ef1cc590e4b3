/*
 * Loads and shows the detail of one directory entry, chosen by the intent extras "act" (the entry
 * type) and "did". initView first relabels the headings and shows or hides sections to match the
 * type, then posts both extras to the detail endpoint. The response handler parses the "rst"
 * object into detailBean and fills the name, address, phone and intro fields, and adjusts the
 * second-phone row by type. detailBean stays null until a response with errno "0" arrives, so the
 * click handler checks it before building a dial intent from either phone number.
 */
package com.zalbero.shuangchuang.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.bean.SearchHuangDetailBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:我的黄页详情
 */
public class MyHuangInfoDetailActivity extends BaseActivity {
    /**
     * Null until a successful response is parsed; onClick reads it, so taps made before then find
     * no number.
     */
    private SearchHuangDetailBean detailBean;
    private TextView mCompany_Name,mCompany_Address,mCompany_Tel,mCompany_Tel2,mCompany_Detail;//公司名称；公司地址；电话；电话2；简介
    private Intent dialIntent;
    /**
     * Holds the "act" extra so that the response handler, which runs later, can apply
     * type-specific visibility once the data is known.
     */
    private String titleMessage;
    private TextView mCompany_text0;//名称(学校名称;公司名称)
    private TextView mCompany_text1;//地址(学校地址;公司地址)
    private TextView mCompany_text2;
    private TextView mCompany_text3;//教务电话(总编室电话)
    private TextView mCompany_text4;
    private LinearLayout company_phone;//电话区域
    private LinearLayout transRoad;//运输路线
    /**
     * Row holding the second phone number; tapping it dials phone2. It is shown for "school" and
     * "bookconcern" and hidden for "printshop" and "logistics".
     */
    private LinearLayout layoutInfo3;
    private LinearLayout lin_jianjie;//简介区域

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup reached from the base setup
        // finds these ids.
        setContentView(R.layout.activity_huangye_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mCompany_text0 = (TextView) findViewById(R.id.huang_detail_text0);
        mCompany_text1 = (TextView) findViewById(R.id.huang_detail_text1);
        mCompany_text2 = (TextView) findViewById(R.id.huang_detail_text2);
        mCompany_text3 = (TextView) findViewById(R.id.huang_detail_text3);
        mCompany_text4 = (TextView) findViewById(R.id.huang_detail_text4);
        transRoad = (LinearLayout) findViewById(R.id.trans_road);
        layoutInfo3 = (LinearLayout) findViewById(R.id.huang_layout3);
        company_phone = (LinearLayout) findViewById(R.id.company_phone);//电话区域
        mCompany_Name = (TextView) findViewById(R.id.huang_company_name);
        mCompany_Address = (TextView) findViewById(R.id.huang_company_address);
        mCompany_Tel = (TextView) findViewById(R.id.huang_company_tel);
        mCompany_Tel2 = (TextView) findViewById(R.id.huang_company_tel2);
        mCompany_Detail = (TextView) findViewById(R.id.huang_company_detail);
        lin_jianjie = (LinearLayout) findViewById(R.id.lin_jianjie);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(MyHuangInfoDetailActivity.this);
        // A null or unrecognised value matches none of the branches below, so the headings and
        // visibility defined in the layout stay as they are.
        titleMessage = getIntent().getStringExtra("act");
        //学校
        if (titleMessage!=null&&titleMessage.equals("school")){
            titleBar.setTitle("学校简介");
            mCompany_text0.setText("学校名称");
            mCompany_text1.setText("学校地址");
            mCompany_text2.setText("院办电话");
            mCompany_text3.setText("教务电话");
            mCompany_text4.setText("中标单位");
            layoutInfo3.setVisibility(View.VISIBLE);
            lin_jianjie.setVisibility(View.GONE);
            transRoad.setVisibility(View.GONE);
        }else if (titleMessage!=null&&titleMessage.equals("printshop")){
            //印刷厂
            titleBar.setTitle("印刷厂简介");
            // The printshop branch leaves the third heading and the intro section as the layout
            // defines them.
            mCompany_text0.setText("公司名称");
            mCompany_text1.setText("公司地址");
            mCompany_text2.setText("公司电话");
            mCompany_text4.setText("公司简介");
            layoutInfo3.setVisibility(View.GONE);
            transRoad.setVisibility(View.GONE);
        }
        // The four type strings differ, so at most one branch applies even though this chain
        // restarts with a plain if.
        if (titleMessage!=null&&titleMessage.equals("logistics")){
            //物流
            titleBar.setTitle("物流简介");
            mCompany_text0.setText("公司名称");
            mCompany_text1.setText("公司地址");
            mCompany_text2.setText("公司电话");
            mCompany_text4.setText("公司简介");
            layoutInfo3.setVisibility(View.GONE);
            transRoad.setVisibility(View.GONE);
            lin_jianjie.setVisibility(View.GONE);

        }
        // The second-phone row starts visible for this type; the response handler hides it again
        // if the entry has no phone2.
        if (titleMessage!=null&&titleMessage.equals("bookconcern")){
            //出版社
            titleBar.setTitle("出版社简介");
            mCompany_text0.setText("公司名称");
            mCompany_text1.setText("公司地址");
            mCompany_text2.setText("公司电话");
            mCompany_text3.setText("总编室电话");
            mCompany_text4.setText("公司简介");
            lin_jianjie.setVisibility(View.GONE);
            layoutInfo3.setVisibility(View.VISIBLE);
            transRoad.setVisibility(View.GONE);
        }

        findViewById(R.id.huang_company_website).setOnClickListener(this);
        layoutInfo3.setOnClickListener(this);
        mCompany_text2.setOnClickListener(this);
        company_phone.setOnClickListener(this);
        // The request starts as soon as the views are bound. It reuses the same "act" extra that
        // decided the labels above.
        getData(getIntent().getStringExtra("act"),getIntent().getStringExtra("did"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.huang_company_website:
                break;
            case R.id.huang_layout3:
                // The null guard covers taps made before the response arrives or after a failed
                // request. An empty or missing number shows a toast instead of dialing, and
                // "12345" becomes the URI "tel:12345". ACTION_DIAL only opens the dialer with the
                // number filled in; it does not place the call.
                String phone2 = detailBean == null ? null : detailBean.getPhone2();
                if (TextUtils.isEmpty(phone2)){
                    showToast("无法联系到此联系人");
                }else {
                    dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse( "tel:" + phone2));
                    startActivity(dialIntent);
                }
                break;
            case R.id.company_phone:
                String phone1 = detailBean == null ? null : detailBean.getPhone();
                if (TextUtils.isEmpty(phone1)){
                    showToast("无法联系到此联系人");
                }else {
                    dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse( "tel:" + phone1));
                    startActivity(dialIntent);
                }
                break;
        }

    }
    /**
     * Shows a progress dialog, then posts act and did. Each callback path below hides the dialog
     * again.
     */
    public  void getData(String act,String did) {
        CustomProgress.show(this, "请等待...", true, null);

        OkHttpUtils.post()
                .url("https://app.example/api.php?m=hy.getDetail")
                .tag(this)
                .addParams("act", act)
                .addParams("did", did)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is removed: the fields keep their layout text
                        // and detailBean stays null.
                        CustomProgress.hideProgress();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========我的名片",response);
                        CustomProgress.hideProgress();
                        // runOnUiThread runs the body at once if it is already on the UI thread,
                        // and otherwise posts it there, so the view updates always happen on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // getString also turns a numeric errno into text, so 0 and "0"
                                    // both pass. A missing key throws a JSONException, which the
                                    // catch below handles.
                                    if (TextUtils.equals(object.getString("errno"), "0")) {
                                        detailBean = FastJsonUtils.parseObject(object.getString("rst"), SearchHuangDetailBean.class);
                                        mCompany_Name.setText(detailBean.getCompanyName());
                                        mCompany_Name = (TextView)findViewById(R.id.huang_company_name);
                                        mCompany_Address.setText(detailBean.getAddress());
                                        mCompany_Tel.setText(detailBean.getPhone());
                                        // For publishers, an empty phone2 hides the row entirely;
                                        // otherwise the number is shown, for example "12345".
                                        if ("bookconcern".equals(titleMessage)){
                                            if (TextUtils.isEmpty(detailBean.getPhone2())){
                                                layoutInfo3.setVisibility(View.GONE);
                                            }else {
                                                mCompany_Tel2.setText(detailBean.getPhone2());

                                            }
                                        }
                                        // Schools keep the row visible even when phone2 is empty;
                                        // a tap then shows the "cannot contact" toast from
                                        // onClick.
                                        if ("school".equals(titleMessage)){
                                            layoutInfo3.setVisibility(View.VISIBLE);

                                        }

                                        mCompany_Detail.setText(detailBean.getIntro());

                                    } else {
                                        // Server-side errors show errmsg and leave the screen and
                                        // detailBean unchanged.
                                        showToast(object.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON or a missing key is only logged; the user
                                    // sees the unfilled layout.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
}
