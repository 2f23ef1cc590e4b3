/*
 * Shows the user's wallet balance and links to top-up, common questions and the transaction
 * record. initView wires the three entries to onClick and immediately requests the balance.
 * getBalance posts the stored uuid to the server and writes the returned amount into the balance
 * label on the UI thread. Each entry in onClick opens a different screen.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.CommonWebActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStudyCoinActivity extends BaseActivity {
    private TextView tvBalance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_study_coin);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的钱包");
        titleBar.leftBack(this);
        findViewById(R.id.my_coin_pay).setOnClickListener(this);
        findViewById(R.id.my_coin_question).setOnClickListener(this);
        findViewById(R.id.my_coin_record).setOnClickListener(this);
        tvBalance = (TextView) findViewById(R.id.my_coin_num);

        // The balance is fetched once, when the view is set up, so returning from the top-up
        // screen does not refresh it here.
        getBalance();
    }

    private void getBalance() {
        Map<String, String> params = new LinkedHashMap<>();
        // The uuid comes from the app-wide shared preferences and is the only parameter the
        // balance request sends.
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        LogUtils.e("**********", params.toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=user.getBalance")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    // A network failure does nothing, so the label keeps its layout text.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("BALANCE", response);
                        // The label is updated inside runOnUiThread, so the view is only touched
                        // on the main thread whichever thread delivers the response.
                        runOnUiThread(new Runnable() {

                            JSONObject obj;

                            @Override
                            public void run() {
                                try {
                                    obj = new JSONObject(response);
                                    // errno "0" marks success; any other value shows the server's
                                    // errmsg instead.
                                    if ("0".equals(obj.getString("errno"))) {
                                        JSONObject rst = obj.getJSONObject("rst");
                                        String balance = rst.getString("balance");
                                        // The balance string is shown as the server sends it, with
                                        // a "￥" prefix, e.g. "12.50" becomes "￥12.50".
                                        tvBalance.setText("￥"+balance);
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
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_coin_pay:
                startActivity(MyStudyCoinPayActivity.class);
                break;
            case R.id.my_coin_question:
                // The common-questions entry opens a generic web page, passing its URL and title
                // as extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://api.example/api.php?m=h5&mid=9&f=contents&id=4");
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
            case R.id.my_coin_record:
                startActivity(MyStudyCoinRecordActivity.class);
                break;
            default:
                break;
        }
    }
}
