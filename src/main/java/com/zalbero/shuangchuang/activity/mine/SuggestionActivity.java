/*
 * Runs the feedback screen, where the user types a suggestion and taps submit, or taps the service
 * phone number to open the dialer. The views are filled by ButterKnife in initView, and
 * addListener sends both taps to onClick.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.common.LoginActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.view.EaseTitleBar;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.activity_suggestion_editText_content)
    EditText et_content; // 输入的内容

    @Bind(R.id.activity_suggestion_textView_left)
    TextView tv_left;

    @Bind(R.id.activity_suggestion_button_commit)
    Button bt_commit; // 提交

    @Bind(R.id.activity_suggestion_textView_servicePhone)
    TextView tv_servicePhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_suggestion);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // This must run before any bound field is used, since it fills titleBar, et_content and
        // the other fields through the generated binder.
        ButterKnife.bind(this);
        titleBar.setTitle("意见反馈");
        titleBar.leftBack(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    @Override
    public void addListener() {
        bt_commit.setOnClickListener(this);
        tv_servicePhone.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_suggestion_button_commit:
                //提交
                if(!"".equals(et_content.getText().toString())) {
                    if (BaseMethod.getInstance().isLogin()) {
                        goSuggestion();
                    } else {
                        // A logged-out user is sent to LoginActivity with the extra "skip" set to
                        // "1". The activity stays open, so the typed text is still there on
                        // return.
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("skip", "1");
                        startActivity(intent);
                    }
                }else{
                    showToast("请填写您的建议");
                }
                break;
            case R.id.activity_suggestion_textView_servicePhone:
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call, so no call permission is needed. The number is whatever text the
                // view is showing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_servicePhone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    public void goSuggestion() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
