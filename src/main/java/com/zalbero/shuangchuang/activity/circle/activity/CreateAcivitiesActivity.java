/*
 * Lets a user create a new event, edit an existing one or start from a template, then publish it
 * or save it to the server for a preview. initView reads the intent extras and routes all clicks
 * to onClick. When an event or template id is given, getActivityData fills the form and the shared
 * lists detailsBean, settingList, moneyList and introList. Sub-screens opened from onClick return
 * charge tiers, enrollment fields, description blocks, images, a QR picture and a location through
 * onActivityResult, which stores them in fields. On submit, an optional QR file is uploaded first.
 * Then each banner image is handled in turn through releaseActivity, getUpLoadImage and upLoadPic,
 * driven by the counter number, and finally conmitData or previewData posts the whole form as
 * indexed parameters.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityImageBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.adressbean.CityModel;
import com.zalbero.shuangchuang.bean.adressbean.DistrictModel;
import com.zalbero.shuangchuang.bean.adressbean.ProvinceModel;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.zalbero.shuangchuang.utils.SystemBarTintManager;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.utils.permissions.PermissionsManager;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.VaryViewHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布新建活动
 */

public class CreateAcivitiesActivity extends BaseActivity {
    /**
     * These are request codes for startActivityForResult. onActivityResult matches both request
     * and result code, so each sub-screen must return the same value as its result code, except
     * the location screen, whose result must be 272. The banner picker and the QR picker share
     * IMG_CODE and are told apart by imgtype.
     */
    private int ADDRCODE = 18;
    private int chargeCode = 1;
    private int IMG_CODE = 8;
    private int adressCode = 16;
    private int detailsCode = 5;

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.createact_addpic_img)
    ImageView createactAddpicImg;
    @Bind(R.id.createact_back_img)
    ImageView createactBackImg;
    @Bind(R.id.slideshow_layout)
    RelativeLayout slideshowLayout;
    @Bind(R.id.createact_name_et)
    EditText createactNameEt;
    @Bind(R.id.createact_name_linear)
    LinearLayout createactNameLinear;

    @Bind(R.id.time_limit_no)
    LinearLayout timeLimitNo;
    @Bind(R.id.time_limit)
    LinearLayout timeLimit;
    @Bind(R.id.activity_time_layout)
    LinearLayout activityTimeLayout;
    @Bind(R.id.start_time_text)
    TextView startTimeText;
    @Bind(R.id.activity_start_time_layout)
    LinearLayout activityStartTimeLayout;
    @Bind(R.id.end_time_text)
    TextView endTimeText;
    @Bind(R.id.activity_end_time_layout)
    LinearLayout activityEndTimeLayout;
    @Bind(R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    @Bind(R.id.on_the_line)
    LinearLayout onTheLine;
    @Bind(R.id.off_the_line)
    LinearLayout offTheLine;
    @Bind(R.id.activity_region_layout)
    LinearLayout activityRegionLayout;
    @Bind(R.id.location_text)
    TextView locationText;
    @Bind(R.id.activity_location_layout)
    LinearLayout activityLocationLayout;
    @Bind(R.id.address_text)
    EditText addressText;
    @Bind(R.id.activity_address_layout)
    LinearLayout activityAddressLayout;
    @Bind(R.id.select_region_layout)
    LinearLayout selectRegionLayout;
    @Bind(R.id.detail_text)
    TextView detailText;
    @Bind(R.id.edit_activity_detail)
    LinearLayout editActivityDetail;
    @Bind(R.id.charge_text)
    TextView chargeText;
    @Bind(R.id.charge_setting)
    LinearLayout chargeSetting;
    @Bind(R.id.applicant_text)
    TextView applicantText;
    @Bind(R.id.applicant_write_layout)
    LinearLayout applicantWriteLayout;
    @Bind(R.id.sponsor_edit)
    EditText sponsorEdit;
    @Bind(R.id.sponsor_layout)
    LinearLayout sponsorLayout;
    @Bind(R.id.sponsor_telephone)
    EditText sponsorTelephone;
    @Bind(R.id.sponsor_contact_layout)
    LinearLayout sponsorContactLayout;
    @Bind(R.id.activity_code_image)
    ImageView activityCodeImage;
    @Bind(R.id.activity_code_layout)
    LinearLayout activityCodeLayout;
    @Bind(R.id.preview_button)
    Button previewButton;
    @Bind(R.id.release_right_now)
    Button releaseRightNow;
    @Bind(R.id.parent_layout)
    LinearLayout parentLayout;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * One picker serves both the start and the end time; the field type decides which text a
     * selection fills.
     */
    private TimePickerView pvTime;
    /**
     * With type 1 the picker fills the start time, and with any other value it fills the end time.
     * onClick sets type just before showing the picker.
     */
    private int type = 1;
    /**
     * previewData stores the parameters of its last request here. The field is public and static,
     * so the value outlives this screen, and each preview overwrites it.
     */
    public static RequestParams myParams;
    //三级联动数据
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * initJsonData fills these three lists in parallel. options2Items[i] holds the city names of
     * province i, and options3Items[i][j] holds the district names of city j in that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * This holds the parsed province models that initJsonData walks to build the three name lists.
     * It is cleared before each parse.
     */
    private ArrayList<ProvinceModel> list = new ArrayList<>();
    private String region1, region2, region3;//省，市区，区域

    /**
     * The bean carries the enrollment list and the picked start and end dates to the sub-screens.
     * getActivityData replaces it with the loaded bean.
     */
    private ActivityDetailsBean detailsBean = new ActivityDetailsBean();
    /**
     * settingList holds the enrollment fields, moneyList the cost tiers and introList the
     * description blocks. conmitData and previewData serialise each of them as an indexed array.
     */
    private List<ActivityDetailsBean> settingList = new ArrayList<>();
    private List<ActivityDetailsBean> moneyList = new ArrayList<>();
    private List<ActivityDetailsBean> introList = new ArrayList<>();

    /**
     * The banner sources are either remote URLs containing "http", from loaded event data, or
     * local file paths from the cover picker. getUpLoadImage uses that test to decide which
     * entries must be uploaded.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * This list is rebuilt on each submit. It holds one entry per banner image in the order
     * processed, with sort set to the image's index in imageList.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();
    private String thumb = null;//封面图或用户选择后的默认图
    private String tplid = null;
    private String activityid = null;
    private String shareUrl = null;
    private String shareContent = null;
    private String shareUrlPoster = null;

    private VaryViewHelper helper;

    private String address;//地址
    private String lat;//纬度
    private String lng;//经度
    /**
     * number is the index in imageList of the next image to handle. onResume and each submit reset
     * it to 0, and it advances only after an image has been added to uploadList.
     */
    private int number = 0;//上传图片计数
    private String startDate;//开始日期
    private String endDate;//结束日期
    private String title;//活动标题
    private String sponsorName;
    private String contact;
    private String situs;//活动场所，1线上、2线下

    private String siyongwang = null;
    /**
     * releaseActivity reads this flag at the end of the upload chain to choose between conmitData
     * and previewData.
     */
    private boolean syw;//true立即发布，false预览

    /**
     * The banner picker and the QR picker share a request code, so onActivityResult uses this
     * value to decide where the returned image goes.
     */
    private String imgtype = "1";//1轮播图，2活动二维码
    /**
     * reString is the server path of the QR image. It is set from loaded data or from a successful
     * upLoadImage, and it is sent as qrcode only when not empty.
     */
    private String reString = null;//二维码
    private String mFilePath;//二维码图片本地路径
    private String salesWay;//活动销售方式
    private String salesWayStr;
    /**
     * isDate stays null until the user taps a time toggle or loaded data sets it, because initTime
     * only changes the views. The same holds for situs.
     */
    private String isDate;//设置活动时间  0-不限时 1-限时
    /**
     * ispayment is set by the charge screen result or by loaded data. When loaded data has no
     * value, it defaults to "0".
     */
    private String ispayment;//0-免费, 1-收费

    /**
     * These three ids are resolved once in initView; the team and utid values fall back to stored
     * preferences when the extra is empty. conmitData sends mTeamId and mUtid, while previewData
     * reads the stored values directly.
     */
    private String mUtid;
    private String mClassId;
    private String mTeamId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_createacivities);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The upload counter is reset whenever the screen returns to the foreground. The banner's
        // automatic paging then restarts with a 4000 ms interval, and onPause stops it again.
        super.onResume();
        number = 0;
        // This check keeps onResume from failing if the banner field has not been bound yet.
        if (convenientBanner != null) {
            convenientBanner.startTurning(4000);
        }
    }


    @Override
    public void initView() {

        // On KitKat and later, the status bar is made translucent and tinted with the transparent
        // color resource, so the banner area can extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);// 状态栏无背景
        }

        // Binding must come before any access to the bound fields below, because until then they
        // are all null.
        ButterKnife.bind(this);

        // Only the first element, the screen width, is used; it sizes the banner area.
        int[] screenSize = UIUtils.getAccurateScreenDpi(this);

        //拖动回弹
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        ViewGroup.LayoutParams linearParams = slideshowLayout.getLayoutParams();
        //根据手机分辨率设置
        linearParams.width = screenSize[0];
        // This keeps the banner area at a 750:446 width-to-height ratio using integer division.
        // For example, a 1080-pixel width gives 1080*446/750 = 642 pixels of height.
        linearParams.height = (screenSize[0] * 446) / 750;
        slideshowLayout.setLayoutParams(linearParams);
        // The helper wraps the whole form, so getActivityData can cover it with a loading view and
        // later show the data or an error view with retry.
        helper = new VaryViewHelper(parentLayout);


        createactBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        siyongwang = intent.getStringExtra("siyongwang");
        mClassId = intent.getStringExtra("classid");
        // My events' "+" gives no circle: the event then belongs to the user's own circle, as in the preview.
        mTeamId = TextUtils.isEmpty(intent.getStringExtra("teamid")) ? MyApplication.getInstance().getBaseSharePreference().readTeamid() : intent.getStringExtra("teamid");
        // The utid gets the same fallback as the team id: a missing or empty extra takes the value
        // saved in preferences.
        mUtid = TextUtils.isEmpty(intent.getStringExtra("utid")) ? MyApplication.getInstance().getBaseSharePreference().readUtid() : intent.getStringExtra("utid");
        tplid = intent.getStringExtra("tplid");//活动模板id
        activityid = intent.getStringExtra("activityid");//活动id
        // A thumb passed in counts as the chosen cover. When it is null, releaseActivity uses the
        // first uploaded banner image instead.
        thumb = intent.getStringExtra("thumb");
        title = intent.getStringExtra("title");
        shareUrl = intent.getStringExtra("shareUrl");
        shareContent = intent.getStringExtra("shareContent");
        shareUrlPoster = intent.getStringExtra("shareUrlPoster");

        // The default toggle states are set before any listener is attached, so no click handling
        // runs during setup.
        initTime();

        // The activity itself is the click listener for these views, and onClick dispatches by
        // view id. The back image has its own listener above.
        activityCodeLayout.setOnClickListener(this);
        applicantWriteLayout.setOnClickListener(this);
        chargeSetting.setOnClickListener(this);
        createactAddpicImg.setOnClickListener(this);
        timeLimitNo.setOnClickListener(this);
        timeLimit.setOnClickListener(this);
        activityStartTimeLayout.setOnClickListener(this);
        activityEndTimeLayout.setOnClickListener(this);

        onTheLine.setOnClickListener(this);
        offTheLine.setOnClickListener(this);
        activityLocationLayout.setOnClickListener(this);
        chargeSetting.setOnClickListener(this);
        editActivityDetail.setOnClickListener(this);
        releaseRightNow.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // The picker and the banner are created before any data loads. At first the banner shows
        // the empty imageList, and it is rebuilt once images arrive.
        initTimePicker();
        initBanner();

        //编辑已有活动或使用模板时加载数据
        if (activityid != null || tplid != null) {
            // The loading view stays up until the callback in getActivityData switches to the data
            // view on success or to the error view on failure.
            helper.showLoadingView();
            getActivityData();
        }

    }

    /**
     * 轮播图
     */
    private void initBanner() {
        // This rebuilds the banner pages from imageList on every call. Code that changes imageList
        // must call this afterwards for the banner to show the change.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.drawable.page_unfocused, R.drawable.page_focuese})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap opens the photo viewer at the tapped position, with all sources
                        // passed as one JSON array string. The viewer answers on request 101, and
                        // result 102 replaces imageList in onActivityResult.
                        Intent intent = new Intent(CreateAcivitiesActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);      //放大图片的position
                        intent.putExtra("flag", "flag");   //如果只是放大图片，则用flag判断
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < imageList.size(); i++) {
                            jsonArray.put(imageList.get(i));
                        }
                        intent.putExtra("drr", jsonArray.toString());
                        startActivityForResult(intent, 101);
                    }
                });
    }

    /**
     * 时间
     */
    private void initTime() {
        createactNameEt.clearFocus();

        // Only the views are preselected here. isDate and situs are not set, so an untouched form
        // sends them as null unless getActivityData has filled them.
        timeLimitNo.setSelected(true);
        timeLimit.setSelected(false);
        selectTimeLayout.setVisibility(View.GONE);

        onTheLine.setSelected(true);
        offTheLine.setSelected(false);
        selectRegionLayout.setVisibility(View.GONE);
    }


    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createact_back_img:
                finish();
                break;
            case R.id.time_limit_no:
                // Switching to unlimited time hides the date rows but keeps their text, so a date
                // picked earlier is still read and sent on submit.
                isDate = "0";
                timeLimitNo.setSelected(true);
                timeLimit.setSelected(false);
                selectTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.time_limit:
                isDate = "1";
                timeLimitNo.setSelected(false);
                timeLimit.setSelected(true);
                selectTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_start_time_layout:
                // type tells the shared picker which text to fill. The keyboard is hidden first so
                // it does not cover the picker.
                type = 1;
                hideInputMethod();
                pvTime.show();
                break;
            case R.id.activity_end_time_layout:
                type = 2;
                hideInputMethod();
                pvTime.show();
                break;
            case R.id.on_the_line:
                situs = "1";
                onTheLine.setSelected(true);
                offTheLine.setSelected(false);
                selectRegionLayout.setVisibility(View.GONE);
                break;
            case R.id.off_the_line:
                situs = "2";
                onTheLine.setSelected(false);
                offTheLine.setSelected(true);
                selectRegionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.charge_setting:
                // The current tiers and payment flag are handed over for editing. The chargeCode
                // result replaces both and updates the summary text.
                Intent intent1 = new Intent(CreateAcivitiesActivity.this, ActivityChargeSettingActivity.class);
                intent1.putExtra("moneyList", (Serializable) moneyList);
                intent1.putExtra("ispayment", ispayment);
                startActivityForResult(intent1, chargeCode);
                break;
            case R.id.applicant_write_layout:
                Intent intent2 = new Intent(CreateAcivitiesActivity.this, ActBitianxiangActivity.class);
                // The current enrollment list is attached to detailsBean so the whole bean goes to
                // the field editor. The bean comes back under the ADDRCODE result.
                detailsBean.setEnrollList(settingList);
                intent2.putExtra("bean", detailsBean);
                startActivityForResult(intent2, ADDRCODE);
                break;
            case R.id.release_right_now:
                syw = true;
                // Every form value is copied into fields here, because the upload chain and
                // conmitData run later in callbacks and read these fields rather than the views.
                startDate = startTimeText.getText().toString();
                endDate = endTimeText.getText().toString();
                title = createactNameEt.getText().toString().trim();
                address = addressText.getText().toString().trim();
                sponsorName = sponsorEdit.getText().toString().trim();
                contact = sponsorTelephone.getText().toString().trim();

                // Only the sponsor name and phone are checked. Trimming means whitespace-only
                // input counts as empty, and the other fields go to the server as they are.
                if (sponsorName == null || sponsorName.equals("")) {
                    showToast("主办方单位不能为空");
                    return;
                } else if (contact == null || contact.equals("")) {
                    showToast("主办方电话不能为空");
                    return;
                }

                // The progress dialog stays up across the whole upload chain. The final request
                // callbacks or stopSubmit hide it.
                CustomProgress.show(this, "发布中...", true, null);
                // Resetting the counter and clearing the upload list makes a repeated submit
                // rebuild the banner list instead of appending to the previous attempt.
                number = 0;
                uploadList.clear();
                // A picked QR file is uploaded first, and upLoadImage then continues into
                // releaseActivity. With no path, or a path whose file no longer exists, the banner
                // chain starts at once and any reString from loaded data is kept.
                if (TextUtils.isEmpty(mFilePath)) {
                    releaseActivity();
                } else {
                    File file = new File(mFilePath);
                    if (file.exists()) {
                        upLoadImage(mFilePath);
                    } else {
                        releaseActivity();
                    }
                }
                break;
            case R.id.preview_button:

                // Preview follows the same steps as publish except for this flag, so
                // releaseActivity ends in previewData instead of conmitData.
                syw = false;
                startDate = startTimeText.getText().toString();
                endDate = endTimeText.getText().toString();
                title = createactNameEt.getText().toString().trim();
                address = addressText.getText().toString().trim();
                sponsorName = sponsorEdit.getText().toString().trim();
                contact = sponsorTelephone.getText().toString().trim();
                if (sponsorName == null || sponsorName.equals("")) {
                    showToast("主办方单位不能为空");
                    return;
                } else if (contact == null || contact.equals("")) {
                    showToast("主办方电话不能为空");
                    return;
                }
                CustomProgress.show(this, "加载中...", true, null);
                number = 0;
                uploadList.clear();
                if (TextUtils.isEmpty(mFilePath)) {
                    releaseActivity();
                } else {
                    File file = new File(mFilePath);
                    if (file.exists()) {
                        upLoadImage(mFilePath);
                    } else {
                        releaseActivity();
                    }
                }
                break;
            case R.id.edit_activity_detail:
                // With more than one description block, the block editor opens; with zero or one,
                // the plain text editor opens. Both return their list on detailsCode.
                if (introList.size() > 1) {
                    Intent intent6 = new Intent(CreateAcivitiesActivity.this, ActivityDetailsActivity.class);
                    intent6.putExtra("list", (Serializable) introList);
                    startActivityForResult(intent6, detailsCode);
                } else {
                    Intent intent5 = new Intent(CreateAcivitiesActivity.this, ActivityTextActivity.class);
                    intent5.putExtra("list", (Serializable) introList);
                    startActivityForResult(intent5, detailsCode);
                }
                break;
            case R.id.activity_location_layout:
                hideInputMethod();
                // The location screen returns the address text and coordinates with result code
                // 272, which onActivityResult checks for this request.
                Intent intent4 = new Intent(CreateAcivitiesActivity.this, CreateLoactioanActivity.class);
                startActivityForResult(intent4, adressCode);
                break;
            case R.id.createact_addpic_img:
                // imgtype is set before the picker opens, because the shared IMG_CODE result is
                // routed by this value.
                imgtype = "1";
                Intent intent3 = new Intent(CreateAcivitiesActivity.this, ActivityCoverActivity.class);
                intent3.putExtra("search", createactNameEt.getText().toString());
                startActivityForResult(intent3, IMG_CODE);
                break;
            case R.id.activity_code_layout:
                // The QR picker is the same cover screen with a 1:1 aspect ratio and its own
                // title. With imgtype "2", its result sets mFilePath instead of adding a banner
                // image.
                imgtype = "2";
                Intent intent8 = new Intent(CreateAcivitiesActivity.this, ActivityCoverActivity.class);
                intent8.putExtra("search", createactNameEt.getText().toString());
                intent8.putExtra("title", "选择二维码");
                intent8.putExtra("width", 1);
                intent8.putExtra("height", 1);
                startActivityForResult(intent8, IMG_CODE);
                break;
        }
    }

    private void initTimePicker() {
        //时间选择器
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Date date = new Date();
        // The earliest selectable day is today. Adding 1900 turns Date's years-since-1900 value
        // into a calendar year, and Date and Calendar both count months from 0. The hour and
        // minute keep the current time from Calendar.getInstance.
        startDate.set(date.getYear() + 1900, date.getMonth(), date.getDate());
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 11 is December. This sets the last selectable day.
        endDate.set(2059, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // For the end time, the start text is converted to a timestamp in seconds and
                // compared with the picked time, whose milliseconds are divided by 1000. An end
                // equal to or before the start is rejected with a toast, and the old end text
                // stays. When the conversion yields an empty string, the user is asked to pick the
                // start first.
                if (type == 1) {
                    startTimeText.setText(getTime(date));
                    detailsBean.setStartDate(getTime(date));
                } else {
                    String timeStamp = startTimeText.getText().toString().trim();
                    timeStamp = StringUtils.date2TimeStamp(timeStamp, "yyyy-MM-dd HH:mm");//时间戳
                    if (!TextUtils.isEmpty(timeStamp)) {
                        if (Long.parseLong(timeStamp) >= date.getTime() / 1000) {
                            showToast("结束报名的时间应大于开始时间");
                            return;
                        }
                        endTimeText.setText(getTime(date));
                        detailsBean.setEndDate(getTime(date));
                    } else {
                        showToast("请先选择活动开始时间");
                    }
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//默认全部显示
                .setLabel("年", "月", "日", "时", "分", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The time is formatted to minute precision. The end-time check parses this same pattern
        // back, and conmitData and previewData append ":00" to add seconds when sending.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private void initAddressPickerView() {
        // The region JSON cached in preferences is used when it is not empty; otherwise it is
        // fetched, and either way initJsonData fills the picker lists.
        if (!"".equals(MyApplication.getInstance().getBaseSharePreference().readRegion())) {
            initJsonData(MyApplication.getInstance().getBaseSharePreference().readRegion());
        } else {
            getData();
        }
    }

    /**
     * 获取所有的城市
     */
    public void getData() {
        String url = "https://app-server.example/api.php?m=publics.linkageAll";
        RequestParams params = new RequestParams();
        params.put("keyid", "1");
        // Sending the stored mtime with the request lets the server compare it with the cached
        // region data.
        params.put("mtime", MyApplication.getInstance().getBaseSharePreference().readMtime() + "");
        AsyncHttpUtil.get(url, params, new AsyncHttpResponseHandler() {

            //此方法是状态码为200，即访问成功时调用的回调函数
            @Override
            public void onSuccess(int statusCode, String responseBody) {

                String str = "";

                // Only rst.data is kept. If the response cannot be parsed, str keeps its empty
                // default, and that value is still saved and parsed.
                try {
                    JSONObject jsonObject1 = new JSONObject(responseBody);
                    str = jsonObject1.getJSONObject("rst").getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.getInstance().getBaseSharePreference().saveRegion(str);
                initJsonData(str);

            }

            //请求失败时调用的回调函数
            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    private void initJsonData(String str) {//解析数据 
        list.clear();
        List<ProvinceModel> provinceResults = FastJsonUtils.getObjectsList(str, ProvinceModel.class);
        list.addAll(provinceResults);

        // Each province adds one entry to each of the three lists, so the same index i refers to
        // the same province in all of them.
        for (int i = 0; i < list.size(); i++) {
            options1Items.add(list.get(i).getName());
            ArrayList<String> options2Items1 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items1 = new ArrayList<>();
            for (int j = 0; j < list.get(i).getChild().size(); j++) {
                CityModel city = list.get(i).getChild().get(j);
                options2Items1.add(city.getName());
                ArrayList<String> options3Items11 = new ArrayList<>();
                if (city.getChild() != null && city.getChild().size() != 0) {
                    for (int k = 0; k < city.getChild().size(); k++) {
                        options3Items11.add(city.getChild().get(k).getName());
                    }
                } else {
                    // A city without districts gets a single empty district entry, so each city
                    // has at least one third-level item.
                    options3Items11.add("");
                }
                options3Items1.add(options3Items11);
            }
            options2Items.add(options2Items1);
            options3Items.add(options3Items1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded to PermissionsManager, which handles any pending
        // permission requests.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1001 is the share screen opened after a successful publish or edit. Result 1002
        // closes this screen only when activityid is empty, and any other result closes it.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                if (TextUtils.isEmpty(activityid)) {
                    finish();
                }
            } else {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMG_CODE && resultCode == IMG_CODE) {
            if (data != null) {
                // imgtype "1" appends the picked image to the banner and rebuilds it. Any other
                // value treats the image as the QR picture, keeps its local path for upload and
                // shows it.
                if (TextUtils.equals(imgtype, "1")) {
                    imageList.add(data.getStringExtra("IMG_CODE"));
                    initBanner();
                } else {
                    mFilePath = data.getStringExtra("IMG_CODE");
                    Glide.with(this).load(mFilePath).into(activityCodeImage);
                }
            }
        } else if (requestCode == chargeCode && resultCode == chargeCode) {
            // The returned tiers replace moneyList, and the summary describes the first tier, so
            // the list must hold at least one tier. An empty costNum reads as no limit. For
            // example, a paid tier named VIP with costNum 50 gives "VIP , " followed by the limit
            // label and 50.
            ispayment = data.getStringExtra("ispayment");
            moneyList.clear();
            List<ActivityDetailsBean> list = (List<ActivityDetailsBean>) data.getSerializableExtra("moneyList");
            moneyList.addAll(list);
            if (ispayment != null && ispayment.equals("0")) {
                chargeText.setText("免费 , " + (moneyList.get(0).getCostNum().equals("") ? "数量不限" : "数量限制 " + moneyList.get(0).getCostNum()));
            } else {
                chargeText.setText((moneyList.get(0).getCostName().equals("") ? "收费" : moneyList.get(0).getCostName()) + " , " + (moneyList.get(0).getCostNum().equals("") ? "数量不限" : "数量限制" + moneyList.get(0).getCostNum()));
            }

        } else if (requestCode == ADDRCODE && resultCode == ADDRCODE) {
            // Only fields with isselected "1" appear in the summary, joined by commas with the
            // last comma dropped. For example, selecting Name and Phone gives "Name,Phone". When
            // nothing is selected, the builder stays empty and the old text remains.
            ActivityDetailsBean bean = (ActivityDetailsBean) data.getSerializableExtra("bean");
            if (bean.getEnrollList() != null) {
                List<ActivityDetailsBean> settings = bean.getEnrollList();
                settingList.clear();
                settingList.addAll(settings);
                detailsBean.setEnrollList(settingList);

                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < settingList.size(); i++) {
                    if (settingList.get(i).getIsselected().equals("1")) {
                        stringBuffer.append(settingList.get(i).getFieldName() + ",");
                    }
                }
                if (stringBuffer.length() > 1) {
                    applicantText.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
                }


            }
        } else if (requestCode == adressCode && resultCode == 272) {
            if (data != null) {
                // The address goes into the editable field, where the user can still change it.
                // Only the coordinates are kept as fields.
                String str = data.getStringExtra("Address");
                addressText.setText(str);
                lat = data.getStringExtra("latitude");
                lng = data.getStringExtra("longitude");
            }
        } else if (requestCode == 101 && resultCode == 102) {
            // The viewer may have deleted images. A null or empty list clears imageList, and the
            // banner is rebuilt either way.
            List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
            if (drr != null && drr.size() > 0) {
                imageList.clear();
                imageList.addAll(drr);
            } else {
                imageList.clear();
            }

            initBanner();
        } else if (requestCode == detailsCode && resultCode == detailsCode) {
            List<ActivityDetailsBean> detailsList = (List<ActivityDetailsBean>) data.getSerializableExtra("list");
            // A null list leaves the current description blocks unchanged.
            if (detailsList != null) {
                introList.clear();
                introList.addAll(detailsList);
            }
        } else if (requestCode == 6 && resultCode == 6) {
            title = data.getStringExtra("name");
            createactNameEt.setText(title);
        }
    }


    /**
     * Drives the upload chain. While number is below the image count, it handles the next image,
     * and each image's success path calls back here. For example, with one remote and one local
     * image: index 0 is added at once, index 1 is uploaded, and its success sets number to 2,
     * which sends the form. Before sending, the first uploaded image becomes the cover if none is
     * set.
     */
    private void releaseActivity() {
        if (number < imageList.size()) {
            getUpLoadImage();
        } else {
            if (syw) {
                if (thumb == null && uploadList.size() > 0) {
                    thumb = uploadList.get(0).getUrl();
                }
                conmitData();
            } else {
                if (thumb == null && uploadList.size() > 0) {
                    thumb = uploadList.get(0).getUrl();
                }
                previewData();
            }
        }
    }

    private void getUpLoadImage() {
        // An entry containing "http" is taken as already on the server. It is recorded without
        // uploading, and the chain continues in the same call stack.
        if (imageList.get(number).contains("http")) {
            ActivityImageBean bean = new ActivityImageBean();
            //去掉图片域名前缀，只保留相对路径
            bean.setUrl(imageList.get(number).substring(54));
            bean.setAlt("");
            bean.setSort(number + "");
            uploadList.add(bean);
            number++;
            releaseActivity();
        } else {
            // A local path is uploaded with its index, so its sort value matches its position in
            // imageList.
            upLoadPic(imageList.get(number), number);
        }
    }

    private void upLoadPic(final String filePath, final int position) {
        // An empty path or a missing file returns without any callback, so releaseActivity is not
        // reached again for this image.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        RequestParams params = new RequestParams();

        try {
            params.put("imgFile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = "https://app-server.example/kindeditor/php/uploadApi.php?mode=1";

        //发送请求
        AsyncHttpUtil.postFile(url, filePath, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure ends the submit through stopSubmit, which shows the message
                // and hides the dialog.
                stopSubmit("网络请求超时");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    String errno = jsonObject1.getString("errno");

                    // errno "0" means the upload succeeded: the returned url is recorded and the
                    // counter advances before the chain resumes. Any other errno, or a response
                    // that is not JSON, ends the submit with the server message or a generic
                    // failure message.
                    if (errno.equals("0")) {
                        ActivityImageBean bean = new ActivityImageBean();
                        bean.setUrl(jsonObject1.getString("url"));
                        bean.setAlt("");
                        bean.setSort(position + "");
                        uploadList.add(bean);

                        number++;
                        releaseActivity();
                    } else {
                        stopSubmit(jsonObject1.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopSubmit("上传失败");
                }
            }
        });
    }

    private void conmitData() {
        RequestParams params = new RequestParams();
        // activityid is sent only when editing an existing event without siyongwang. With
        // siyongwang set, the request goes to the publish endpoint like a new event.
        if (activityid != null && siyongwang == null) {
            params.put("activityid", activityid);
        }
        params.put("teamid", mTeamId);
        params.put("utid", mUtid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "1");//类型默认传1
        params.put("thumb", thumb);

        params.put("classid", mClassId);
        params.put("title", title);
        params.put("situs", situs);//活动场所，1线上、2线下
        params.put("isDate", isDate);
        params.put("ispayment", ispayment);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("address", address);
        if (!TextUtils.isEmpty(reString)) {
            params.put("qrcode", reString);
        }

        // Dates are sent only when the start text is not empty. The end date goes along even if
        // empty, in which case it is sent as ":00".
        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate + ":00");
            params.put("endDate", endDate + ":00");
        }
        params.put("salesWay", salesWay);
        params.put("sponsorName", sponsorName);
        params.put("contact", contact);

        // Keys like banner[0][url] send each list as an indexed array of entries. The index
        // restarts at 0 for each list.
        for (int i = 0; i < uploadList.size(); i++) {
            params.put("banner[" + i + "][sort]", uploadList.get(i).getSort());
            params.put("banner[" + i + "][url]", uploadList.get(i).getUrl());
            params.put("banner[" + i + "][alt]", uploadList.get(i).getAlt());
        }
        for (int i = 0; i < settingList.size(); i++) {
            // fieldid is included whenever activityid is set, so loaded fields keep their server
            // ids.
            if (activityid != null) {
                params.put("enrollfield[" + i + "][fieldid]", settingList.get(i).getFieldid());
            }
            params.put("enrollfield[" + i + "][fieldType]", "text");
            params.put("enrollfield[" + i + "][fieldName]", settingList.get(i).getFieldName());
            params.put("enrollfield[" + i + "][ismust]", settingList.get(i).getIsmust());
            params.put("enrollfield[" + i + "][options]", "");
            params.put("enrollfield[" + i + "][isselected]", settingList.get(i).getIsselected());
            params.put("enrollfield[" + i + "][issys]", settingList.get(i).getIssys());
            params.put("enrollfield[" + i + "][sysField]", settingList.get(i).getSysField());
        }

        // Cost tiers are sent only when ispayment is "1"; free or unset events send no tiers.
        if (ispayment != null && ispayment.equals("1")) {
            for (int i = 0; i < moneyList.size(); i++) {
                params.put("costSetting[" + i + "][costName]", moneyList.get(i).getCostName());
                params.put("costSetting[" + i + "][costMoney]", moneyList.get(i).getCostMoney());
                params.put("costSetting[" + i + "][costNum]", moneyList.get(i).getCostNum());
            }
        }

        for (int i = 0; i < introList.size(); i++) {
            // Type "1" blocks are text, HTML-escaped before sending. Any other type is sent as an
            // image block built from its gridList, so such a block needs a non-null gridList.
            if (introList.get(i).getType().equals("1")) {
                params.put("wapContent[" + i + "][imgs]", "");
                params.put("wapContent[" + i + "][type]", introList.get(i).getType());
                params.put("wapContent[" + i + "][text]", "" + Html.escapeHtml(introList.get(i).getText()));
                params.put("wapContent[" + i + "][sort]", introList.get(i).getSort());
            } else {
                params.put("wapContent[" + i + "][text]", "");
                params.put("wapContent[" + i + "][type]", introList.get(i).getType());
                params.put("wapContent[" + i + "][sort]", introList.get(i).getSort());
                for (int j = 0; j < introList.get(i).getGridList().size(); j++) {
                    params.put("wapContent[" + i + "][imgs][" + j + "][url]", introList.get(i).getGridList().get(j).getUrl());
                    params.put("wapContent[" + i + "][imgs][" + j + "][sort]", introList.get(i).getGridList().get(j).getSort());
                }
            }
        }

        // With no activityid, or with siyongwang set, the form goes to the publish endpoint
        // through CreateActivity. Otherwise the existing event is updated in place.
        if (activityid == null) {
            CreateActivity(params);
        } else if (activityid != null && siyongwang != null) {
            CreateActivity(params);
        } else {
            String url = "https://app-server.example/api.php?m=activity.editInfo";

            AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    showToast("网络请求超时");
                    // The dialog is hidden in the failure, finish and success callbacks. The
                    // isShowing check keeps each hide from running on an already closed dialog.
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject(content);
                        String errno = jsonObject1.getString("errno");

                        // On success, the usage count is posted and the share screen opens with
                        // type "4" on request 1001, whose result decides whether this screen
                        // closes. The server message is shown whatever the errno.
                        if (errno.equals("0")) {
                            postTongji(activityid);
                            ShareBean bean = FastJsonUtils.parseObject(jsonObject1.getString("rst"), ShareBean.class);
                            if (bean != null) {
                                Intent intent = new Intent(CreateAcivitiesActivity.this, ProductShareActivity.class);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("bean", bean);
                                intent.putExtra("type", "4");
                                startActivityForResult(intent, 1001);
                            }
                        }

                        showToast(jsonObject1.getString("errmsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    /**
     * 请求活动数据
     */
    private void getActivityData() {
        // A single callback handles both the template response and the event details response,
        // because both fill the form the same way.
        AsyncHttpUtil httpUtil = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String result) throws JSONException {
                LogUtils.e("===活动详情", result);
                JSONObject jsonObject = new JSONObject(result);
                String errno = jsonObject.getString("errno");
                if (errno.equals("0")) {
                    helper.showDataView();
                    // Replacing detailsBean drops any dates or enrollment list stored in the
                    // previous bean. settingList, moneyList and introList are refilled from the
                    // new bean below.
                    detailsBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), ActivityDetailsBean.class);


                    List<ActivityDetailsBean> bannerlist = FastJsonUtils.getObjectsList(detailsBean.getBanner(), ActivityDetailsBean.class);
                    imageList.clear();
                    for (int i = 0; i < bannerlist.size(); i++) {
                        // Server banner paths are relative, and this prefix makes them loadable
                        // URLs. getUpLoadImage cuts the same prefix off again before sending them
                        // back.
                        imageList.add("https://image-storage-bucket.cdn-mirror.example/static" + bannerlist.get(i).getUrl());
                    }
                    initBanner();

                    // When the data carries no enrollment fields, or an empty list, the default
                    // system fields are fetched instead, and getSysEnrollFields fills the list and
                    // its summary.
                    if (detailsBean.getEnrollfield() != null) {
                        List<ActivityDetailsBean> applys = FastJsonUtils.getObjectsList(detailsBean.getEnrollfield(), ActivityDetailsBean.class);
                        if (applys != null && applys.size() > 0) {
                            settingList.clear();
                            settingList.addAll(applys);

                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < settingList.size(); i++) {
                                if (settingList.get(i).getIsselected().equals("1")) {
                                    stringBuilder.append(settingList.get(i).getFieldName() + ",");
                                }
                            }
                            if (stringBuilder.length() > 1) {
                                applicantText.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                            }
                        } else {
                            getSysEnrollFields();
                        }
                    } else {
                        getSysEnrollFields();
                    }

                    if (detailsBean.getCostSetting() != null) {
                        List<ActivityDetailsBean> costs = FastJsonUtils.getObjectsList(detailsBean.getCostSetting(), ActivityDetailsBean.class);
                        if (costs != null && costs.size() > 0) {
                            moneyList.clear();
                            moneyList.addAll(costs);
                        }
                    }

                    // Image blocks of type "2" hold their images as a JSON string in imgs. It is
                    // parsed into gridList, which conmitData and previewData iterate over when
                    // sending.
                    if (detailsBean.getWapContent() != null && !"".equals(detailsBean.getWapContent())) {
                        List<ActivityDetailsBean> wapsList = FastJsonUtils.getObjectsList(detailsBean.getWapContent(), ActivityDetailsBean.class);
                        if (wapsList != null && wapsList.size() > 0) {
                            introList.clear();
                            introList.addAll(wapsList);
                            for (int i = 0; i < introList.size(); i++) {
                                if (introList.get(i).getType().equals("2")) {
                                    List<ActivityDetailsBean> grids = FastJsonUtils.getObjectsList(introList.get(i).getImgs(), ActivityDetailsBean.class);
                                    if (grids != null && grids.size() > 0) {
                                        introList.get(i).setGridList(grids);
                                    }
                                }
                            }

                        }
                    } else {
                        detailText.setHint("暂无获取");
                    }


                    if (detailsBean.getThumb() != null) {
                        thumb = detailsBean.getThumb();
                    }

                    if (detailsBean.getActivityTit() != null) {
                        title = detailsBean.getActivityTit();
                    }
                    createactNameEt.setText(title);


                    // isDate "1" shows the date rows. A start or end value beginning with "0" is
                    // treated as unset and not shown.
                    if (detailsBean.getIsDate() != null && detailsBean.getIsDate().equals("1")) {
                        isDate = detailsBean.getIsDate();
                        timeLimitNo.setSelected(false);
                        timeLimit.setSelected(true);
                        isDate = "1";
                        selectTimeLayout.setVisibility(View.VISIBLE);
                        if (detailsBean.getStartDate() != null && detailsBean.getStartDate().startsWith("0") == false) {
                            startDate = detailsBean.getStartDate();
                            startTimeText.setText(startDate);
                        }
                        if (detailsBean.getEndDate() != null && detailsBean.getEndDate().startsWith("0") == false) {
                            endDate = detailsBean.getEndDate();
                            endTimeText.setText(endDate);
                        }
                    } else {
                        isDate = "0";
                        timeLimitNo.setSelected(true);
                        timeLimit.setSelected(false);
                        selectTimeLayout.setVisibility(View.GONE);
                    }


                    // situs "2" restores the offline location, coordinates and address. Any other
                    // or missing value switches to online.
                    if (detailsBean.getSitus() != null && detailsBean.getSitus().equals("2")) {
                        situs = detailsBean.getSitus();
                        onTheLine.setSelected(false);
                        offTheLine.setSelected(true);
                        situs = "2";
                        selectRegionLayout.setVisibility(View.VISIBLE);
                        locationText.setHint("请选择定位地址");
                        lng = detailsBean.getLng();
                        lat = detailsBean.getLat();
                        address = detailsBean.getAddress();
                        addressText.setText(address);
                    } else {
                        situs = "1";
                        onTheLine.setSelected(true);
                        offTheLine.setSelected(false);
                        selectRegionLayout.setVisibility(View.GONE);
                    }

                    // A missing or empty payment flag defaults to free, so the summary below and
                    // conmitData both treat the event as free.
                    if (detailsBean.getIspayment() != null && !"".equals(detailsBean.getIspayment())) {
                        ispayment = detailsBean.getIspayment();
                    } else {
                        ispayment = "0";
                    }

                    // This builds the same summary as the charge screen result, based on the first
                    // tier. Without tiers, the summary shows only free or paid with no limit.
                    if (moneyList.size() > 0) {
                        if (ispayment != null && ispayment.equals("0")) {
                            if (TextUtils.isEmpty(moneyList.get(0).getCostNum())) {
                                chargeText.setText("免费 , " + "数量不限");
                            } else {
                                chargeText.setText("免费 , " + "数量限制 " + moneyList.get(0).getCostNum());
                            }
                        } else {
                            if (TextUtils.isEmpty(moneyList.get(0).getCostName())) {
                                if (TextUtils.isEmpty(moneyList.get(0).getCostNum())) {
                                    chargeText.setText("收费" + " , " + "数量不限");
                                } else {
                                    chargeText.setText("收费" + " , " + "数量限制 " + moneyList.get(0).getCostNum());
                                }
                            } else {
                                if (TextUtils.isEmpty(moneyList.get(0).getCostNum())) {
                                    chargeText.setText(moneyList.get(0).getCostName() + " , " + "数量不限");
                                } else {
                                    chargeText.setText(moneyList.get(0).getCostName() + ", " + "数量限制 " + moneyList.get(0).getCostNum());
                                }
                            }

                        }
                    } else {
                        if (ispayment != null && ispayment.equals("0")) {
                            chargeText.setText("免费 , " + "数量不限");
                        } else {
                            chargeText.setText("收费" + " , " + "数量不限");
                        }
                    }


                    // A loaded sponsor or contact fills both the field and the text box. Missing
                    // values leave the fields null and show a required hint.
                    if (detailsBean.getSponsorName() != null) {
                        sponsorName = detailsBean.getSponsorName();
                        sponsorEdit.setText(sponsorName);
                    } else {
                        sponsorEdit.setHint("请填写主办方单位(必填)");
                    }
                    if (detailsBean.getContact() != null) {
                        contact = detailsBean.getContact();
                        sponsorTelephone.setText(contact);
                    } else {
                        sponsorTelephone.setHint("请填写联系电话(必填)");
                    }

                    // The loaded QR path is kept so that a resubmit without a new picture sends it
                    // again. The full URL is built only for display.
                    reString = detailsBean.getQrcode();

                    Glide.with(CreateAcivitiesActivity.this).load(BaseContent.getCompleteImageUrl(reString)).into(activityCodeImage);

                } else {
                    showToast(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // The retry reruns the whole request, including both posts when both ids are set.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityData();
                    }
                });
            }

            @Override
            public void finish() {

            }
        });


        // Both ids can be set at once, in which case template data and event details are each
        // requested and each response fills the form.
        if (tplid != null) {
            //【获取模板数据】
            httpUtil.post("https://app-server.example/api.php?m=activity.getTplData&v=1.2", Z_RequestParams.getDefaultActivitData(tplid), false);
        }
        if (activityid != null) {
            //获取活动详情
            httpUtil.post("https://app-server.example/api.php?m=activity.detail&v=1.2", Z_RequestParams.getActivityDetails(activityid), false);

        }
    }

    private void previewData() {
        RequestParams params = new RequestParams();
        // This builds nearly the same form as conmitData, with three differences: utid and teamid
        // come from preferences, every cost tier is sent whatever ispayment says, and the form is
        // posted to the cache endpoint instead of being published.
        if (activityid != null && siyongwang == null) {
            params.put("activityid", activityid);
        }
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("teamid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "1");//类型默认传1
        params.put("thumb", thumb);
        params.put("title", title);
        params.put("situs", situs);//活动场所，1线上、2线下
        params.put("classid", mClassId);
        params.put("isDate", isDate);
        params.put("ispayment", ispayment);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("address", address);
        if (!TextUtils.isEmpty(reString)) {
            params.put("qrcode", reString);
        }

        if (!TextUtils.isEmpty(startDate)) {
            params.put("startDate", startDate + ":00");
            params.put("endDate", endDate + ":00");
        }
        params.put("salesWay", salesWay);
        params.put("sponsorName", sponsorName);
        params.put("contact", contact);

        for (int i = 0; i < uploadList.size(); i++) {
            params.put("banner[" + i + "][sort]", uploadList.get(i).getSort());
            params.put("banner[" + i + "][url]", uploadList.get(i).getUrl());
            params.put("banner[" + i + "][ale]", uploadList.get(i).getAlt());
        }
        for (int i = 0; i < settingList.size(); i++) {
            if (activityid != null) {
                params.put("enrollfield[" + i + "][fieldid]", settingList.get(i).getFieldid());
            }
            params.put("enrollfield[" + i + "][fieldType]", "text");
            params.put("enrollfield[" + i + "][fieldName]", settingList.get(i).getFieldName());
            params.put("enrollfield[" + i + "][ismust]", settingList.get(i).getIsmust());
            params.put("enrollfield[" + i + "][options]", "");
            params.put("enrollfield[" + i + "][isselected]", settingList.get(i).getIsselected());
            params.put("enrollfield[" + i + "][issys]", settingList.get(i).getIssys());
            params.put("enrollfield[" + i + "][sysField]", settingList.get(i).getSysField());
        }

        for (int i = 0; i < moneyList.size(); i++) {
            params.put("costSetting[" + i + "][costName]", moneyList.get(i).getCostName());
            params.put("costSetting[" + i + "][costMoney]", moneyList.get(i).getCostMoney());
            params.put("costSetting[" + i + "][costNum]", moneyList.get(i).getCostNum());
        }

        for (int i = 0; i < introList.size(); i++) {
            if (introList.get(i).getType().equals("1")) {
                params.put("wapContent[" + i + "][imgs]", "");
                params.put("wapContent[" + i + "][type]", introList.get(i).getType());
                params.put("wapContent[" + i + "][text]", "" + Html.escapeHtml(introList.get(i).getText()));
                params.put("wapContent[" + i + "][sort]", introList.get(i).getSort());
            } else {
                params.put("wapContent[" + i + "][text]", "");
                params.put("wapContent[" + i + "][type]", introList.get(i).getType());
                params.put("wapContent[" + i + "][sort]", introList.get(i).getSort());
                for (int j = 0; j < introList.get(i).getGridList().size(); j++) {
                    params.put("wapContent[" + i + "][imgs][" + j + "][url]", introList.get(i).getGridList().get(j).getUrl());
                    params.put("wapContent[" + i + "][imgs][" + j + "][sort]", introList.get(i).getGridList().get(j).getSort());
                }
            }
        }
        // The parameters are kept in the static myParams before the request is sent, so they are
        // stored even if the request fails.
        myParams = params;
        String url = "https://app-server.example/api.php?m=activity.saveCache";
        AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                showToast("网络请求超时");
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    String errno = jsonObject1.getString("errno");

                    if (errno.equals("0")) {
                        Intent intent = new Intent(CreateAcivitiesActivity.this, ActivityPreviewActivity.class);
                        // The preview page is opened with the stored uuid and utid in its address,
                        // and the cache request above was saved under those same ids.
                        intent.putExtra("url", "https://app-server.example/api.php?m=activity.saveCache&uuid=" + MyApplication.getInstance().getBaseSharePreference().readUuId() + "&utid=" + MyApplication.getInstance().getBaseSharePreference().readUtid());
                        intent.putExtra("activityid", activityid);
                        startActivity(intent);
                    } else {
                        showToast(jsonObject1.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the default enrollment fields. Required fields (ismust "1") start selected and the
     * rest unselected, and each field is marked as a system field, with sysField copied from
     * field. Failures are ignored, leaving the list and summary as they were.
     */
    public void getSysEnrollFields() {
        AsyncHttpUtil.post("https://app-server.example/api.php?m=activity.getSysEnrollFields&v=1.1", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    String errno = jsonObject1.getString("errno");

                    if (errno.equals("0")) {
                        //是否是系统字段
                        List<ActivityDetailsBean> applys = FastJsonUtils.getObjectsList(jsonObject1.getString("rst"), ActivityDetailsBean.class);
                        // A null or empty result leaves settingList unchanged.
                        if (applys != null && applys.size() > 0) {
                            settingList.clear();
                            settingList.addAll(applys);
                            for (int i = 0; i < settingList.size(); i++) {
                                if (settingList.get(i).getIsmust().equals("1")) {
                                    settingList.get(i).setIsselected("1");
                                } else {
                                    settingList.get(i).setIsselected("0");
                                }
                                settingList.get(i).setIssys("1");
                                settingList.get(i).setSysField(settingList.get(i).getField());
                            }


                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < settingList.size(); i++) {
                                if (settingList.get(i).getIsselected().equals("1")) {
                                    stringBuilder.append(settingList.get(i).getFieldName() + ",");
                                }
                            }
                            if (stringBuilder.length() > 1) {
                                applicantText.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Sends the form to the publish endpoint. On success, the id in the response replaces
     * activityid before the share screen opens with type "3". Because activityid is then set,
     * result 1002 from that screen keeps this one open, and a later edit sends the id.
     */
    protected void CreateActivity(RequestParams params) {
        String url = "https://app-server.example/api.php?m=activity.publish";

        AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                showToast("网络请求超时");
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    String code = jsonObject1.getString("errno");

                    if (code.equals("0")) {
                        ShareBean bean = FastJsonUtils.parseObject(jsonObject1.getString("rst"), ShareBean.class);
                        if (bean != null) {
                            activityid = bean.getActivityid();
                            postTongji(activityid);
                            Intent intent = new Intent(CreateAcivitiesActivity.this, ProductShareActivity.class);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("bean", bean);
                            intent.putExtra("type", "3");
                            startActivityForResult(intent, 1001);
                        }

                    }
                    // The server message is shown after both success and error responses.
                    showToast(jsonObject1.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a usage count for the event. The empty handler ignores the response, and the count
     * does not affect the publish flow.
     */
    private void postTongji(String id) {
        RequestParams params = new RequestParams();
        params.put("act", "activityUse");
        params.put("dataid", id);
        String url = "https://app-server.example/api.php?m=count&v=1.1";
        AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler());
    }

    /**
     * Ends a failed submit by showing the message and hiding the progress dialog. The upload chain
     * is not resumed, and number keeps its value until the next submit resets it.
     */
    private void stopSubmit(String msg) {
        showToast(msg);
        if (CustomProgress.dialogIshowing()) {
            CustomProgress.hideProgress();
        }
    }

    /**
     * Uploads the picked QR file. On success, reString takes the returned url and the banner chain
     * starts through releaseActivity; failure ends the submit. An empty path or a missing file
     * returns without continuing, but onClick checks that the file exists before calling.
     */
    private void upLoadImage(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {

            return;
        }
        RequestParams params = new RequestParams();

        try {
            params.put("imgFile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // This is the same upload script as the banner images but with a different mode value. Its
        // url is sent later as qrcode, not as a banner entry.
        String url = "https://app-server.example/kindeditor/php/uploadApi.php?mode=3";

        //发送请求
        AsyncHttpUtil.postFile(url, filePath, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                stopSubmit("网络请求超时");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject1 = new JSONObject(content);
                    String errno = jsonObject1.getString("errno");

                    if (errno.equals("0")) {
                        reString = jsonObject1.getString("url");
                        releaseActivity();
                    } else {
                        stopSubmit(jsonObject1.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopSubmit("上传失败");
                }
            }
        });
    }
}
