/*
 * Lets a user create a company circle or edit an existing one, chosen by whether a "teamid" extra
 * was passed in. initData fills the form from intent extras, stored account values or a detail
 * request. Image, industry and book-class pickers are started for a result, and onActivityResult
 * copies their output into the fields. A picked image is previewed, then uploaded by toService,
 * which records the returned URL as the cover or the logo depending on `type`. Both the title-bar
 * action and the form button validate the same fields in the same order, then call creatCircle or
 * updateCircle, whose responses close the screen on success.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleDetailsBean;
import com.zalbero.shuangchuang.activity.mine.EditPersonalInfoActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.VaryViewHelper2;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 创建/编辑企业圈子
 */
public class CreateCircleActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_creatcircle_cover)
    ImageView iv_thumb;
    @Bind(R.id.activity_creatcircle_coverhint)
    TextView mCoverhint;
    @Bind(R.id.activity_creatcircle_et_name)
    EditText mEtName;
    @Bind(R.id.activity_create_circle_iv_teamlogo)
    ImageView iv_teamLogo;
    @Bind(R.id.activity_creatcircle_et_brief)
    EditText mEtBrief;
    @Bind(R.id.activity_creatcircle_btn)
    Button circle_btn;
    @Bind(R.id.et_createCircle_companyName)
    EditText companyName;
    @Bind(R.id.et_createCircle_address)
    EditText address;
    @Bind(R.id.et_createCircle_phoneNo)
    EditText phoneNo;
    @Bind(R.id.et_createCircle_industry)
    TextView tv_industry;

    @Bind(R.id.ll_createCircle_root)
    LinearLayout ll_root;
    /**
     * Reused for each image-picker launch; the two image branches of onClick set it before
     * starting the picker.
     */
    private Intent intent;
    private String utid;
    /**
     * Non-empty means edit mode: it is sent as "circleid" on update and decides between
     * updateCircle and creatCircle.
     */
    private String teamid;
    /**
     * Only read in edit mode, where it supplies the existing images and texts and is sent back to
     * the caller, updated, after a successful save.
     */
    private CircleDetailsBean bean;
    /*图书分类*/
    @Bind(R.id.tv_createCircle_book)
    TextView tvSelectBook;
    @Bind(R.id.ll_createCircle_book)
    LinearLayout ll_book;

    /**
     * Level-one and level-two industry ids; empty until a pre-selected industry, detail data or
     * the industry picker fills them.
     */
    private String industry1 = "", industry2 = "";
    /*行业*/
    @Bind(R.id.ll_createCircle_industry)
    LinearLayout ll_industry;
    private LinageBean dataBean;
    /**
     * Holds the deepest industry id chosen; creatCircle sends it alongside both levels.
     */
    private String industryId;
    /**
     * Request codes that onActivityResult switches on; they only have to differ from each other
     * and from IMG_CODE.
     */
    private final int industryCode = 288;
    private final int bookClassCode = 289;
    /**
     * Created only in edit mode, so every use checks it for null.
     */
    private VaryViewHelper2 helper;

    /**
     * The layout is set before the base class's onCreate runs, so the views exist for anything
     * that follows.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_circle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.leftBack(CreateCircleActivity.this);
        titleBar.setRightText("创建");
    }


    @Override
    public void addListener() {

    }

    /**
     * Reads the extras, sets up create or edit mode, pre-fills fields and installs the title-bar
     * save handler.
     */
    @Override
    public void initData() {

        /*获取传递的数据*/
        utid = getIntent().getStringExtra("utid");
        teamid = getIntent().getStringExtra("teamid");
        bean = (CircleDetailsBean) getIntent().getSerializableExtra("bean");
        // A detail bean passed in by the caller, used in place of the detail request.
        introBean = (CircleDetailsBean) getIntent().getSerializableExtra("introBean");
        // Seeding both URLs from the existing circle means an edit passes validation without new
        // uploads.
        if (bean != null) {
            thumbUrl = bean.getSurfaceImg();
            logoUrl = bean.getLogoUrl();
        }
        /*企业行业数据*/
        dataBean = (LinageBean) getIntent().getSerializableExtra("databean");
        // An industry chosen before this screen opened shows as "服务-" plus its name, with its
        // parent as level one and its own id as both level two and the full industry id.
        if (dataBean != null) {
            tv_industry.setText("服务-" + dataBean.getName());
            industry1 = dataBean.getParentid();
            industry2 = dataBean.getLinkageid();
            industryId = dataBean.getLinkageid();
        }

        /*在编辑数据*/
        if (!TextUtils.isEmpty(teamid)) {
            /*异常布局*/
            helper = new VaryViewHelper2(ll_root);
            // Loads the existing cover and logo; the logo falls back to the add-portrait drawable
            // while loading.
            Glide.with(this).load(BaseContent.getCompleteImageUrl(thumbUrl)).apply(
                    GlideUtils.defOptions()
                            .placeholder(R.color.transparent)
                            .centerCrop()
                            .dontAnimate()
            ).into(iv_thumb);
            Glide.with(this).load(BaseContent.getCompleteImageUrl(logoUrl)).apply(
                    GlideUtils.defOptions()
                            .placeholder(R.drawable.add_circle_portrait)
                            .centerCrop()
                            .dontAnimate()
            ).into(iv_teamLogo);
            /*设置文字提示*/
            mCoverhint.setText(TextUtils.isEmpty(thumbUrl) ? "添加一张封面图" : "");
            mEtName.setText(!TextUtils.isEmpty(bean.getCircleName()) ? bean.getCircleName() : "");
            mEtBrief.setText(bean.getIntro());
            titleBar.setTitle("编辑圈子");
            titleBar.setRightText("保存");
            circle_btn.setText("保存");
            // Company, contact, address and industry come either from the bean passed in or from
            // the detail request, which calls setData itself once parsed.
            if (introBean == null) {
                getdata(teamid, utid);
            } else {
                setData();
            }
        } else {
            titleBar.setTitle("创建企业圈子");
            circle_btn.setText("创建圈子");
        }
        // In create mode these stored account values are what the fields show on open.
        if (TextUtils.isEmpty(teamid)) {
            mEtName.setText(MyApplication.getInstance().getBaseSharePreference().readCompanyShortName());
            companyName.setText(MyApplication.getInstance().getBaseSharePreference().readCompanyName());
            phoneNo.setText(MyApplication.getInstance().getBaseSharePreference().readUsername());
            address.setText(MyApplication.getInstance().getBaseSharePreference().readAddress());
        }

        // Validation order is cover, logo, name, brief, company, phone, industry, book class; the
        // first empty value shows its toast and stops. Address is never required. This chain
        // matches the form button's case in onClick.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(thumbUrl)) {
                    showToast("请上传封面图!");
                    return;
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    showToast("请上传圈子LOGO!");
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    showToast("请输入企业圈名称!");
                    return;
                }
                if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
                    showToast("请输入简介!");
                    return;
                }
                if (TextUtils.isEmpty(companyName.getText().toString().trim())) {
                    showToast("请输入公司名称!");
                    return;
                }
                if (TextUtils.isEmpty(phoneNo.getText().toString().trim())) {
                    showToast("请输入联系电话!");
                    return;
                }
                if (TextUtils.isEmpty(tv_industry.getText().toString().trim())) {
                    showToast("请选择所属行业!");
                    return;
                }
                if (TextUtils.isEmpty(bookclass)) {
                    showToast("请选择图书分类!");
                    return;
                }
                if (!TextUtils.isEmpty(teamid)) {
                    /*编辑企业圈*/
                    updateCircle();
                } else {
                    //创建
                    creatCircle();
                }
            }
        });
    }

    /**
     * One handler for every view bound in the ViewBinder, dispatched by view id.
     */
    @Override
    @OnClick({R.id.activity_creatcircle_btn, R.id.chang_menu_ll_photo, R.id.activity_create_circle_iv_teamlogo,
            R.id.ll_createCircle_book, R.id.ll_createCircle_industry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_creatcircle_btn:
                if (TextUtils.isEmpty(thumbUrl)) {
                    showToast("请上传封面图!");
                    return;
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    showToast("请上传圈子LOGO!");
                    return;
                }
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    showToast("请输入企业圈名称!");
                    return;
                }
                if (TextUtils.isEmpty(mEtBrief.getText().toString().trim())) {
                    showToast("请输入简介!");
                    return;
                }
                if (TextUtils.isEmpty(companyName.getText().toString().trim())) {
                    showToast("请输入公司名称!");
                    return;
                }
                if (TextUtils.isEmpty(phoneNo.getText().toString().trim())) {
                    showToast("请输入联系电话!");
                    return;
                }
                if (TextUtils.isEmpty(tv_industry.getText().toString().trim())) {
                    showToast("请选择所属行业!");
                    return;
                }
                if (TextUtils.isEmpty(bookclass)) {
                    showToast("请选择图书分类!");
                    return;
                }
                if (!TextUtils.isEmpty(teamid)) {
                    /*编辑企业圈*/
                    updateCircle();
                } else {
                    //创建
                    creatCircle();
                }

                break;
            // The logo picker is started with a 1:1 size and its own title; `type` is set first so
            // the result and the upload are matched to the logo.
            case R.id.activity_create_circle_iv_teamlogo: {  //上传图片
                type = "2";
                intent = new Intent(this, ActivityCoverActivity.class);
                intent.putExtra("title", "添加圈子LOGO");
                intent.putExtra("search", mEtName.getText().toString());
                intent.putExtra("width", 1);
                intent.putExtra("height", 1);
                startActivityForResult(intent, IMG_CODE);
            }
            break;
            case R.id.chang_menu_ll_photo:  //上传图片
            {
                type = "1";
                intent = new Intent(this, ActivityCoverActivity.class);
                intent.putExtra("search", mEtName.getText().toString());
                // The cover picker gets a 75:32 size and `type` "1"; both pickers also get the
                // current name text as "search".
                intent.putExtra("width", 75);
                intent.putExtra("height", 32);
                startActivityForResult(intent, IMG_CODE);
            }
            break;
            case R.id.ll_createCircle_book:  //图书分类
                // The keyboard is hidden before opening the book-class and industry pickers.
                hideInputMethod();
                startActivityForResult(new Intent(this, SelectBookTypeActivity.class), bookClassCode);
                break;
            case R.id.ll_createCircle_industry:  //设置行业 企业Tag
                hideInputMethod();
                startActivityForResult(new Intent(this, SelectHangYeActivity.class), industryCode);
                break;
        }
    }


    /**
     * Detail data for the circle being edited; set from the intent or from getdata's response,
     * then applied by setData.
     */
    private CircleDetailsBean introBean;

    /**
     * 获取企业详情
     *
     * @param circleId 企业编号
     * @param utid     用户身份标示
     */
    private void getdata(String circleId, String utid) {
        // Shows the loading view over the form before the request.
        if (helper != null) {
            helper.showLoadingView();
        }

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.circles.example/api.php?m=circle.detail");
        Map<String, String> params = Z_RequestParams.newCircleDetailsParams(circleId, utid);
        // On failure the error view's retry runs getdata again with the same circle id and utid.
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                if (helper != null) {
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getdata(circleId, utid);
                        }
                    });
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view comes back for any response; only errno "0" fills introBean, any
                // other errno leaves the form as it is.
                if (helper != null) {
                    helper.showDataView();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    LogUtils.log("编辑圈子数据" + response);
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        introBean = FastJsonUtils.parseObject(object.getString("rst"), CircleDetailsBean.class);
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the detail fields into the form; industryId is set to level two, the same id the
     * industry picker would give for a two-level choice.
     */
    private void setData() {
        if (introBean != null) {
            companyName.setText(introBean.getCompanyName());
            phoneNo.setText(introBean.getContact());
            address.setText(introBean.getAddress());
            tv_industry.setText(introBean.getIndustryStr());
            industry1 = introBean.getIndustry1();
            industry2 = introBean.getIndustry2();
            industryId = introBean.getIndustry2();
        }

    }

    /**
     * 创建圈子
     */
    private void creatCircle() {
        // The progress dialog is hidden in both the error and the response callback, so it never
        // outlives the request.
        CustomProgress.show(this, "操作中...", true, null);
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.circles.example/api.php?m=circle.create");
        // Sends trimmed texts, both image URLs, the industry ids and both book-class values; the
        // literal "1" is passed as it stands.
        Map<String, String> params = Z_RequestParams.getCreateCircleParams(mEtName.getText().toString().trim()
                , thumbUrl, logoUrl, "1", mEtBrief.getText().toString().trim(), companyName.getText().toString().trim(),
                address.getText().toString().trim(), phoneNo.getText().toString().trim(), industryId, industry1, industry2, bookclass, bookclass2
        );

        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                try {
                    JSONObject object = new JSONObject(response);
                    LogUtils.i("创建圈子数据", response);
                    // Success parses "rst" for the new circle id and utid.
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        JSONObject jsonObject = new JSONObject(object.getString("rst"));
                        //在创建完圈子后把存储的圈子ID和Utid全部更新
                        if (TextUtils.equals("0", MyApplication.getInstance().getBaseSharePreference().readTeamid())) {
                            MyApplication.getInstance().getBaseSharePreference().saveCircleid(jsonObject.getString("circleid"));
                            MyApplication.getInstance().getBaseSharePreference().saveUtid(jsonObject.getString("utid"));
                        }
                        // errno "2" leaves the screen open and shows a dialog whose no() callback
                        // opens the personal-info editor; ok() does nothing.
                        finish();
                    } else if (TextUtils.equals(object.getString("errno"), "2")) {
                        //提示去完善个人信息
                        DialogUtil.showCustomDialog(CreateCircleActivity.this, "先完善自己的姓名吧,让大家记住你", "算了", "好的", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {

                            }

                            @Override
                            public void no() {
                                Intent intent = new Intent(CreateCircleActivity.this, EditPersonalInfoActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    // The server's errmsg is toasted after every parsed response, including
                    // success and errno "2".
                    showToast(object.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑企业圈
     */
    private void updateCircle() {
        CustomProgress.show(this, "操作中...", true, null);
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.circles.example/api.php?m=circle.update");
        // LinkedHashMap keeps the insertion order, so the logged parameter string lists the fields
        // in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        /*圈子名称*/
        params.put("circleName", mEtName.getText().toString().trim());
        /*封面*/
        params.put("surfaceImg", thumbUrl);
        /*logo*/
        params.put("logoUrl", logoUrl);
        /*简介*/
        params.put("intro", mEtBrief.getText().toString().trim());
        /*用户角色*/
        params.put("utid", utid);
        /*圈子ID*/
        params.put("circleid", teamid);
        /*公司名*/
        if (!TextUtils.isEmpty(companyName.getText().toString().trim()))
            params.put("companyName", companyName.getText().toString().trim());
        /*地区*/
        if (!TextUtils.isEmpty(address.getText().toString().trim()))
            params.put("address", address.getText().toString().trim());

        /*联系电话*/
        if (!TextUtils.isEmpty(phoneNo.getText().toString().trim()))
            params.put("contact", phoneNo.getText().toString().trim());

        // Empty optional values are left out of the request. Level two is sent twice, as "classid"
        // and "classid2".
        if (!TextUtils.isEmpty(industry2))
            params.put("classid", industry2);
        if (!TextUtils.isEmpty(industry1))
            params.put("classid1", industry1);
        if (!TextUtils.isEmpty(industry2))
            params.put("classid2", industry2);
        // Both book-class values are always sent; validation has already required `bookclass` to
        // be non-empty.
        params.put("bookclass", bookclass);
        params.put("bookclass2", bookclass2);

        LogUtils.e("6666", params.toString());

        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("=============编辑结果", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        Intent in = new Intent();
                        // On success the caller's bean is updated with what was just sent and
                        // returned under "bean" with result code 10001, so the caller can refresh
                        // without another request.
                        bean.setSurfaceImg(thumbUrl);
                        bean.setLogoUrl(logoUrl);
                        bean.setCircleName(mEtName.getText().toString().trim());
                        bean.setIntro(mEtBrief.getText().toString().trim());
                        bean.setCompanyName(TextUtils.isEmpty(companyName.getText().toString().trim()) ? "" : companyName.getText().toString().trim());
                        bean.setAddress(TextUtils.isEmpty(address.getText().toString().trim()) ? "" : address.getText().toString().trim());
                        bean.setContact(TextUtils.isEmpty(phoneNo.getText().toString().trim()) ? "" : phoneNo.getText().toString().trim());
                        bean.setIndustryStr(tv_industry.getText().toString().trim());
                        bean.setIndustry1(TextUtils.isEmpty(industry1) ? "" : industry1);
                        bean.setIndustry2(TextUtils.isEmpty(industry2) ? "" : industry2);

                        in.putExtra("bean", bean);
                        setResult(10001, in);
                        finish();
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Uploads a picked image and stores the URL the server returns.
     */
    public void toService(String filePath) {
        LogUtils.e("===============", filePath);
        // The upload file name is the text after the last "/": "/sdcard/pics/a.jpg" gives "a.jpg",
        // and a path without "/" is used whole.
        final String substring = filePath.substring(filePath.lastIndexOf("/") + 1);
        File file = new File(filePath);
        // A path that does not exist is dropped silently: the preview set in onActivityResult
        // stays, but no URL is recorded.
        if (!file.exists()) {

            return;
        }

        // Captured now because `type` can change if the user opens the other picker before this
        // response arrives.
        final String uploadType = type;
        OkHttpUtils.post().url("https://api.circles.example/kindeditor/php/uploadApi.php?mode=2").addFile("imgFile", substring, file).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtils.e("===============onError", e.getMessage());
                showToast("图片上传失败，请重新选择");
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("===============", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    // Only errno "0" records the URL; otherwise the earlier URL stays in place
                    // while the new image is still shown as the preview.
                    if ("0".equals(errno)) {
                        // The slot filled is the type recorded when this upload started.
                        if (TextUtils.equals(uploadType, "1")) {
                            thumbUrl = jsonObject.getString("url");
                        } else {
                            logoUrl = jsonObject.getString("url");
                        }
                    } else {
                        showToast("图片上传失败，请重新选择");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Used both as the picker's request code and as the result code the picker must return.
     */
    private final int IMG_CODE = 8;

    /**
     * 1 代表圈子封面图，2代表圈子LOGO
     */

    private String type = "1";
    /**
     * Empty until an upload succeeds or edit mode seeds them; validation checks these, not the
     * previews.
     */
    private String thumbUrl = "";
    private String logoUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case IMG_CODE:  //图片选择回调
                // A picker result is used only when data is present and the result code equals
                // IMG_CODE as well.
                if (data != null && resultCode == IMG_CODE) {
                    String img_code = data.getStringExtra("IMG_CODE");
                    // `type` still holds the value set when the picker opened, so the preview goes
                    // to the matching image.
                    if (TextUtils.equals(type, "1")) {
                        mCoverhint.setText("");
                        Glide.with(this).load(img_code).into(iv_thumb);
                    } else Glide.with(this).load(img_code).into(iv_teamLogo);
                    // The preview is shown before the upload, so it appears even if the upload
                    // later fails.
                    toService(img_code);
                }
                break;
            case industryCode:

                if (data != null) {

                    String firstTag = data.getStringExtra("firstTag");
                    String secondTag = data.getStringExtra("secondTag");
                    String thrTag = data.getStringExtra("thirdTag");

                    String firstId = data.getStringExtra("firstId");
                    String secondId = data.getStringExtra("secondId");
                    String thrId = data.getStringExtra("thirdId");

                    // The label joins the level names with "-", adding the third only when
                    // present: "A","B","" shows "A-B".
                    if (TextUtils.isEmpty(thrTag)) {
                        tv_industry.setText(firstTag + "-" + secondTag);
                    } else {
                        tv_industry.setText(firstTag + "-" + secondTag + "-" + thrTag);
                    }
                    // industryId takes the deepest non-empty id: for ids "10","22","" it becomes
                    // "22"; with only "10" it becomes "10".
                    if (!TextUtils.isEmpty(thrId)) {
                        industryId = thrId;
                    } else if (!TextUtils.isEmpty(secondId)) {
                        industryId = secondId;
                    } else {
                        industryId = firstId;
                    }
                    // Level two always follows the new choice; level one is replaced only when
                    // the picker returns it.
                    industry2 = TextUtils.isEmpty(secondId) ? "" : secondId;

                    // An empty firstId keeps the earlier level-one value.
                    if (!TextUtils.isEmpty(firstId)) {
                        industry1 = firstId;
                    }
                }

                break;

            case bookClassCode:
                if (data != null) {
                    // Book class is only set here, so edit mode also needs a new pick before it
                    // can save.
                    bookclass = data.getStringExtra("bookclass");
                    bookclass2 = data.getStringExtra("bookclass2");
                    String className = data.getStringExtra("classname");
                    tvSelectBook.setText(className);
                }
                break;

        }

        // The base class still receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both start empty; `bookclass` must be filled by the picker before either submit path runs.
     */
    private String bookclass = "", bookclass2 = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The helper exists only in edit mode, hence the null check before releasing it.
        if (helper != null) {
            helper.releaseVaryView();
        }
    }
}
