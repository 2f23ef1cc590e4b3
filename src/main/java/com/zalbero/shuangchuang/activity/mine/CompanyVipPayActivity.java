/*
 * Screen for buying a company VIP membership. It shows the current circle's name, company and
 * logo, loads one VIP offer with its payable price, lets the user pick a payment channel and enter
 * a discount code, then starts a WeChat payment. Data moves through chained POSTs: getServiceInfo
 * fills serviceList and the price label at start-up, and getDiscounts recomputes that label when
 * the code field loses focus. The submit button runs getServiceOrder, whose order number feeds
 * getWxpayOrder, which hands a signed request to the WeChat SDK. The price label tvPrice is shared
 * state, because the amount sent for prepay is read back from its text.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.OpenServiceAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.DiscountPirceBean;
import com.zalbero.shuangchuang.bean.mine.OpenServiceInfoBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * <p/>
 * 企业会员购买
 ******************************************/

public class CompanyVipPayActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private CheckBox wechatCheck, alpayCheck;
    /**
     * Holds the VIP offer shown in the list. It starts empty and is replaced by a one-element list
     * when getServiceInfo succeeds; getDiscounts reads its first entry for the base price.
     */
    private List<OpenServiceInfoBean> serviceList;
    private OpenServiceAdapter adapter;
    private String payment = "1";//1微信支付  2支付宝支付
    /**
     * Trimmed text of the discount field, captured when the field loses focus and sent as the code
     * parameter of getDiscounts.
     */
    private String discountCode;
    /**
     * tvPrice serves as both display and data: getServiceInfo and getDiscounts write the formatted
     * amount into it, and getWxpayOrder posts its text as the money parameter.
     */
    private TextView discountsCheck, tvOpenPrice, tvPrice;
    private String servid = "";
    private int NORMAL_DIFF = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so the views already exist if setup hooks
        // such as initView are run from inside the base class's onCreate.
        setContentView(R.layout.activity_company_vip_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("企业VIP");
        titleBar.leftBack(this);
        // The two payment rows and the submit button send their taps to onClick below, which
        // switches on the view id.
        findViewById(R.id.my_coin_pay_alpay_layout).setOnClickListener(this);
        findViewById(R.id.my_coin_pay_wechat_layout).setOnClickListener(this);
        findViewById(R.id.submit_coin_pay).setOnClickListener(this);

        TextView tv_title = findViewById(R.id.item_product_management_tv_title);
        TextView tv_content = findViewById(R.id.item_product_management_tv_content);
        ImageView image = findViewById(R.id.item_product_management_iv);
        // The header card is filled from values cached in shared preferences, not from the
        // network. The logo path goes through BaseContent.getCompleteImageUrl, and logo_discover
        // shows while the image loads.
        tv_title.setText(MyApplication.getInstance().getBaseSharePreference().readCircleName());
        tv_content.setText(MyApplication.getInstance().getBaseSharePreference().readCompanyName());
        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readCirclelogo()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(image);

        alpayCheck = findViewById(R.id.my_coin_pay_alpay);
        wechatCheck = findViewById(R.id.my_coin_pay_wechat);

        discountsCheck = findViewById(R.id.discounts_info_select);
        discountsCheck.setOnClickListener(this);

        tvOpenPrice = findViewById(R.id.vip_open_price);
        tvPrice = findViewById(R.id.tv_price);


        NoScrollListView gridView = (NoScrollListView) findViewById(R.id.open_service_list);

        // The adapter is first bound to this empty list. getServiceInfo later hands it a new list
        // through setList rather than adding to this one.
        serviceList = new ArrayList<>();
        adapter = new OpenServiceAdapter(serviceList, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        //折扣
        discountsCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only the focus-lost transition triggers a lookup. hideKeyboard clears this
                // field's focus on a press outside it, so tapping elsewhere on the screen is what
                // normally submits the code. A blank code skips the request and leaves the price
                // as it is.
                if (!b) {
                    discountCode = discountsCheck.getText().toString().trim();
                    //获取折扣
                    if (!TextUtils.isEmpty(discountCode)) {
                        getDiscounts();
                    }
                }
            }
        });

        // Loads the VIP offer after the views and adapter exist, since its response writes into
        // adapter and tvPrice.
        getServiceInfo();
    }

    /**
     * 获取折扣价格
     */
    private void getDiscounts() {
        // A LinkedHashMap keeps the form parameters in insertion order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", discountCode);
        // The request is tagged with this activity, so OkHttpUtils can find it by that tag later.
        OkHttpUtils.post().url("https://api.example/api.php?m=vip.check")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("code num===", response);
                        // runOnUiThread runs the block at once when called on the UI thread and
                        // otherwise queues it there, so the view updates below happen on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    // An errno of "0" marks success, and any other value shows the
                                    // server's errmsg as a toast. A malformed body only prints the
                                    // JSONException and leaves the displayed price untouched.
                                    if ("0".equals(obj.getString("errno"))) {
                                        String json = obj.getString("rst");
                                        List<DiscountPirceBean> discountList = FastJsonUtils.getObjectsList(json,
                                                DiscountPirceBean.class);
                                        // Only the first discount entry is used. The base is the
                                        // first service's raw price parsed as an integer, not the
                                        // figure shown after loading, and this needs serviceList
                                        // to hold an entry from a successful getServiceInfo.
                                        if (discountList != null && discountList.size() > 0) {
                                            String deduction = discountList.get(0).getDeduction();//扣减额
                                            String pri = serviceList.get(0).getPrice();//原价
                                            float re = 0;
                                            // A deduction that contains a dot is parsed as a
                                            // float, otherwise as an integer. For example, price
                                            // "1000" with deduction "99.5" gives 900.5, and
                                            // deduction "100" gives 900.
                                            if (deduction.contains(".")) {
                                                re = Integer.valueOf(pri) - Float.valueOf(deduction);
                                            } else {
                                                re = Integer.valueOf(pri) - Integer.valueOf(deduction);
                                            }
                                            // The pattern 0.00 keeps two decimals and at least one
                                            // integer digit, so 900.5 shows as 900.50 and 0.3 as
                                            // 0.30. This text becomes the money that getWxpayOrder
                                            // sends.
                                            String endMoney = new DecimalFormat("0.00").format(re);
                                            tvPrice.setText(endMoney);
                                        }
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
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 获取开通服务信息
     */
    private void getServiceInfo() {
        Map<String, String> params = new LinkedHashMap<>();
        // Circle id and utid are read from values cached in shared preferences.
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        OkHttpUtils.post().url("https://api.example/api.php?m=get.getVIP")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("vip", response);
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        String json = obj.getString("rst");
                                        // Here rst holds a single object, not an array, and it is
                                        // wrapped in a fresh one-element list, so the size check
                                        // that follows is met with that one entry.
                                        OpenServiceInfoBean service = FastJsonUtils.parseObject(json, OpenServiceInfoBean.class);
                                        serviceList = new ArrayList<>();
                                        serviceList.add(service);
                                        // Replacing the field, and not only the adapter's list, is
                                        // what lets getDiscounts read this service later. With
                                        // price 1200 and deduction 200, the label below reads
                                        // 1000.00.
                                        if (serviceList.size() > 0)
                                            adapter.setList(serviceList);
                                        // the price to pay before any discount code: price less deduction
                                        tvPrice.setText(new DecimalFormat("0.00").format(Float.valueOf(service.getPrice()) - Float.valueOf(service.getDeduction())));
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
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void getServiceOrder() {
        Map<String, String> params = new LinkedHashMap<>();
        // The order is created with the channel chosen in onClick and with identifiers from shared
        // preferences; no amount is sent at this step.
        params.put("servid", "1");
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("payment", payment);
        LogUtils.e("**********", params.toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=vip.vipRecharge")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("vip666", response);
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    // On success rst carries the new order's sysSn, which
                                    // getWxpayOrder sends as syssn. The chain continues to the
                                    // WeChat prepay request only when payment is "1".
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject objs = obj.getJSONObject("rst");
                                        String orderNum = objs.getString("sysSn");
                                        if (payment.equals("1"))
                                            getWxpayOrder(orderNum);
                                        if (payment.equals("2")) {
                                        }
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
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void getWxpayOrder(String code) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("syssn", code);
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        // The amount is the current text of tvPrice. It reflects the last discount lookup that
        // succeeded, or the loaded price if none did.
        params.put("money", tvPrice.getText().toString());
        LogUtils.e("______", params.toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=vip.vipRechargePrepay")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("vip666", response);
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject jsonObj = obj.getJSONObject("rst");
                                        // The prepay response's fields are copied one for one into
                                        // the SDK's PayReq, and packageValue is the fixed string
                                        // the WeChat app-pay flow expects. sendReq hands the
                                        // request to the WeChat app, and the payment result does
                                        // not come back through this method.
                                        IWXAPI api = WXAPIFactory.createWXAPI(CompanyVipPayActivity.this,
                                                "YOUR_WECHAT_APP_ID");
                                        PayReq req = new PayReq();
                                        req.appId = jsonObj.getString("appid");
                                        req.partnerId = jsonObj.getString("partnerid");
                                        req.prepayId = jsonObj.getString("prepayid");
                                        req.nonceStr = jsonObj.getString("noncestr");
                                        req.timeStamp = jsonObj.getString("timestamp");
                                        req.packageValue = "Sign=WXPay";
                                        req.sign = jsonObj.getString("sign");
                                        api.sendReq(req);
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
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The two check boxes are kept mutually exclusive by hand, and payment is set to match, so
        // getServiceOrder sends whichever channel was tapped last.
        switch (v.getId()) {
            case R.id.my_coin_pay_wechat_layout:
                alpayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                payment = "1";
                break;
            case R.id.my_coin_pay_alpay_layout:
                alpayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                payment = "2";
                break;
            case R.id.submit_coin_pay:
                getServiceOrder();
                break;
        }
    }


    /**
     * 屏幕触摸隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on a press. The event is passed on to super in every case
        // afterwards, so hiding the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View view = getCurrentFocus();
                if (isShouldHideKeyboard(view, ev)) {
                    hideKeyboard(view.getWindowToken());
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the press lands outside its
        // on-screen rectangle. For a field at left 100, top 500, width 300 and height 80, the box
        // spans x 100 to 400 and y 500 to 580. A press at (250, 540) keeps the keyboard open, and
        // one at (50, 540) hides it. The comparisons are strict, so a press exactly on an edge
        // counts as outside.
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            // Screen coordinates are used because getRawX and getRawY are also screen-relative,
            // which puts both sides in the same frame.
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * 关闭键盘事件
     */
    private void hideKeyboard(IBinder token) {
        // With a window token, the keyboard is hidden and the discount field loses focus, which
        // fires its focus listener and so the discount lookup. Without a token, the field is only
        // made focusable.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            discountsCheck.clearFocus();
        } else {
            discountsCheck.setFocusable(true);
        }
    }

}
