/*
 * Shows the signed-in member's business card and the circles they have joined, and sends taps to
 * the edit, phone-binding, main-circle and circle-discovery screens. Each onResume clears the
 * circle rows and fires two separate POSTs, one for card details and one for joined circles, both
 * keyed by the member id and uuid read from shared preferences. Their callbacks parse the JSON
 * inside runOnUiThread, fill the text views and inflate one row per kept circle. They also store
 * the parsed card and the filtered circle list in fields that the click handlers read later. A
 * trailing row added after the circles starts a third request that chooses between recommended
 * circles and creating a circle.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.CreateCircleActivity;
import com.zalbero.shuangchuang.activity.common.RecommendCircleActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.PersonalDetailBean;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.bean.mine.PersonalCircleBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.toast.ToastUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity {
    private EaseTitleBar mTitleBar;
    private TextView mTvName;
    private TextView mTvPlace;
    private CircleImageView mCivHead;
    private LinearLayout mLlCenter;
    private TextView mTvPhone;
    private TextView mTvCompany;
    private TextView mTvEmail;
    private TextView mTvAddress;
    private TextView mTvChangeCircle;
    private LinearLayout mLlCircle;
    /**
     * Raw list parsed from the joined-circles response; it is replaced on each response and
     * cleared at every onResume.
     */
    private List<PersonalCircleBean> mCircleList;
    /**
     * Circles whose role is not "0". This filtered list, not the raw one, is what the rows display
     * and what the change-main-circle screen receives.
     */
    private List<PersonalCircleBean> mRealCircleList;
    /**
     * Card details from the last successful detail response. It starts as the empty bean created
     * in initData, so the edit button has something to pass before any response arrives.
     */
    private PersonalDetailBean mPersonalBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made while the base class is
        // created already finds the inflated views.
        setContentView(R.layout.activity_personal_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Rows and the raw list are cleared before refetching because the circle callback only
        // appends rows. Without this, each return to the screen, for example after editing, would
        // stack a second copy of every circle. This relies on initView and initData having already
        // created mLlCircle and mCircleList.
        mLlCircle.removeAllViews();
        mCircleList.clear();
        // The two requests run independently and may finish in either order; each callback touches
        // only its own views.
        getData();
        getMyListData();
        super.onResume();
    }

    @Override
    public void initView() {
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPlace = (TextView) findViewById(R.id.tv_place);
        mCivHead = (CircleImageView) findViewById(R.id.civ_head);
        mLlCenter = (LinearLayout) findViewById(R.id.ll_personal_center);
        mTvPhone = (TextView) findViewById(R.id.tv_personal_card_phone);
        mTvCompany = (TextView) findViewById(R.id.tv_personal_card_company);
        mTvEmail = (TextView) findViewById(R.id.tv_personal_card_email);
        mTvAddress = (TextView) findViewById(R.id.tv_personal_card_address);
        mTvChangeCircle = (TextView) findViewById(R.id.tv_personal_card_change_circle);
        mLlCircle = (LinearLayout) findViewById(R.id.ll_personal_card_circle);

        // Phone taps go to onClick, which opens the phone-binding screen rather than dialing.
        mTvPhone.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Title bar with a back arrow, the title "My profile" and a right-hand "Edit" text.
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("我的资料");
        mTitleBar.setRightText("编辑");
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalInfoActivity.this, EditPersonalInfoActivity.class);
                // Passes whatever card is current; if the detail request has not succeeded yet,
                // this is the empty bean created below.
                intent.putExtra("bean", mPersonalBean);
                startActivity(intent);
            }
        });
        mCircleList = new ArrayList<>();
        mPersonalBean = new PersonalDetailBean();
    }

    /**
     * 获取名片详情
     */
    private void getData() {
        // The dialog opened here is closed by this request's callbacks, and also by the circle
        // request's callbacks if it is still showing, whichever finishes first.
        CustomProgress.show(PersonalInfoActivity.this, "请等待...", true, null);
        OkHttpUtils
                .post()
                .url("https://service.example/api.php?m=visitingcard.detail")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.e("==========我的名片", response);
                        CustomProgress.hideProgress();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only errno "0" counts as success, and then rst holds the
                                    // card object. Any other code shows the server's errmsg.
                                    // Malformed JSON or missing keys throw JSONException, which is
                                    // only printed, so the views keep their previous text.
                                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                        mPersonalBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), PersonalDetailBean.class);
                                        setInfo(mPersonalBean);
                                    } else {
                                        showToast(jsonObject.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    private void setInfo(PersonalDetailBean bean) {
        mTvAddress.setText(bean.getAddress());
        mTvCompany.setText(bean.getCompanyName());
        mTvEmail.setText(bean.getEmail());
        mTvName.setText(bean.getFullname());
        mTvPhone.setText(bean.getTel());
        mTvPlace.setText(bean.getJob());
        // The avatar path is turned into a full URL by BaseContent. mine_head is shown while
        // loading and on failure, and the image is applied without a transition.
        Glide.with(PersonalInfoActivity.this).load(BaseContent.getCompleteImageUrl(bean.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate())
                .into(mCivHead);
    }

    /**
     * 获取团队列表
     */
    private void getMyListData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "1");
        OkHttpUtils
                .post()
                .url("https://service.example/api.php?m=circle.getMyJoin")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        // The dialog belongs to getData's request, so it is hidden here only if it
                        // is still showing.
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.log("团队列表：" + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final JSONObject jsonObject = new JSONObject(response);
                                    mCircleList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"),
                                            PersonalCircleBean.class);
                                    // 不显示角色为0的数据
                                    mRealCircleList = new ArrayList<PersonalCircleBean>();
                                    // Example: roles "0", "1" and "2" keep the last two, which
                                    // gives two circle rows plus the trailing row.
                                    for (int i = 0; i < mCircleList.size(); i++) {
                                        if (!"0".equals(mCircleList.get(i).getRole())) {
                                            mRealCircleList.add(mCircleList.get(i));
                                        }
                                    }
                                    // The button is hidden first and then turned on by the loop if
                                    // at least one kept circle has auth "1". With no kept circles
                                    // it stays hidden.
                                    mTvChangeCircle.setVisibility(View.GONE);
                                    if (mRealCircleList != null && mRealCircleList.size() > 0) {
                                        for (int i = 0; i < mRealCircleList.size(); i++) {
                                            final PersonalCircleBean pcb = mRealCircleList.get(i);
                                            final View inflate = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.item_personal_circle_list, null);
                                            inflate.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                            // Any verified circle shows the button.
                                            if ("1".equals(pcb.getAuth())) {
                                                mTvChangeCircle.setVisibility(View.VISIBLE);
                                            }
                                            // For type "1" circles, an authStatus other than "1"
                                            // swaps the auth badge for the no-auth badge. For any
                                            // other type the auth badge is hidden and the no-auth
                                            // badge keeps the visibility the layout gives it.
                                            if (pcb.getType().equals("1")) {
                                                if (!pcb.getAuthStatus().equals("1")) {
                                                    inflate.findViewById(R.id.img_personal_no_auth).setVisibility(View.VISIBLE);
                                                    inflate.findViewById(R.id.img_personal_auth).setVisibility(View.GONE);
                                                }
                                            } else {
                                                inflate.findViewById(R.id.img_personal_auth).setVisibility(View.GONE);
                                            }
                                            TextView name = (TextView) inflate.findViewById(R.id.personal_circle_name);
                                            TextView tag = (TextView) inflate.findViewById(R.id.tv_main_circle_tag);
                                            // The main-circle tag appears only on rows whose
                                            // circle id equals the team id saved in preferences.
                                            if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readTeamid(), pcb.getCircleid())) {
                                                tag.setVisibility(View.VISIBLE);
                                            } else {
                                                tag.setVisibility(View.GONE);
                                            }
                                            // A null circle name shows as empty text instead of
                                            // the literal "null".
                                            name.setText(pcb.getCircleName() == null ? "" : pcb.getCircleName());
                                            ImageView circleLogo = (ImageView) inflate.findViewById(R.id.img_circle_logo);
                                            // Uses the application context, so this logo load is
                                            // not tied to the activity's lifecycle.
                                            Glide.with(MyApplication.getInstance())
                                                    .load(BaseContent.getCompleteImageUrl(pcb.getLogoUrl()))
                                                    .apply(GlideUtils.defOptions().placeholder(R.color.bacground_gray)
                                                            .error(R.drawable.icon_image).dontAnimate())
                                                    .into(circleLogo);
                                            mLlCircle.addView(inflate);
                                        }
                                    }
                                    // One extra row is always appended after the circle rows,
                                    // whether or not any circles were kept, as long as parsing got
                                    // this far. Its auth badge is hidden, and tapping it starts
                                    // the recommended-circle lookup.
                                    final View inflate = LayoutInflater.from(PersonalInfoActivity.this).inflate(R.layout.item_personal_circle_list, null);
                                    inflate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getCircleList();
                                        }
                                    });
                                    inflate.findViewById(R.id.img_personal_auth).setVisibility(View.GONE);
                                    mLlCircle.addView(inflate);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This sits after the try/catch so the dialog is closed even when
                                // parsing throws.
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取推荐圈子列表
     */
    private void getCircleList() {
        // Asks for circles using the stored company short name as the search keyword, together
        // with the member id, uuid and type "1".
        OkHttpUtils
                .post()
                .url("https://service.example/api.php?m=circle.getlist")
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("keyword", MyApplication.getInstance().getBaseSharePreference().readCompanyShortName())
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("===============", e.getMessage());
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.hideProgress();
                        LogUtils.e("===============推荐圈子", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                List<RecommendCircleBean> recommendCircleList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                                // A null or empty result opens the create-circle screen. Otherwise
                                // the whole list is passed to the recommendation screen as a
                                // Serializable extra under "bean".
                                if (recommendCircleList == null || recommendCircleList.size() <= 0) {
                                    startActivity(CreateCircleActivity.class);
                                } else {
                                    Intent intent = new Intent(PersonalInfoActivity.this, RecommendCircleActivity.class);
                                    intent.putExtra("bean", (Serializable) recommendCircleList);
                                    startActivity(intent);
                                }
                            } else {
                                // Any errno other than "0" shows the server's errmsg and opens no
                                // screen.
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            // Any exception is caught here, so a parse failure leaves the user on
                            // this screen with only a printed stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void addListener() {
        // The change-circle button shares this activity's onClick with the phone text registered
        // in initView.
        mTvChangeCircle.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_personal_card_change_circle:
                // mRealCircleList is filled by getMyListData's response. An empty filtered list
                // shows "You have not joined a circle yet". Otherwise the filtered list is handed
                // to the change-main-circle screen under "bean".
                if (mRealCircleList.size() == 0) {
                    ToastUtils.showLongToast("您还未加入圈子");
                } else {
                    Intent intent = new Intent(PersonalInfoActivity.this, ChangeMainCircleActivity.class);
                    intent.putExtra("bean", (Serializable) mRealCircleList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_personal_card_phone:
                // Opens phone binding with no extras; the current number is not passed along.
                startActivity(MineBindTelPhoneActivity.class);
                break;
        }
    }
}
