/*
 * Changes the account password from three fields: current, new and confirmation. The submit button
 * is enabled only while all three fields have text. A tap runs a chain of checks, and the first
 * failure shows a toast and stops. Passing every check calls goChangePassword, which shows a
 * progress dialog and posts the current and new passwords built by Z_RequestParams. The screen
 * closes when the server answers errno "0".
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.ValidationUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   修改密码
 */

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Current password, new password and its confirmation, as the checks in onClick use them.
     */
    private EditText et_old,et_new,et_validate;
    private Button button;
    private EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        et_old = (EditText) findViewById(R.id.change_pwd_et);
        et_new = (EditText) findViewById(R.id.change_pwd_et_new);
        et_validate = (EditText) findViewById(R.id.change_pwd_et_next);
        button = (Button) findViewById(R.id.exit_button);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        titleBar.leftBack(this);
        titleBar.setTitle("修改密码");
    }

    @Override
    public void addListener() {
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it for
        // the button to start disabled.
        button.setOnClickListener(this);
        button.setBackgroundResource(R.drawable.button_bg_normal);
        button.setClickable(false);
        // Each watcher tests its own field's new text s together with the other two fields'
        // current text; with current and confirmation filled, typing the first character here
        // enables the button, and deleting it disables it again.
        et_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_old.getText().toString()) && !TextUtils.isEmpty(et_validate.getText().toString())){
                    button.setBackgroundResource(R.drawable.button_bg_press);
                    button.setClickable(true);
                }else{
                    button.setBackgroundResource(R.drawable.button_bg_normal);
                    button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the watcher above, seen from the current-password field.
        et_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_new.getText().toString()) && !TextUtils.isEmpty(et_validate.getText().toString())){
                    button.setBackgroundResource(R.drawable.button_bg_press);
                    button.setClickable(true);
                }else{
                    button.setBackgroundResource(R.drawable.button_bg_normal);
                    button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule again, from the confirmation field; all three together keep the button state
        // right whichever field changes last.
        et_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_old.getText().toString()) && !TextUtils.isEmpty(et_new.getText().toString())){
                    button.setBackgroundResource(R.drawable.button_bg_press);
                    button.setClickable(true);
                }else{
                    button.setBackgroundResource(R.drawable.button_bg_normal);
                    button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_button:
                // Checks run in order: current empty, current format, new empty, new format,
                // confirmation empty, new equals confirmation, new differs from current; only the
                // first failure is reported.
                if("".equals(et_old.getText().toString())) {
                    showToast("请输入当前密码！");
                    return;
                }else if(!ValidationUtil.isPassword(et_old.getText().toString())) {
                    showToast("当前密码格式不正确！");
                    return;
                }else if("".equals(et_new.getText().toString())) {
                    showToast("请输入新密码！");
                    return;
                }else if(!ValidationUtil.isPassword(et_new.getText().toString())){
                    showToast("新密码格式不正确！");
                    return;
                }else if("".equals(et_validate.getText().toString())) {
                    showToast("请输入确认密码！");
                    return;
                }else if(!et_new.getText().toString().equals(et_validate.getText().toString())) {
                    showToast("两次密码输入不统一！");
                    return;
                }else if(et_new.getText().toString().equals(et_old.getText().toString())) {
                    showToast("新密码与当前密码不能一致！");
                    return;
                }else{
                    // Reached only when all seven checks pass.
                    goChangePassword();
                }
                break;
        }

    }

    /**
     * Sends only the current and new passwords; the confirmation is checked locally and not
     * posted.
     */
    private void goChangePassword() {
        // Shown before the request so that hideProgress in either callback has a dialog to close.
        CustomProgress.show(this,"修改中...",true,null);
        OkHttpUtils.post().url("https://api.example/api.php?m=user.updatePassword")
                .tag(this)
                .params(Z_RequestParams.getUpdatePwdParams(et_old.getText().toString(),et_new.getText().toString()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the dialog, logs the error and tells the user.
                        CustomProgress.hideProgress();
                        LogUtils.e("==========修改密码失败", String.valueOf(e));
                        showToast("修改失败，请检查网络！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========修改密码数据",response);
                        // Hidden before parsing, so a JSONException still leaves the dialog
                        // closed.
                        CustomProgress.hideProgress();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // Only errno "0" closes the screen; errmsg is toasted either way, and
                            // a reply without errno or errmsg ends in the catch with no toast.
                            if("0".equals(jsonObject.getString("errno"))){
                                ChangePasswordActivity.this.finish();
                            }
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
