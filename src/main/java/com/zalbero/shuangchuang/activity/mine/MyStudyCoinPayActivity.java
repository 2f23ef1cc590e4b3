/*
 * Tops up the wallet in two server steps and then hands payment to WeChat. The user picks Alipay
 * or WeChat, which sets payment to "2" or "1", and enters an amount. Submit checks only that the
 * amount is not empty and calls getOrder. getOrder creates a recharge order and reads its sysSn.
 * When payment is "1" it passes that to getWxpayOrder, which fetches the signed prepay fields and
 * sends a PayReq through the WeChat SDK. Both responses are parsed on the UI thread, and a
 * non-zero errno shows the server's errmsg.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.adapter.mine.CoinPayTypeAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.CoinPayTypeBean;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStudyCoinPayActivity extends BaseActivity {
    private CheckBox alpayCheck;
    private CheckBox wechatCheck;
    private List<CoinPayTypeBean> list;
    private CoinPayTypeAdapter adapter;
    private EditText etMoney;
    /**
     * The selected payment method: "2" after the Alipay row is tapped, "1" after the WeChat row.
     * It starts as "1", so the WeChat path runs if the user never taps either row.
     */
    private String payment = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_study_coin_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("充值");
        titleBar.leftBack(this);

        // The whole rows are clickable, and onClick sets both check boxes, so the two boxes stay
        // mutually exclusive.
        findViewById(R.id.my_coin_pay_alpay_layout).setOnClickListener(this);
        findViewById(R.id.my_coin_pay_wechat_layout).setOnClickListener(this);
        findViewById(R.id.submit_coin_pay).setOnClickListener(this);

        alpayCheck = (CheckBox) findViewById(R.id.my_coin_pay_alpay);
        wechatCheck = (CheckBox) findViewById(R.id.my_coin_pay_wechat);
        etMoney = (EditText) findViewById(R.id.et_money);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * First step of the top-up: registers a recharge for the current user and amount, then
     * continues to the prepay step with the order number the server returns.
     */
    private void getOrder() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // The amount goes to the server exactly as typed. Only emptiness was checked before this
        // call.
        params.put("money",etMoney.getText().toString());
        // The request sends payment "1" whatever the field holds; the field only decides which
        // branch runs once the response arrives.
        params.put("payment","1");
        LogUtils.e("**********", params.toString());
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=account.balanceRecharge")
                .tag(this)
                .params(params).build()
                .execute(new StringCallback() {
                    // A network failure is silent: no toast, and the screen stays as it is.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("vip666", response);
                        runOnUiThread(new Runnable() {
                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject rst = obj.getJSONObject("rst");
                                        // sysSn is the order number that ties the recharge record
                                        // to the prepay request in getWxpayOrder.
                                        String sysSn = rst.getString("sysSn");
                                        // payment is read when the response arrives, not when
                                        // submit was tapped, so the choice at that moment decides
                                        // the branch.
                                        if (payment.equals("1")) {
                                            getWxpayOrder(sysSn);
                                        }
                                        if (payment.equals("2")) {
                                            //支付宝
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
                });
    }

    /**
     * Second step: exchanges the order number for the signed fields a WeChat pay request needs,
     * and launches the payment.
     */
    private void getWxpayOrder(String orderId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("syssn", orderId);
        String uuId = MyApplication.getInstance().getBaseSharePreference().readUuId();
        params.put("uuid", uuId);
        // The amount is read from the box again here. If the user edits it while the first request
        // is in flight, this value can differ from the one sent in getOrder.
        params.put("money",etMoney.getText().toString());
        LogUtils.e("______", params.toString());
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=account.balanceRechargePrepay")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("vip666", response);

                        runOnUiThread(new Runnable() {

                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject rst = obj.getJSONObject("rst");
                                        // The six prepay fields are copied unchanged into the
                                        // PayReq below. Changing any of them would break the
                                        // server-computed signature.
                                        String appid = rst.getString("appid");
                                        String partnerid = rst.getString("partnerid");
                                        String prepayid = rst.getString("prepayid");
                                        String noncestr = rst.getString("noncestr");
                                        String timestamp = rst.getString("timestamp");
                                        String sign = rst.getString("sign");
                                        // The IWXAPI is created with a fixed app id on every
                                        // payment. The appid from the response is used only inside
                                        // the request.
                                        IWXAPI api = WXAPIFactory.createWXAPI(MyStudyCoinPayActivity.this, "YOUR_WECHAT_APP_ID");
                                        PayReq request = new PayReq();

                                        request.appId = appid;
                                        request.partnerId = partnerid;
                                        request.prepayId = prepayid;
                                        request.nonceStr = noncestr;
                                        request.timeStamp = timestamp;
                                        // "Sign=WXPay" is the fixed package value the WeChat SDK
                                        // app-payment request expects, not something the server
                                        // returns.
                                        request.packageValue = "Sign=WXPay";
                                        request.sign = sign;
                                        // sendReq only hands the request to WeChat. This method
                                        // does not wait for or handle the payment outcome.
                                        api.sendReq(request);
                                    } else {
                                        showToast(obj.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_coin_pay_alpay_layout:
                alpayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                payment = "2";
                break;
            case R.id.my_coin_pay_wechat_layout:
                alpayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                payment = "1";
                break;
            case R.id.submit_coin_pay:
                // Whitespace-only input is rejected along with empty input, e.g. "  " shows the
                // "please enter amount" toast.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim())){
                    showToast("请输入充值金额");
                }else {
                    getOrder();
                }
                break;
        }
    }
}
