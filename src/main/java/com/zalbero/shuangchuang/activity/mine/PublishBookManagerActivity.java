/*
 * Lets a user fill in a book's details and cover images, or edit them, and then publish the book
 * to a circle on the server. initView wires up the form and, when the intent carries a "bean"
 * extra, fills it in for editing. onClick opens pickers, bottom popups and editor screens, and
 * onActivityResult writes their results into shared fields such as imageList, the five HTML
 * strings, circleid and bookclass. Pressing 完成 runs releaseActivity, which uses the shared index
 * number to walk imageList one entry at a time and turns each entry into an uploadList item,
 * either directly or after an upload. Once every image is handled, publicBookCheck validates the
 * form and checks the ISBN with the server, and publishBook then posts every field.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityNoCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.PhotoActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectBookTypeActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityImageBean;
import com.zalbero.shuangchuang.activity.publish.PublishBookEditerActivity;
import com.zalbero.shuangchuang.adapter.publish.PublishBookSelectAdapter;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.BookListBean;
import com.zalbero.shuangchuang.bean.main.BookDetailBean;
import com.zalbero.shuangchuang.bean.main.CheckBook;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书管理
 */
public class PublishBookManagerActivity extends BaseActivity {
    private TextView selectBookType;
    ImageView iv_add;//添加封面图的按钮
    private ConvenientBanner convenientBanner;//图片展示
    private TextView textPrompt;//提示
    /**
     * Holds what the banner shows. Images already on the server are stored as full URLs and newly
     * picked images as local file paths; getUpLoadImage tells the two apart by looking for "http".
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Server-side image paths, collected in imageList order during a release. publishBook sends
     * them as imgs[i] and uses the first one as thumb. The list is cleared whenever a release
     * starts from index 0 or fails.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();
    private String type = "1";
    private EditText mEtName, mEtBrief, stringISBN, stringPricing, stringDiscount, stringAuthor,
            stringPrice, stringPublishing, stringPublishTime, stringLanguage, stringSetNum, stringControlg,
            stringFormat, stringColor, stringPaper, stringPagrNum, stringContact, stringBinding;   //UI
    /**
     * circleid and utid come from the circle picker or from the edited bean. classid and classid2
     * are filled only by the circle picker. circleid must be non-empty to pass publicBookCheck.
     */
    private String circleid, utid, classid, classid2;//选中的发布圈子id
    /**
     * The value sent as publish_time. It is set by the time picker or from the bean and is never
     * read back from the text field.
     */
    private String PublishTime = "";
    private final int selectCircle = 544;//圈子
    private TextView tvCircleName, tvContent, tvDirectory, tvAuthorintro, tvFeature, tvprospectus;//选中圈子的名称

    public static final int Permission = 291;
    private final int bookClassCode = 289;//图书类型选择

    /**
     * Non-null means edit mode: the title changes, the form is filled in, the circle row is hidden
     * and publishBook adds bookid.
     */
    private BookDetailBean bean = null;

    /**
     * Index of the next imageList entry in the release chain. It is reset to 0 when the chain
     * finishes, when an upload or publish fails, and in onResume.
     */
    private int number = 0;//当前上传的坐标
    private boolean isRelease = false;//是否在进行发布

    private static final int DECIMAL_DIGITS = 1;//小数点后的位数

    /**
     * The options last shown in the bottom popup. Each popup case in onClick replaces it before
     * calling initSelectPopwimdow.
     */
    private String strSelect[];
    /**
     * These HTML strings are set only by editor results with result code 342. Any that are still
     * empty are left out of the publish request.
     */
    private String htmlStrContent = "";  //介绍
    private String htmlStrDirectory = "";  //目录
    private String htmlStrAuthorintro = "";  //作者简介
    private String htmlStrFeature = "";  //特色
    private String htmlStrProspectus = "";  //文摘

