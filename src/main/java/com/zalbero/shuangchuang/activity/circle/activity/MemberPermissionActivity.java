/*
 * Shows three switches for a member's permissions, starting them from the role, isComment and
 * IsPublishDynamic intent extras, and hands their final states back to the caller. initView turns
 * a switch on only when its extra equals "1". It also routes the title bar's back button to
 * onBackResult. onBackPressed goes through the same method, so both ways out return the switch
 * states before the screen finishes.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.suke.widget.SwitchButton;

public class MemberPermissionActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.switch_button1)
    SwitchButton switchButton1;
    @Bind(R.id.switch_button1_ll)
    LinearLayout switchButton1Ll;
    @Bind(R.id.switch_button2)
    SwitchButton switchButton2;
    @Bind(R.id.switch_button2_ll)
    LinearLayout switchButton2Ll;
    @Bind(R.id.switch_button3)
    SwitchButton switchButton3;
    @Bind(R.id.switch_button3_ll)
    LinearLayout switchButton3Ll;
    private int flag1 = 0;
    private int flag2 = 0;
    private int flag3 = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_permission);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("权限设置");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackResult();
            }
        });
        // A missing extra reads as null and fails the "1" test, so its switch starts off and its
        // flag stays 0.
        String role=getIntent().getStringExtra("role");
        String isComment=getIntent().getStringExtra("isComment");//是否允许评论
        String isPublish=getIntent().getStringExtra("IsPublishDynamic");//是否允许发布动态
        if(!TextUtils.isEmpty(role) && "1".equals(role)){
            switchButton1.setChecked(true);
            flag1=1;
        }else {
            switchButton1.setChecked(false);
        }
        if(!TextUtils.isEmpty(isComment) && "1".equals(isComment)){
            switchButton2.setChecked(true);
            flag2=1;
        }else {
            switchButton2.setChecked(false);
        }
        if(!TextUtils.isEmpty(isPublish) && "1".equals(isPublish)){
            switchButton3.setChecked(true);
            flag3=1;
        }else {
            switchButton3.setChecked(false);
        }
        switchButton1Ll.setOnClickListener(this);
        switchButton2Ll.setOnClickListener(this);
        switchButton3Ll.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // onBackResult() sets the result before finishing
        onBackResult();
    }

    /**
     * Reads the switches themselves, not flag1 to flag3, which are only set during initView. A
     * checked switch gives "1" and an unchecked one gives "0", under the same three keys the
     * incoming intent used.
     */
    private void onBackResult() {
        Intent intent=new Intent();
        intent.putExtra("role",switchButton1.isChecked()?"1":"0");
        intent.putExtra("isComment",switchButton2.isChecked()?"1":"0");
        intent.putExtra("IsPublishDynamic",switchButton3.isChecked()?"1":"0");
        // The caller receives 0X1100 as the result code in onActivityResult. setResult comes
        // before finish so that the result is attached when the screen closes.
        setResult(0X1100,intent);
        finish();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }
}
