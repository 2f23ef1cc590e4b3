/*
 * Shows the company-centre menu. It reads VIP and certification flags from the launching intent,
 * shows or hides two badges and the book-management row from those flags and a stored preference,
 * and sends each row's click to another screen. initView must run before addListener, because the
 * listeners attach to views that initView looks up. onClick picks the row by the clicked view's
 * id. Rows that only open a screen use the base startActivity(Class) helper, and rows that need
 * extras build an explicit Intent.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.service.MyActivityListActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.view.EaseTitleBar;

public class OperativeCenterActivity extends BaseActivity {


    private EaseTitleBar mTitleBar;
    private RelativeLayout mRlOperativeIdentify;
    private RelativeLayout mRlOperativeOrder;
    private RelativeLayout mRlOperativeQuiz;
    private RelativeLayout mRlOperativeDynamic;
    private RelativeLayout mRlOperativeStaff;
    private RelativeLayout mRlOperativeVip;
    private RelativeLayout mRlOperativeTsgl;
    private ImageView imgCompanyVip;
    private ImageView imgCompanyIdentify;
    private String viptype;
    private String authstatus;
    private RelativeLayout mRlOperativeCygl;
    private String classid1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place before the base
        // class's onCreate runs.
        setContentView(R.layout.activity_operative_center);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        viptype = intent.getStringExtra("viptype");
        authstatus = intent.getStringExtra("authstatus");
        classid1 = intent.getStringExtra("classid1");//图书圈 7
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mRlOperativeIdentify = (RelativeLayout) findViewById(R.id.rl_operative_identify);
        mRlOperativeOrder = (RelativeLayout) findViewById(R.id.rl_operative_order);
        mRlOperativeQuiz = (RelativeLayout) findViewById(R.id.rl_operative_quiz);
        mRlOperativeDynamic = (RelativeLayout) findViewById(R.id.rl_operative_dynamic);
        mRlOperativeStaff = (RelativeLayout) findViewById(R.id.rl_operative_staff);
        mRlOperativeVip = (RelativeLayout) findViewById(R.id.rl_operative_vip);
        mRlOperativeTsgl = (RelativeLayout) findViewById(R.id.rl_operative_tsgl);
        mRlOperativeCygl = (RelativeLayout) findViewById(R.id.rl_operative_cygl);
        imgCompanyVip = (ImageView) findViewById(R.id.img_company_vip);
        imgCompanyIdentify = (ImageView) findViewById(R.id.img_company_identify);
        //判断是不是图书圈
        if ("7".equals(MyApplication.getInstance().getBaseSharePreference().readCalssid1())) {
            // The book-management row's visibility follows the stored circle class id, not the
            // classid1 extra read above; any stored value other than "7", including none, hides
            // the row.
            mRlOperativeTsgl.setVisibility(View.VISIBLE);
        } else {
            mRlOperativeTsgl.setVisibility(View.GONE);
        }
        // The VIP badge hides for an empty string or "0". TextUtils.equals treats null as unequal
        // to both, so a missing extra leaves the badge visible.
        if (TextUtils.equals("", viptype) || TextUtils.equals("0", viptype)) {
            imgCompanyVip.setVisibility(View.GONE);
        } else {
            imgCompanyVip.setVisibility(View.VISIBLE);
        }
        // Only an exact "1" shows the certification badge; null or any other status hides it.
        if (TextUtils.equals("1", authstatus)) {
            imgCompanyIdentify.setVisibility(View.VISIBLE);
        } else {
            imgCompanyIdentify.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("企业中心");
        mTitleBar.leftBack(this);
    }

    @Override
    public void addListener() {
        // All eight rows share this activity as their listener, and onClick tells them apart by
        // view id, so a new row needs both a line here and a case there.
        mRlOperativeIdentify.setOnClickListener(this);
        mRlOperativeOrder.setOnClickListener(this);
        mRlOperativeQuiz.setOnClickListener(this);
        mRlOperativeDynamic.setOnClickListener(this);
        mRlOperativeStaff.setOnClickListener(this);
        mRlOperativeVip.setOnClickListener(this);
        // The book row is wired even when hidden; a GONE view receives no touches, so its case
        // only fires when the preference check showed it.
        mRlOperativeTsgl.setOnClickListener(this);
        mRlOperativeCygl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_operative_cygl:
                Intent intent2 = new Intent(OperativeCenterActivity.this, MemberManagementActivity.class);
                intent2.putExtra("title", "成员管理");
                startActivity(intent2);

                break;
            case R.id.rl_operative_identify:   //企业认证
                startActivity(CompanyApproveActivity.class);
                break;
            case R.id.rl_operative_order:  //咨询订单
                startActivity(OrderConsultActivity.class);
                break;
            case R.id.rl_operative_quiz: //订购
                startActivity(OrderDingGouActivity.class);
                break;
            case R.id.rl_operative_dynamic: //企业动态
                startActivity(MyActivityListActivity.class);
                break;
            // The braces give this case's intent its own scope, so the VIP case below can declare
            // another local named intent in the same switch.
            case R.id.rl_operative_staff: {  //成员邀请
                Intent intent = new Intent(OperativeCenterActivity.this, CircleInviteActivity.class);
                // Team id, user-team id, role, logo and circle name are read from the shared
                // preference at click time, so they reflect what is stored when the row is tapped.
                intent.putExtra("teamid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
                intent.putExtra("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
                intent.putExtra("role", MyApplication.getInstance().getBaseSharePreference().readTeamrole());
                intent.putExtra("logourl", MyApplication.getInstance().getBaseSharePreference().readCirclelogo());
                intent.putExtra("circleName", MyApplication.getInstance().getBaseSharePreference().readCircleName());
                // The invitation greeting puts the stored nickname first and then the stored
                // circle name, both read again at click time.
                intent.putExtra("invitation", "嗨，我是" + MyApplication.getInstance().getBaseSharePreference().readNickName() + "邀请你加入" + MyApplication.getInstance().getBaseSharePreference().readCircleName());
                startActivity(intent);

            }
            break;
            case R.id.rl_operative_vip:  //企业vip
                Intent intent = new Intent(OperativeCenterActivity.this, CompanyVipActivity.class);
                // The target screen receives a fixed page URL and a title as extras.
                intent.putExtra("url", "https://app.example/h5.php?m=default.enterprise_vip");
                intent.putExtra("title", "企业vip");
                startActivity(intent);
                break;
            case R.id.rl_operative_tsgl: //书籍管理
                startActivity(BookManagerActivity.class);
                break;
        }
    }
}