    /**
     * Ids returned by SelectBookTypeActivity. Each is sent only when non-empty, so in edit mode
     * neither key is sent unless a type is picked again.
     */
    private String bookclass = null, bookclass2 = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_book_manager);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Builds the form, attaches its listeners and, in edit mode, fills every field from the
        // bean and loads its images into the banner.
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);//返回事件
        titleBar.leftText("取消");//返回取消事件
        titleBar.setTitle("完善图书信息");//标题
        titleBar.setRightText("完成");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 完成 starts the image chain first, so uploads happen before any form field is
                // validated.
                releaseActivity();
            }
        });
        findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.activity_product_edit_name);//编辑书名
        mEtName.setHint("请输入书名");
        textPrompt = (TextView) findViewById(R.id.headview_text_prompt);
        textPrompt.setText("添加书籍封面图");
        convenientBanner = (ConvenientBanner) findViewById(R.id.headview_product_edit_convenientBanner);
        // Fixes the banner width at 160dp and keeps the other layout parameters from the XML.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        lp.width = UIUtils.dp2px(160);
        convenientBanner.setLayoutParams(lp);
        mEtBrief = (EditText) findViewById(R.id.activity_product_edit_brief);//编辑关键字
        mEtBrief.setHint("请输入这本书的关键字，方便搜索");
        tvCircleName = (TextView) findViewById(R.id.activity_release_dynamic_tv_circle_name);

        stringISBN = (EditText) findViewById(R.id.publish_book_isbn);
        stringPricing = (EditText) findViewById(R.id.publish_book_pricing);
        stringAuthor = (EditText) findViewById(R.id.publish_book_author);
        stringDiscount = (EditText) findViewById(R.id.publish_book_discount);
        // Keeps the discount a number from 0 to 9.99 with at most two decimals. A setText inside
        // afterTextChanged runs this watcher again on the new text, so one correction can lead to
        // further checks until the text is stable.
        stringDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {

                    return;
                }
                //第一个字符如果是小数点,则把它清除
                if (s.length() == 1 && s.toString().equals(".")) {
                    stringDiscount.setText("");
                    return;
                }
                // A two-character entry starting with 0 may only be "0.". For example, "05" is
                // replaced by "0", while "0." is kept and the method returns without running the
                // checks below.
                if (s.length() == 2 && s.toString().charAt(0) == '0') {
                    int zeroIndex = s.toString().indexOf('0');
                    if (s.toString().length() > zeroIndex + 1) {
                        if (s.toString().charAt(zeroIndex + 1) != '.') {
                            stringDiscount.setText("0");
                        }
                    }
                    return;
                }
                //有小数点
                if (s.toString().contains(".")) {
                    // Cuts the text to two digits after the dot. For example, "1.234" has its dot
                    // at index 1 and length 5, which is more than 4, so it becomes "1.23".
                    int index = s.toString().indexOf('.');
                    if (s.toString().length() > index + 3) {
                        stringDiscount.setText(s.subSequence(0, index + 3));
                        return;
                    }
                }
                //多于一个小数点
                int length = counter(s.toString(), '.');
                if (length > 1) {
                    // Keeps the text up to the second dot. For example, "1.." has two dots at
                    // indexes 1 and 2, so it becomes "1.".
                    int firstDot = s.toString().indexOf('.');
                    int secondDot = s.toString().indexOf('.', firstDot + 1);
                    stringDiscount.setText(s.subSequence(0, secondDot));
                    return;
                }
                //头两位数字不为0
                if (s.length() > 3) {
                    // A zero of four or more characters, such as "0.00", becomes "0.01". A
                    // three-character zero such as "0.0" is left alone here.
                    if (Float.parseFloat(stringDiscount.getText().toString().trim()) == 0) {
                        stringDiscount.setText("0.01");
                    }
                }

                // Caps the value. "10" and "12" get past the leading-zero rule because they do not
                // start with 0, parse above 9.99 and become "9.99".
                if (Float.parseFloat(stringDiscount.getText().toString().trim()) > 9.99) {
                    stringDiscount.setText("9.99");
                }
                // Moves the cursor to the end. This step is reached only by the branches that do
                // not return early.
                stringDiscount.setSelection(stringDiscount.getText().toString().length());
            }
        });
        //折扣
        stringDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. The sale price is recomputed only when
                // the pricing and discount fields both have text; otherwise the price field keeps
                // its old value.
                if (TextUtils.isEmpty(stringPricing.getText().toString().trim()) || TextUtils.isEmpty(stringDiscount.getText().toString().trim()))
                    return;
                // For example, pricing "50" and discount "8.5" give 42.5, which is shown as
                // "42.5".
                stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");
            }
        });
        stringPrice = (EditText) findViewById(R.id.publish_book_price);
        stringPublishing = (EditText) findViewById(R.id.publish_book_publishing);
        stringPublishTime = (EditText) findViewById(R.id.publish_book_publish_time);
        stringLanguage = (EditText) findViewById(R.id.publish_book_publish_language);
        stringSetNum = (EditText) findViewById(R.id.publish_book_publish_setnumber);
        stringPaper = (EditText) findViewById(R.id.publish_book_publish_paper);
        stringPagrNum = (EditText) findViewById(R.id.publish_book_publish_pagenum);
        stringContact = (EditText) findViewById(R.id.publish_book_publish_contact);
        findViewById(R.id.publish_book_content).setOnClickListener(this);//内容简介
        findViewById(R.id.publish_book_directory).setOnClickListener(this);//目录
        findViewById(R.id.publish_book_authorintro).setOnClickListener(this);//作者简介
        findViewById(R.id.publish_book_feature).setOnClickListener(this);//特色
        findViewById(R.id.publish_book_prospectus).setOnClickListener(this);//摘要
        stringPublishTime.setOnClickListener(this);//选择时间
        tvContent = (TextView) findViewById(R.id.publish_book_content_text);//内容简介
        tvDirectory = (TextView) findViewById(R.id.publish_book_directory_text);//目录
        tvAuthorintro = (TextView) findViewById(R.id.publish_book_authorintro_text);//作者简介
        tvFeature = (TextView) findViewById(R.id.publish_book_feature_text);//特色
        tvprospectus = (TextView) findViewById(R.id.publish_book_prospectus_text);//摘要

        stringControlg = (EditText) findViewById(R.id.publish_book_publish_controlg);
        stringFormat = (EditText) findViewById(R.id.publish_book_publish_format);
        stringColor = (EditText) findViewById(R.id.publish_book_publish_color);
        stringBinding = (EditText) findViewById(R.id.publish_book_publish_binding);
        stringBinding.setOnClickListener(this);
        stringControlg.setOnClickListener(this);//零售
        stringFormat.setOnClickListener(this);//规格
        stringColor.setOnClickListener(this);//印刷颜色
        selectBookType = (TextView) findViewById(R.id.publish_book_select_type);
        selectBookType.setOnClickListener(this); //图书类别
        EditText stringAuthor = (EditText) findViewById(R.id.publish_book_author);//作者
        // The edit-mode bean arrives as a Serializable extra. Without it, the form starts empty
        // and the circle row stays visible.
        bean = (BookDetailBean) getIntent().getSerializableExtra("bean");//查看描述信息
        if (bean != null) {
            titleBar.setTitle("编辑图书信息");//标题
            circleid = bean.getCircleid();
            utid = bean.getUtid();//圈子id
            stringPublishing.setText(bean.getPublishing());
            stringISBN.setText(bean.getISBN());
            stringPricing.setText(bean.getPricing());
            stringDiscount.setText(bean.getDiscount());
            stringPublishTime.setText(bean.getPublish_time());
            PublishTime = bean.getPublish_time();
            mEtName.setText(bean.getName());
            mEtBrief.setText(bean.getKeyword());
            selectBookType.setText(bean.getClassName());//图书类别
            stringAuthor.setText(bean.getAuthor());
            String controlg = bean.getControlg();
            // "".endsWith(controlg) is true only when controlg is empty. So null, empty and "0"
            // show 否, and any other value shows 是; publishBook maps 是 back to "1".
            if (controlg == null || "".endsWith(controlg) || "0".equals(controlg)) {
                stringControlg.setText("否");
            } else {
                stringControlg.setText("是");
            }
            stringContact.setText(bean.getContact());
            // Both values come straight from the bean. The price is only computed when both are
            // filled in, because getDiscountPrice builds BigDecimals from them.
            if (!TextUtils.isEmpty(stringPricing.getText().toString().trim()) && !TextUtils.isEmpty(stringDiscount.getText().toString().trim())) {
                stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");
            }
            // Stored image paths are prefixed with the server's static base so the banner can load
            // them. getUpLoadImage later strips everything up to "/static" to get the stored path
            // back.
            List<BookDetailBean.ImgsBean> imgs = bean.getImgs();
            imageList.clear();
            for (int i = 0; i < imgs.size(); i++) {
                String url = "https://media-cdn.content-storage-node1.example/static" + imgs.get(i).getUrl();
                imageList.add(url);
            }
            initBanner();
            // The circle comes from the bean, so its selection row is hidden in edit mode.
            findViewById(R.id.activity_release_dynamic_ll_circle).setVisibility(View.GONE);
            LogUtils.e(getClass().getName(), "imageList.size====" + imageList.size());

        }
    }

    public int counter(String source, char c) {
        // Counts how many times a character occurs. For example, counter("1.2.", '.') returns 2.
        int count = 0;
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }


    /**
     * 根据折扣和定价计算折扣价
     *
     * @return
     */
    private double getDiscountPrice(String pricing, String discount) {

        // The discount is on a ten-point scale. The product is rounded half-up to two decimals and
        // then divided by ten as a double. For example, 50 × 8.5 = 425.00, and 425.00 / 10 = 42.5.
        // Because the division comes after the rounding, 33.33 × 1 gives 3.333.
        BigDecimal data1 = new BigDecimal(pricing);
        BigDecimal data2 = new BigDecimal(discount);
        double price = data1.multiply(data2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留2位小数
        return price / 10;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double dividend, double divisor, int scale) {
        // A scale of zero is allowed and gives a whole-number result; only a negative scale is
        // rejected.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or ");
        }
        // Building the BigDecimal from Double.toString keeps short decimal forms, so 0.1 stays
        // 0.1. For example, div(10, 3, 2) returns 3.33. A divisor of 0 makes BigDecimal.divide
        // throw ArithmeticException.
        BigDecimal bl1 = new BigDecimal(Double.toString(dividend));
        BigDecimal bl2 = new BigDecimal(Double.toString(divisor));
        return bl1.divide(bl2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 底部弹窗
     */
    public void initSelectPopwimdow(final EditText editText, final String[] strs) {
        // Shows a bottom popup listing strs. Tapping an item writes that string into editText and
        // closes the popup; the close button closes it without changing the field.
        View mView = getLayoutInflater().inflate(R.layout.popwindow_publish_book, null);
        // The popup is created focusable, so it takes touches and key events while it is shown.
        final PopupWindow selectBookTypeWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectBookTypeWindow.setTouchable(true);
        selectBookTypeWindow.setOutsideTouchable(true);
        selectBookTypeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        selectBookTypeWindow.setAnimationStyle(R.style.AnimBottom);
        NoScrollListView listView = (NoScrollListView) mView.findViewById(R.id.publish_book_style_select);
        Button mBtnClose = (Button) mView.findViewById(R.id.publish_book_sel_close);
        PublishBookSelectAdapter selectBookTypeAdapter = new PublishBookSelectAdapter(strs, this);
        listView.setAdapter(selectBookTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setText(strs[position]);
                selectBookTypeWindow.dismiss();
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBookTypeWindow.dismiss();
            }
        });
        // Every way of closing the popup goes through this listener, so the 0.5 dimming set below
        // is always restored to 1.0.
        selectBookTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(PublishBookManagerActivity.this, 1.0f);
            }
        });

        // The popup is anchored to the first child of the content view and placed at the bottom
        // centre. The soft keyboard is hidden first.
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        hideInputMethod();
        selectBookTypeWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpaha(PublishBookManagerActivity.this, 0.5f);//0.0-1.0

    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpaha(Activity context, float bgAlpha) {
        // Changes the alpha of this activity's own window, so 0.5 makes the whole screen half
        // transparent until it is set back to 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case starts a screen whose result comes back to onActivityResult under the
            // request code given here, or opens a popup or picker that writes straight into a
            // field.
            case R.id.headview_product_edit_iv_add:
                // The cover picker gets a 65 × 100 size and the current book name as search text.
                // Its result comes back under IMG_CODE.
                Intent intent = new Intent(PublishBookManagerActivity.this, ActivityNoCoverActivity.class);
                intent.putExtra("width", 65);
                intent.putExtra("height", 100);
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, IMG_CODE);
                break;
            case R.id.activity_release_dynamic_ll_circle://所在圈子
                startActivityForResult(new Intent(PublishBookManagerActivity.this, SelectShareCircleActivity.class), selectCircle);
                break;
            case R.id.publish_book_content://内容简介
                // Request codes 2162 to 2166 each send one editor's HTML back into the matching
                // htmlStr field in onActivityResult.
                startActivityForResult(new Intent(PublishBookManagerActivity.this, PublishBookEditerActivity.class), 2162);
                break;
            case R.id.publish_book_directory://目录
                startActivityForResult(new Intent(PublishBookManagerActivity.this, PublishBookEditerActivity.class), 2163);
                break;

            case R.id.publish_book_authorintro://作者简介
                startActivityForResult(new Intent(PublishBookManagerActivity.this, PublishBookEditerActivity.class), 2164);
                break;
            case R.id.publish_book_feature://特色
                startActivityForResult(new Intent(PublishBookManagerActivity.this, PublishBookEditerActivity.class), 2165);
                break;
            case R.id.publish_book_prospectus://文摘
                startActivityForResult(new Intent(PublishBookManagerActivity.this, PublishBookEditerActivity.class), 2166);
                break;


            case R.id.publish_book_publish_controlg:
                // Each popup case replaces strSelect and lets the user write one of its options
                // into the field. The format options end in 开, which publishBook removes before
                // sending.
                strSelect = new String[]{"是", "否"};
                initSelectPopwimdow(stringControlg, strSelect);
                break;
            case R.id.publish_book_publish_format:
                strSelect = new String[]{"4开", "8开", "16开", "24开"};
                initSelectPopwimdow(stringFormat, strSelect);
                break;
            case R.id.publish_book_publish_color:
                strSelect = new String[]{"单色", "双色", "彩色"};
                initSelectPopwimdow(stringColor, strSelect);
                break;
            case R.id.publish_book_publish_binding:
                strSelect = new String[]{"精装", "平装", "单行本", "合订本", "其他"};
                initSelectPopwimdow(stringBinding, strSelect);
                break;
            case R.id.publish_book_select_type:
                // Hides the keyboard before opening the book-type picker, whose result comes back
                // under bookClassCode.
                hideInputMethod();
                startActivityForResult(new Intent(PublishBookManagerActivity.this, SelectBookTypeActivity.class), bookClassCode);
                break;
            case R.id.publish_book_publish_time://输入时间
                initTimePicker();
                break;
        }
    }

    @Override
    public void addListener() {
        // Clicks on the circle row open the circle picker. In edit mode initView hides this row.
        findViewById(R.id.activity_release_dynamic_ll_circle).setOnClickListener(this);
    }


    /**
     * 发布
     */
    private void releaseActivity() {
        // A value of 0 means a new release is starting, so results left from an earlier attempt
        // are cleared.
        if (number == 0) {
            uploadList.clear();
        }
        // Handles one image per call and then returns. The next call comes from getUpLoadImage or
        // from the upload callback after number is increased. For example, with one server URL and
        // one local path, the URL is added at once with sort "0", the file is uploaded with sort
        // "1", and then the check runs.
        if (number < imageList.size()) {
            getUpLoadImage();
            return;
        }
        // Reset before validation, so the next press of 完成 starts again from the first image.
        number = 0;

         /*检测数据*/
        publicBookCheck();

    }

    /**
     * 获取上传图片
     */
    private void getUpLoadImage() {
        // An entry containing "http" is already on the server, so only its stored path is kept and
        // nothing is uploaded.
        if (imageList.get(number).contains("http")) {
            String url = imageList.get(number);
            LogUtils.log("url------" + url);
            // A picked cover comes back as a full URL; the stored path follows "/static".
            String url1 = url.substring(url.indexOf("/static/") + "/static".length());
            ActivityImageBean activityImageBean = new ActivityImageBean();
            activityImageBean.setUrl(url1);
            activityImageBean.setAlt("");
            activityImageBean.setSort("" + number);
            uploadList.add(activityImageBean);
            number++;
            // For server entries the chain continues synchronously, adding one nested call for
            // each such entry.
            releaseActivity();
        } else {
            upLoadPic(imageList.get(number), number);
        }

    }


    /**
     * 上传图片
     */

    private void upLoadPic(String url, final int index) {
        // index is the imageList position being uploaded and becomes the image's sort value. If
        // the file is missing, the whole chain is reset and stopped.
        File file = new File(url);
        if (!file.exists()) {
            CustomProgress.hideProgress();
            number = 0;
            isRelease = false;
            uploadList.clear();
            showToast("封面图不存在，请清空后重新选择！");
            CustomProgress.hideProgress();
            return;
        }
        LogUtils.e("============上传的图片", url);
        // Multipart upload in the field imgFile, named after the text after the last slash. For
        // example, "/sdcard/DCIM/a.jpg" is sent as "a.jpg".
        OkHttpUtils
                .post()
                .url("https://app-server.example/kindeditor/php/uploadApi.php?mode=2")
                .tag(this)
                .addFile("imgFile", url.substring(url.lastIndexOf("/") + 1), file)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int i) {
                                 // A failed upload resets the chain, so the next press of 完成
                                 // retries from the first image.
                                 number = 0;
                                 isRelease = false;
                                 uploadList.clear();
                                 showToast("封面图上传失败，请稍后再试！");
                                 CustomProgress.hideProgress();
                             }

                             @Override
                             public void onResponse(String response, int i) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     // On errno "0" the returned url is stored with its sort value
                                     // and the chain moves to the next image. Any other errno, or
                                     // a JSON error, leaves number unchanged and does not continue
                                     // the chain.
                                     if (jsonObject.getString("errno").equals("0")) {
                                         ActivityImageBean activityImageBean = new ActivityImageBean();
                                         activityImageBean.setUrl(jsonObject.getString("url"));
                                         activityImageBean.setAlt("");
                                         activityImageBean.setSort("" + index);
                                         uploadList.add(activityImageBean);
                                         number++;
                                         releaseActivity();
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }

                );
    }

    /**
     * 图片展示
     */
    private void initBanner() {
        // Called again after each change to imageList. It sets the banner pages again from the
        // current list and hides the prompt once there is at least one image.
        if (imageList.size() > 0) {

            textPrompt.setVisibility(View.GONE);
        }

        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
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
                                                // Opens the preview with the tapped position and the
                                                // whole list as a JSON array string in "drr". The
                                                // edited list comes back under request 101 with
                                                // result 102.
                                                Intent intent = new Intent(PublishBookManagerActivity.this, PhotoActivity.class);
                                                intent.putExtra("ID", position);
                                                intent.putExtra("flag", "flag");
                                                intent.putExtra("type", "编辑");
                                                JSONArray array = new JSONArray();
                                                for (int i = 0; i < imageList.size(); i++) {
                                                    array.put(imageList.get(i));
                                                }
                                                intent.putExtra("drr", array.toString());
                                                startActivityForResult(intent, 101);
                                            }
                                        }
                );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scrolling while the screen is not in front; onResume starts it again.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from screens it starts, resets the release index.
        // A later release therefore clears uploadList and begins at the first image.
        number = 0;
        if (convenientBanner != null) {
            // Restarts auto-scrolling every 4000 ms. The null check guards calls made before the
            // banner is found in initView.
            convenientBanner.startTurning(4000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 2162:
                // Result code 342 means the editor returned content. Any other code keeps the
                // earlier HTML and label.
                if (resultCode == 342) {
                    htmlStrContent = data.getStringExtra("content");
                    tvContent.setText("已编辑");
                }
                break;

            case 2163:
                if (resultCode == 342) {
                    htmlStrDirectory = data.getStringExtra("content");
                    tvDirectory.setText("已编辑");
                }
                break;



            case 2164:
                if (resultCode == 342) {
                    htmlStrAuthorintro = data.getStringExtra("content");
                    tvAuthorintro.setText("已编辑");
                }
                break;
            case 2165:
                if (resultCode == 342) {
                    htmlStrFeature = data.getStringExtra("content");
                    tvFeature.setText("已编辑");
                }
                break;
            case 2166:
                if (resultCode == 342) {
                    htmlStrProspectus = data.getStringExtra("content");
                    tvprospectus.setText("已编辑");
                }
                break;

            case selectCircle: 
                // Only RESULT_OK applies the picked circle, so backing out of the picker keeps the
                // earlier selection.
                if (resultCode == RESULT_OK) {
                    circleid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    classid = data.getStringExtra("class1");
                    classid2 = data.getStringExtra("class2");
                    String name = data.getStringExtra("name");
                    tvCircleName.setText(name);
                }
                break;
            case 101://图片预览
                // Result 102 carries the edited list. An empty or unparsable list clears
                // imageList, and the banner is rebuilt either way.
                if (resultCode == 102) {
                    String imageListJson = data.getStringExtra("drr");
                    List objects = FastJsonUtils.getObjectsList(imageListJson, String.class);
                    if (objects != null && objects.size() > 0) {
                        imageList.clear();
                        imageList.addAll(objects);

                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
            case bookClassCode://选择图书分类
                // Only checks that data is present; the result code is not checked here.
                if (data != null) {
                    bookclass = data.getStringExtra("bookclass");
                    bookclass2 = data.getStringExtra("bookclass2");
                    String classname = data.getStringExtra("classname");
                    selectBookType.setText(classname);//图书类别
                }
                break;
            case 8://添加封面图
                // The literal 8 equals IMG_CODE. The request code and the result code must both be
                // 8, and then the returned path or URL is added after the existing images.
                if (data != null && resultCode == IMG_CODE) {
                    String drr = data.getStringExtra("IMG_CODE");
                    LogUtils.log("IMG_CODE:" + "----" + drr);
                    imageList.add(drr);
                    initBanner();
                }
                break;
        }
    }

    private void publicBookCheck() {
        // Runs after all images are handled. Checks are made in a fixed order, and the first empty
        // required field hides the progress, shows its own toast and stops the publish.
        CustomProgress.show(this, "加载中...", true, null);
        // With no images, releaseActivity comes straight here, and this check ends the attempt.
        if (imageList == null || imageList.size() == 0) {
            CustomProgress.hideProgress();
            showToast("请上传封面图");
            return;
        }
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入书籍名称");
            return;
        }
        if (TextUtils.isEmpty(stringISBN.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入ISBN");
            return;
        }
        if (TextUtils.isEmpty(stringPricing.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入定价");
            return;
        }
        if (TextUtils.isEmpty(stringAuthor.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入作者");
            return;
        }
        if (TextUtils.isEmpty(stringPublishing.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入出版社");
            return;
        }
        if (TextUtils.isEmpty(stringPublishTime.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请输入出版时间");
            return;
        }
        if (TextUtils.isEmpty(selectBookType.getText().toString().trim())) {
            CustomProgress.hideProgress();
            showToast("请选择书籍分类");
            return;
        }
        if (TextUtils.isEmpty(circleid)) {
            CustomProgress.hideProgress();
            showToast("请选择发布圈子");
            return;
        }

        // LinkedHashMap keeps insertion order, so the logged map lists keys in the order they are
        // put.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("circleid", circleid);
        params.put("ISBN", stringISBN.getText().toString().trim());
        LogUtils.e("=========发布产品的请求参数", "https://app-server.example/api.php?m=publish.bookCheck" + "/n" + params.toString());

        OkHttpUtils
                .post()//
                .url("https://app-server.example/api.php?m=publish.bookCheck")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发布失败，请稍后再试！");
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===========发布结果", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.optString("errmsg");
                            // errno "0" publishes directly, and "24" means books with the same
                            // ISBN already exist, so the user is asked to confirm. Any other errno
                            // shows the server's message. The progress is hidden before
                            // publishBook shows its own.
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                publishBook();
                            } else if (TextUtils.equals("24", jsonObject.getString("errno"))) {
                                //相同的书存在
                                List<CheckBook> sameIsbnBooks = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), CheckBook.class);
                                String name = subString(sameIsbnBooks);
                                DialogUtil.showCustomDialog(PublishBookManagerActivity.this, "您已发布过：" + name + "相同的书，是否确认发布", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok() {
                                        // Confirming publishes anyway; cancelling only closes the
                                        // dialog.
                                        publishBook();
                                    }

                                    @Override
                                    public void no() {
                                    }
                                });
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not valid JSON shows the generic failure toast.
                            showToast("发布失败，请稍后再试！");
                        }
                    }
                });

    }

    private void publishBook() {
        // Shows its own progress and sends every form field. Optional fields are added only when
        // non-empty, so the server keeps its values for any left blank.
        CustomProgress.show(this, "加载中...", true, null);
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "book");
        params.put("circleid", circleid);
        params.put("utid", utid);
        // memberid and uuid are read from the app's shared preferences for the signed-in user.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("name", mEtName.getText().toString().trim());
        params.put("keyword", mEtBrief.getText().toString().trim());
        if (uploadList.size() > 0) {
            // The first uploaded image becomes the thumbnail. Each image is sent with bracketed
            // keys such as imgs[0][sort] and imgs[0][url].
            params.put("thumb", uploadList.get(0).getUrl());
            for (int i = 0; i < uploadList.size(); i++) {
                params.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());
                params.put("imgs[" + i + "][url]", uploadList.get(i).getUrl());
            }

        }
        params.put("ISBN", stringISBN.getText().toString().trim());
        params.put("pricing", stringPricing.getText().toString().trim());
        params.put("author", stringAuthor.getText().toString().trim());
        params.put("publishing", stringPublishing.getText().toString().trim());
        // The year chosen in the picker or loaded from the bean, not the text field's contents.
        params.put("publish_time", PublishTime);
        // 是 is sent as "1"; any other text, including an empty field, is sent as "0".
        params.put("controlg", "是".equals(stringControlg.getText().toString().trim()) ? "1" : "0");
        if (!TextUtils.isEmpty(bookclass)) {
            params.put("bookclass", bookclass);
        }
        if (!TextUtils.isEmpty(bookclass2)) {
            params.put("bookclass2", bookclass2);
        }
        if (!TextUtils.isEmpty(stringDiscount.getText().toString().trim())) {
            params.put("discount", stringDiscount.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringLanguage.getText().toString().trim())) {
            params.put("language", stringLanguage.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringSetNum.getText().toString().trim())) {
            params.put("setnumber", stringSetNum.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringFormat.getText().toString().trim())) {
            // Drops the last character, which is 开. For example, "16开" is sent as "16".
            params.put("format", stringFormat.getText().toString().trim().substring(0, stringFormat.getText().toString().trim().length() - 1));
        }
        if (!TextUtils.isEmpty(stringBinding.getText().toString().trim())) {
            params.put("binding", stringBinding.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringColor.getText().toString().trim())) {
            params.put("color", stringColor.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringPaper.getText().toString().trim())) {
            params.put("paper", stringPaper.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringPagrNum.getText().toString().trim())) {
            params.put("pagenum", stringPagrNum.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(stringContact.getText().toString().trim())) {
            params.put("contact", stringContact.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(htmlStrContent)) {
            params.put("content", htmlStrContent);
        }
        if (!TextUtils.isEmpty(htmlStrDirectory)) {
            params.put("directory", htmlStrDirectory);
        }
        if (!TextUtils.isEmpty(htmlStrAuthorintro)) {
            params.put("authorintro", htmlStrAuthorintro);
        }
        if (!TextUtils.isEmpty(htmlStrFeature)) {
            params.put("feature", htmlStrFeature);
        }
        if (!TextUtils.isEmpty(htmlStrProspectus)) {
            params.put("prospectus", htmlStrProspectus);
        }
        if (bean != null) {
            // In edit mode the book's id is read from a separate "bookid" intent extra, not from
            // the bean.
            params.put("bookid", getIntent().getStringExtra("bookid"));
        }

        LogUtils.e("=========发布产品的请求参数", "https://app-server.example/api.php?m=publish" + "/n" + params.toString());

        OkHttpUtils
                .post()//
                .url("https://app-server.example/api.php?m=publish")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure clears the uploaded paths, so the next attempt runs
                        // the whole image chain again.
                        number = 0;
                        uploadList.clear();
                        showToast("发布失败，请稍后再试！");
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("===========发布结果", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno "0" shows the server's message and closes the screen. "-21"
                            // and "-22" each open a dialog, and any other errno shows the
                            // server's message.
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                // On success the server's message is shown and the screen closes.
                                showToast(jsonObject.getString("errmsg"));
                                finish();
                            } else if (TextUtils.equals("-21", jsonObject.getString("errno"))) {
                                DialogUtil.showCustomDialog(PublishBookManagerActivity.this, "此书号与其他书号重复，无法发布。\n请致010-12345678\n联系管理员帮你解决", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok() {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // it does not place the call.
                                        Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-12345678"));
                                        startActivity(phoneintent);
                                    }

                                    @Override
                                    public void no() {
                                    }
                                });
                            } else if (TextUtils.equals("-22", jsonObject.getString("errno"))) {
                                DialogUtil.showCustomDialog(PublishBookManagerActivity.this, "书企未认证，请进行认证", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok() {
                                        // Opens the company verification screen.
                                        startActivity(CompanyApproveActivity.class);
                                    }

                                    @Override
                                    public void no() {
                                    }
                                });
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Used both as the request code for the cover picker and as the result code that picker must
     * return.
     */
    private int IMG_CODE = 8;

    /**
     * 截取
     *
     * @param sameIsbnBooks
     * @return
     */
    private String subString(List<CheckBook> sameIsbnBooks) {
        // Joins the names of books that share the ISBN with commas. For example, names A and B
        // give "A,B"; a null list or an empty list gives "".
        StringBuilder stringBuilder = null;
        if (sameIsbnBooks != null) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < sameIsbnBooks.size(); i++) {
                stringBuilder.append(sameIsbnBooks.get(i).getName());
                stringBuilder.append(",");
            }
            String str = stringBuilder.toString();
            // Removes the single trailing comma added after the last name.
            if (str.length() > 0 && str.contains(",")) {
                str = str.substring(0, str.length() - 1);
            }

            return str;
        }
        return "";
    }

    /**
     * A new picker is built each time the publish-time field is tapped.
     */
    private TimePickerView pvTime;

    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // A publication time may lie in the past; 1900 is the picker's own first year.
        startDate.set(1900, 0, 1);
        // Calendar months start at 0, so month 11 is December and the range ends on 28 December
        // 2059.
        Calendar endDate = Calendar.getInstance();
        endDate.set(2059, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows years and months, but getTime keeps only the year. For example,
                // March 2015 becomes "2015" in both the field and PublishTime.
                stringPublishTime.setText(getTime(date));
                PublishTime = getTime(date);
            }
        })
                //只显示年月
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setLabel("年", "月", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                //设置文字尺寸
                .setContentSize(16)
                //设置默认时间
                .setDate(selectedDate)
                //设置年份范围
                .setRangDate(startDate, endDate)
                .build();
        // Hides the keyboard before showing the picker.
        hideInputMethod();
        pvTime.show();
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call with the default locale; the output is the
        // four-digit year only.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        return format.format(date);
    }


    private void getData() {
        // Loads the book class list with a GET request. On errno "0" it parses rst into
        // BookListBean objects, on any other errno it shows errmsg, and on a network error it does
        // nothing.
        OkHttpUtils
                .get()
                .url("https://app-server.example/api.php?m=book.getClass")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LogUtils.e("图书列表", response);
                            if (TextUtils.equals("0", jsonObject.getString("errno"))) {
                                FastJsonUtils.getObjectsList(jsonObject.getString("rst"), BookListBean.class);

                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }
}
