/*
 * Acts as a pass-through screen with no views of its own: initData sends one request, launches the
 * editor on success, and passes the editor's result back before closing. Each path that doesn't
 * open the editor (a network error, a non-zero errno or unparsable JSON) finishes the screen.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.view.View;

import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Edits the micro-homepage, which shows the circle's own data: loads the circle (m=circle.detail,
 * extras "mUtid", "teamId") and opens the circle editor for its type, as the circle intro does.
 * The editor's result goes back to the caller, which reloads the page.
 */
public class HomePageEditActivity extends BaseActivity {

    /**
     * Request code for the editor, matched in onActivityResult.
     */
    private static final int EDIT_CODE = 10000;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {
        final String utid = getIntent().getStringExtra("mUtid");
        final String teamid = getIntent().getStringExtra("teamId");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", teamid);
        params.put("utid", utid);
        // The progress dialog is hidden in both callbacks, before any other step.
        CustomProgress.show(this, "加载中...", true, null);
        OkHttpUtils.post().url("https://api.example/api.php?m=circle.detail").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("网络不给力");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-zero errno shows the server's errmsg and closes the screen.
                    if (!"0".equals(object.getString("errno"))) {
                        showToast(object.getString("errmsg"));
                        finish();
                        return;
                    }
                    CircleDetailsBean bean = FastJsonUtils.parseObject(object.getString("rst"), CircleDetailsBean.class);
                    // A circle of type "2" opens CreateFriendCircleActivity; any other type opens
                    // CreateCircleActivity.
                    Intent intent = new Intent(HomePageEditActivity.this,
                            "2".equals(bean.getType()) ? CreateFriendCircleActivity.class : CreateCircleActivity.class);
                    intent.putExtra("utid", utid);
                    intent.putExtra("teamid", teamid);
                    // The same bean goes under both "bean" and "introBean".
                    intent.putExtra("bean", bean);
                    intent.putExtra("introBean", bean);
                    startActivityForResult(intent, EDIT_CODE);
                } catch (JSONException e) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, is forwarded unchanged with its data, and this
        // screen then closes.
        if (requestCode == EDIT_CODE) {
            setResult(resultCode, data);
            finish();
        }
    }
}
