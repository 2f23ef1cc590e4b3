/*
 * Lets the user fill in or edit a book listing's details and cover images, then post them as one
 * form. On start, initView fills the form from an optional serialized "bean" extra, and initData
 * calls getBookDetail, which refills it from the server using the "bookid" extra. Pickers, editor
 * screens and option popups hand values back through onActivityResult or write straight into
 * fields, leaving them in instance state such as imageList, the htmlStr fields, bookclass and
 * circleid. The title bar's right text starts a publish run: releaseActivity walks imageList one
 * entry at a time, reusing stored paths or uploading local files, and then calls publishBook,
 * which checks required fields and posts the form. The index number and the list uploadList are
 * shared across these asynchronous steps, so the click handler and every failure path reset them
 * before another run.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalbero.shuangchuang.bean.mine.BookManagerEditBean;
import com.zalbero.shuangchuang.holder.NetworkImageHolderView;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields because it must survive callbacks from other screens and network
 * replies; imageList decides both what the banner shows and which images a publish run sends.
 */
public class EditBookManagerActivity extends BaseActivity {
    private static final int DECIMAL_DIGITS = 1;
    private EditText mEtBrief;
    private EditText mEtName;
    ImageView iv_add;
    private EditText bookname;
    private String circleid;
    private String utid;
    private String classid;
    private String classid2;
    private String type = "1";
    private boolean isRelease = false;
    private TextView tvCircleName;
    private TextView textPrompt;
    private ConvenientBanner convenientBanner;
    /**
     * Ordered cover sources. An entry containing "http" is treated as already stored on the
     * server, and any other entry as a local file path to upload; index 0 becomes the thumb.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Server-side image paths collected during one publish run, in the same order as imageList,
     * each tagged with its index as the sort value.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();
    private List<String> imgDataList = new ArrayList<>();
    /**
     * Index of the next imageList entry a publish run will handle; it must be 0 when a run starts,
     * or earlier covers would be skipped.
     */
    private int number = 0;
    /**
     * Serves as both the request code for the cover picker and the result code it must return
     * before its image is accepted.
     */
    private final int IMG_CODE = 8;
    private final int selectCircle = 0x220;
    private EditText stringISBN;
    private EditText stringDiscount;
    private EditText stringPricing;
    private EditText stringAuthor;
    private EditText stringPublishing;
    private EditText stringPublishTime;
    private EditText stringLanguage;
    private EditText stringSetNum;
    private EditText stringPaper;
    private EditText stringControlg;
    private EditText stringFormat;
    private EditText stringColor;
    private EditText stringPrice;
    private TextView selectBookType;
    private TextView tvContent;
    private TextView tvDirectory;
    private TextView tvAuthorintro;
    private TextView tvFeature;
    private TextView tvprospectus;
    private final int bookClassCode = 0x121;//图书分类
    /**
     * Editor screens return these strings; they start empty so that sections the user never opened
     * are left out of the form entirely.
     */
    private String htmlStrContent = "";
    private String htmlStrDirectory = "";
    private String htmlStrAuthorintro = "";
    private String htmlStrFeature = "";
    private String htmlStrProspectus = "";
    /**
     * Kept in step with the picked date, but publishBook reads the text of stringPublishTime
     * rather than this copy.
     */
    private String PublishTime = "";
    /**
     * These stay null until SelectBookTypeActivity returns a class; while null, publishBook sends
     * fixed default ids instead.
     */
    private String bookclass = null;
    private String bookclass2 = null;
    private TimePickerView pvTime;
    private EditText stringPagrNum;
    private EditText stringContact;
    private EditText stringBinding;
    /**
     * Parsed from the "rst" object of the detail reply, and used only to fill the form.
     */
    private BookManagerEditBean.RstBean editBook;
    public static final int Permission = 0x123;
    /**
     * When present, the screen acts as an editor: the title changes, the circle chooser is hidden
     * and publishBook adds a "bookid" parameter.
     */
    private BookDetailBean bean;
    /**
     * Holds the option list most recently shown in the popup; each popup case replaces it before
     * showing.
     */
    private String[] strSelect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_book_manager);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.leftBack(this);
        title_bar.leftText("取消");
        title_bar.setTitle("完善图书信息");
        title_bar.setRightText("发布");
        title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter and the collected paths are reset so that a retry after a failed run
                // starts from the first image and does not append to entries left over from the
                // earlier attempt.
                number = 0;
                uploadList.clear();
                releaseActivity();
            }
        });
        findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        // Tapping the add icon opens the cover picker and passes the current book name as its
        // search text.
        iv_add = findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.activity_product_edit_name);
        mEtName.setHint("请输入书名");
        textPrompt = findViewById(R.id.headview_text_prompt);
        textPrompt.setText("添加书籍封面图");
        convenientBanner = (ConvenientBanner) findViewById(R.id.headview_product_edit_convenientBanner);
        // Only the width is changed, to 160dp; the height from the layout stays as it is.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();//获取当前控件的布局对象params 设置bar的参数
        layoutParams.width = UIUtils.dp2px(160);
        convenientBanner.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        mEtBrief = (EditText) findViewById(R.id.activity_product_edit_brief);
        mEtBrief.setHint("请输入这本书的关键字，方便搜索");

        tvCircleName = (TextView) findViewById(R.id.activity_release_dynamic_tv_circle_name);

        stringISBN = (EditText) findViewById(R.id.publish_book_isbn);
        // Same view id as mEtName, so both fields refer to one EditText: getBookDetail writes the
        // name through bookname, and publishBook reads it through mEtName.
        bookname = (EditText) findViewById(R.id.activity_product_edit_name);
        stringPricing = (EditText) findViewById(R.id.publish_book_pricing);
        stringAuthor = (EditText) findViewById(R.id.publish_book_author);
        stringDiscount = (EditText) findViewById(R.id.publish_book_discount);
        // Keeps the discount field as a number from 0.01 to 9.99 with at most two decimals. Each
        // setText below fires afterTextChanged again, so every branch that rewrites the text
        // returns at once and lets the next pass check the new value.
        stringDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is allowed, and the parse further down is never reached with it.
                if (TextUtils.isEmpty(s)) {
                    return;
                } else if (s.length() == 1 && s.toString().equals(".")) {
                    stringDiscount.setText("");
                    return;
                } else if (s.length() == 2 && s.toString().charAt(0) == '0') {
                    if (s.toString().length() > s.toString().indexOf('0') + 1 && s.toString().charAt(s.toString().indexOf('0') + 1) != '.') {
                        stringDiscount.setText("0");
                    }
                    return;
                }
                // Cuts to two decimals, for example "7.456": the dot is at 1 and the length 5
                // exceeds 1 + 3, so the text becomes subSequence(0, 4), which is "7.45".
                if (s.toString().contains(".")) {
                    if (s.toString().length() > s.toString().indexOf('.') + 3) {// 小数点后超过两位
                        stringDiscount.setText(s.subSequence(0, s.toString().indexOf('.') + 3));//截取前两位
                        return;
                    }
                }

                // A second dot is cut off together with everything after it, for example "1.2."
                // has dots at 1 and 3 and becomes "1.2".
                if (counter(s.toString(), '.') > 1) {
                    int dotIndex = s.toString().indexOf('.');
                    int dotIndex2 = s.toString().indexOf('.', dotIndex + 1 );
                    stringDiscount.setText(s.subSequence(0, dotIndex2));
                    return;
                }
                // A zero of four or more characters, such as "0.00", is raised to the minimum
                // "0.01"; "0.0" is only three characters long and so is left alone.
                if (s.length() > 3) {
                    if (Float.parseFloat(stringDiscount.getText().toString().trim()) == 0) {
                        stringDiscount.setText("0.01");
                    }
                }
                // Values above the range are clamped, for example "12" parses as 12 and is
                // replaced by "9.99".
                if (Float.parseFloat(stringDiscount.getText().toString().trim()) > 9.99) {
                    stringDiscount.setText("9.99");
                }
                // Puts the caret back at the end of the text, so typing continues after the last
                // digit.
                stringDiscount.setSelection(stringDiscount.getText().toString().length());
            }
        });
        // Runs whenever focus is gained or lost; the sale price is filled in only when both
        // pricing and discount hold text.
        stringDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(stringPricing.getText().toString().trim()) && !TextUtils.isEmpty(stringDiscount.getText().toString().trim())) {
                    stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");
                }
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
        // Each rich-text section opens the same editor with its own request code from 2162 to
        // 2166, and onActivityResult uses that code to route the returned HTML to the matching
        // field.
        findViewById(R.id.publish_book_content).setOnClickListener(this);
        findViewById(R.id.publish_book_directory).setOnClickListener(this);
        findViewById(R.id.publish_book_authorintro).setOnClickListener(this);
        findViewById(R.id.publish_book_feature).setOnClickListener(this);
        findViewById(R.id.publish_book_prospectus).setOnClickListener(this);
        // The publish-time field opens the year-month picker instead of taking typed input.
        stringPublishTime.setOnClickListener(this);
        tvContent = (TextView) findViewById(R.id.publish_book_content_text);
        tvDirectory = (TextView) findViewById(R.id.publish_book_directory_text);
        tvAuthorintro = (TextView) findViewById(R.id.publish_book_authorintro_text);
        tvFeature = (TextView) findViewById(R.id.publish_book_feature_text);
        tvprospectus = (TextView) findViewById(R.id.publish_book_prospectus_text);
        stringControlg = (EditText) findViewById(R.id.publish_book_publish_controlg);
        stringFormat = (EditText) findViewById(R.id.publish_book_publish_format);
        stringColor = (EditText) findViewById(R.id.publish_book_publish_color);
        stringBinding = (EditText) findViewById(R.id.publish_book_publish_binding);
        // These four fields are filled by choosing from a popup list, which onClick opens with a
        // list of options for each field.
        stringBinding.setOnClickListener(this);
        stringControlg.setOnClickListener(this);
        stringFormat.setOnClickListener(this);
        stringColor.setOnClickListener(this);

        selectBookType = (TextView) findViewById(R.id.publish_book_select_type);
        selectBookType.setOnClickListener(this);
        EditText stringAuthor = (EditText) findViewById(R.id.publish_book_author);
        // Optional data passed in by the caller; when it is absent, the form is filled only by
        // getBookDetail.
        bean = (BookDetailBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            title_bar.setTitle("编辑图书信息");
            circleid = bean.getCircleid();
            utid = bean.getUtid();
            stringPublishing.setText(bean.getPublishing());
            stringISBN.setText(bean.getISBN());
            stringPricing.setText(bean.getPricing());
            stringDiscount.setText(bean.getDiscount());
            stringPublishTime.setText(bean.getPublish_time());
            PublishTime = bean.getPublish_time();
            mEtName.setText(bean.getName());
            mEtBrief.setText(bean.getKeyword());
            selectBookType.setText(bean.getClassName());
            stringAuthor.setText(bean.getAuthor());
            // A null, empty or "0" value shows "否", and any other value shows "是".
            String s = bean.getControlg();
            if (s == null || "".endsWith(s) || "0".equals(s)) {
                stringControlg.setText("否");
            } else {
                stringControlg.setText("是");
            }
            stringContact.setText(bean.getContact());
            // Recomputed from the two fields just filled, only when both hold text.
            if (!TextUtils.isEmpty(stringPricing.getText().toString().trim()) && !TextUtils.isEmpty(stringDiscount.getText().toString().trim())) {
                stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");
            }
            // Stored image paths are relative, so each one gets the storage host prefix the banner
            // needs to load it; getUpLoadImage strips that prefix again when publishing.
            List<BookDetailBean.ImgsBean> imgs = bean.getImgs();
            imageList.clear();
            for (int i = 0; i < imgs.size(); i++) {
                imageList.add("https://book-covers-bucket.storage-cdn1.example/static" + imgs.get(i).getUrl());
            }
            initBanner();


            LinearLayout ll_circle = findViewById(R.id.activity_release_dynamic_ll_circle);
            // The circle chooser is hidden in edit mode; the book keeps the circleid and utid read
            // from the bean.
            ll_circle.setVisibility(View.GONE);
            LogUtils.e(this.getClass().getName(), "imageList.size====" + imageList.size());

        }


    }

    /**
     * Counts occurrences of one character, for example "1.2." with '.' gives 2; an empty string
     * gives 0.
     */
    public int counter(String strFindStr, char s) {
        int counter = 0;

        for (int i = 0; i < strFindStr.length(); i++) {

//使用charAt方法每次取每个字符来比较并计数
            if (strFindStr.charAt(i) == s) {
                counter++;
            }
        }
        return counter;
    }


    /**
     * Multiplies the list price by the discount on a ten-point scale, rounds half up to two
     * decimals and divides by 10, for example "50" and "8" give 400.00 and then 40.0. Text that is
     * not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    private double getDiscountPrice(String price, String p) {
        BigDecimal b1 = new BigDecimal(price);
        BigDecimal b2 = new BigDecimal(p);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 10;
    }


    /**
     * Division rounded half up to the given number of decimals, for example div(1, 3, 2) returns
     * 0.33. Double.toString gives BigDecimal the short decimal form instead of the exact binary
     * value, a negative scale is rejected, and a zero divisor throws ArithmeticException.
     */
    public static double div(double value1, double value2, int scale) {
        // 如果精度小于0，抛出异常信息
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or ");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Shows a bottom sheet listing the given strings; tapping one writes it into editText and
     * closes the sheet. While the sheet is open the activity window is dimmed to 0.5 alpha, and
     * the dismiss listener restores it to 1 however the sheet closes.
     */
    public void initSelectPopwimdow(EditText editText, String[] strings) {
        View v = getLayoutInflater().inflate(R.layout.popwindow_publish_book, null);
        // The final true makes the window focusable, so the back key closes it as well.
        PopupWindow selectBookTypeWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        selectBookTypeWindow.setTouchable(true);
        selectBookTypeWindow.setOutsideTouchable(true);
        // An empty background drawable is set so that touches outside the sheet dismiss it,
        // together with setOutsideTouchable.
        selectBookTypeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        selectBookTypeWindow.setAnimationStyle(R.style.AnimBottom);
        NoScrollListView selectList = v.findViewById(R.id.publish_book_style_select);
        Button cannal = v.findViewById(R.id.publish_book_sel_close);

        selectList.setAdapter(new PublishBookSelectAdapter(strings, this));
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setText(strings[position]);
                selectBookTypeWindow.dismiss();
            }
        });
        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBookTypeWindow.dismiss();
            }
        });
        //重新设置透明度
        selectBookTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(EditBookManagerActivity.this, 1f);
            }
        });
        // The first child of the content root serves only as the anchor that gives showAtLocation
        // a window token; the position comes from the gravity and offsets.
        ViewGroup view = (ViewGroup) this.findViewById(android.R.id.content);
        View coView = view.getChildAt(0);
        hideInputMethod();
        selectBookTypeWindow.showAtLocation(coView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpaha(EditBookManagerActivity.this, 0.5f);
    }

    /**
     * Changes the alpha of the whole activity window, not of a single view; callers pass 0.5f to
     * dim and 1f to restore.
     */
    public void backgroundAlpaha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Screens opened here report back through onActivityResult under the request code used for
        // each, and the option popups write directly into their fields.
        switch (v.getId()) {
            case R.id.activity_release_dynamic_ll_circle:
                Intent intent = new Intent(this, SelectShareCircleActivity.class);
                startActivityForResult(intent, selectCircle);
                break;
            case R.id.headview_product_edit_iv_add:
                Intent intent1 = new Intent(this, ActivityNoCoverActivity.class);
                // Besides the fixed width and height values, the picker receives the current book
                // name as its search text.
                intent1.putExtra("width", 65);
                intent1.putExtra("height", 100);
                intent1.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent1, IMG_CODE);
                break;
            case R.id.publish_book_content:
                Intent intent2 = new Intent(this, PublishBookEditerActivity.class);
                startActivityForResult(intent2, 2162);
                break;
            case R.id.publish_book_directory:
                Intent intent3 = new Intent(this, PublishBookEditerActivity.class);
                startActivityForResult(intent3, 2163);
                break;
            case R.id.publish_book_authorintro:
                Intent intent4 = new Intent(this, PublishBookEditerActivity.class);
                startActivityForResult(intent4, 2164);
                break;
            case R.id.publish_book_feature:
                Intent intent5 = new Intent(this, PublishBookEditerActivity.class);
                startActivityForResult(intent5, 2165);
                break;
            case R.id.publish_book_prospectus:
                Intent intent6 = new Intent(this, PublishBookEditerActivity.class);
                startActivityForResult(intent6, 2166);
                break;
            case R.id.publish_book_publish_time:
                initTimePicker();
                break;
            case R.id.publish_book_select_type:
                hideInputMethod();
                Intent intent7 = new Intent(this, SelectBookTypeActivity.class);
                startActivityForResult(intent7, bookClassCode);
                break;
            case R.id.publish_book_publish_binding:
                // Binding options are stored exactly as shown; format options are the only ones
                // that publishBook changes before sending.
                strSelect = new String[]{"精装", "平装", "单行本", "合订本", "其他"};
                initSelectPopwimdow(stringBinding, strSelect);
                break;

            case R.id.publish_book_publish_controlg:
                strSelect = new String[]{"是", "否"};
                initSelectPopwimdow(stringControlg, strSelect);
                break;

            // Every format option ends in "开"; publishBook drops that last character, so "16开" is
            // sent as "16", and getBookDetail adds it back when loading.
            case R.id.publish_book_publish_format:
                strSelect = new String[]{"4开", "8开", "16开", "24开"};
                initSelectPopwimdow(stringFormat, strSelect);
                break;
            case R.id.publish_book_publish_color:
                strSelect = new String[]{"单色", "双色", "彩色"};
                initSelectPopwimdow(stringColor, strSelect);
                break;

        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {
        // Loading the detail overwrites whatever initView filled in from the bean once the reply
        // arrives.
        getBookDetail();
    }


    /**
     * Walks imageList in display order, one image per call, adding each to uploadList with sort
     * set to the index. The first entry later becomes the thumb. Once all are added, it publishes.
     */
    private void releaseActivity() {
        // Each step ends by calling releaseActivity again, directly or from an upload callback, so
        // this check is both the loop test and the point where publishing starts.
        if (number < imageList.size()) {
            getUpLoadImage();
        } else {
            publishBook();
        }
    }

    /**
     * An entry containing "http" counts as already stored, so its server path is reused without
     * uploading; any other entry is handed to upLoadPic.
     */
    private void getUpLoadImage() {
        if (imageList.get(number).contains("http")) {
            String url = imageList.get(number);
            LogUtils.log("url------" + url);
            // Stored covers and newly picked ones come under different hosts; the stored path
            // follows "/static" in both.
            String s = url.substring(url.indexOf("/static/") + "/static".length());//去掉图片地址的服务器前缀

            ActivityImageBean activityImageBean = new ActivityImageBean();
            activityImageBean.setUrl(s);
            activityImageBean.setAlt("");
            // The sort value is the entry's index as text, for example the third cover gets "2".
            activityImageBean.setSort(number+"");
            uploadList.add(activityImageBean);
            number++;
            // Stored entries move on synchronously, so a list made only of stored covers reaches
            // publishBook within this same call stack.
            releaseActivity();
        } else {
            // Local files are uploaded asynchronously, and the run continues from the upload
            // callback rather than from here.
            upLoadPic(imageList.get(number), number);
        }

    }

    /**
     * Uploads one local cover as the multipart field "imgFile" and, when the reply carries errno
     * "0", records the returned url with sort value i and moves on. A missing file or a network
     * error resets number, isRelease and uploadList, so the next press of the title-bar button
     * starts again from the first image.
     */
    private void upLoadPic(String path, int i) {
        File file = new File(path);
        if (!file.exists()) {
            CustomProgress.hideProgress();
            number = 0;
            isRelease = false;
            uploadList.clear();
            showToast("封面图不存在，请清空后重新选择！");
            CustomProgress.hideProgress();
            return;
        }
        // The upload name is the text after the last slash, for example "/sdcard/pics/b.jpg" gives
        // "b.jpg".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        LogUtils.e("============上传的图片", path);
        OkHttpUtils.post()
                .url("https://www.bookshop.example/kindeditor/php/uploadApi.php?mode=2")
                .tag(this)
                .addFile("imgFile", fileName, file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                number = 0;
                isRelease = false;
                uploadList.clear();
                showToast("封面图上传失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    String errno = jobj.getString("errno");
                    // Only errno "0" continues the run; any other value leaves number and
                    // uploadList as they are.
                    if (errno.equals("0")) {
                        ActivityImageBean activityImageBean = new ActivityImageBean();
                        activityImageBean.setUrl(jobj.getString("url"));
                        activityImageBean.setAlt("");
                        activityImageBean.setSort(i + "");
                        uploadList.add(activityImageBean);
                        number++;
                        releaseActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebinds the banner to imageList each time it is called, so it must be called after any
     * change to that list. Tapping a page opens PhotoActivity with the tapped position and all
     * entries as a JSON array; its answer under request code 101 can replace the list.
     */
    private void initBanner() {
        if (imageList.size() > 0) {
            // The prompt is hidden once there is at least one cover; nothing here shows it again
            // when the list becomes empty.
            textPrompt.setVisibility(View.GONE);
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageList).setPageIndicator(new int[]{R.drawable.page_unfocused, R.drawable.page_focuese})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(EditBookManagerActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        intent.putExtra("flag", "flag");
                        intent.putExtra("type", "编辑");
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < imageList.size(); i++) {
                            jsonArray.put(imageList.get(i));
                        }
                        intent.putExtra("drr", jsonArray.toString());
                        startActivityForResult(intent, 101);
                    }
                });
    }

    @Override
    protected void onPause() {
        // Auto-rotation runs only while the screen is in the foreground; onResume restarts it.
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means a publish run that starts after returning from another screen
        // begins at the first image.
        number = 0;
        //开始自动翻页

        if (convenientBanner != null) {
            // Pages turn automatically every 4000 ms.
            convenientBanner.startTurning(4000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case selectCircle:
                // The circle choice supplies circleid and utid, which publishBook sends, and it
                // also sets classid and classid2.
                if (resultCode == RESULT_OK) {
                    circleid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    classid = data.getStringExtra("class1");
                    classid2 = data.getStringExtra("class2");
                    String name = data.getStringExtra("name");
                    tvCircleName.setText(name);
                }
                break;
            // Only data being non-null is checked here; the result code is not.
            case bookClassCode:
                // Reading extras from a non-null Intent is safe even if the picker set no values;
                // missing keys simply give null.
                if (data != null) {
                    bookclass = data.getStringExtra("bookclass");
                    bookclass2 = data.getStringExtra("bookclass2");
                    String classname = data.getStringExtra("classname");
                    selectBookType.setText(classname);
                }
                break;
            case 2162:
                // Editor results count only with result code 0x156; any other code leaves the
                // earlier HTML and label unchanged.
                if (resultCode == 0x156) {
                    htmlStrContent = data.getStringExtra("content");
                    tvContent.setText("已编辑");
                }
                break;
            case 2163:
                if (resultCode == 0x156) {
                    htmlStrDirectory = data.getStringExtra("content");
                    tvDirectory.setText("已编辑");
                }
                break;
            case 2164:
                if (resultCode == 0x156) {
                    htmlStrAuthorintro = data.getStringExtra("content");
                    tvAuthorintro.setText("已编辑");
                }
                break;
            case 2165:
                if (resultCode == 0x156) {
                    htmlStrFeature = data.getStringExtra("content");
                    tvFeature.setText("已编辑");
                }
                break;
            case 2166:
                if (resultCode == 0x156) {
                    htmlStrProspectus = data.getStringExtra("content");
                    tvprospectus.setText("已编辑");
                }
                break;

            case 101:
                // PhotoActivity returns the full edited list as a JSON array under "drr" with
                // result 102; a missing or empty list clears every cover.
                if (resultCode == 102) {
                    List<String> img = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    if (img != null && img.size() > 0) {
                        imageList.clear();
                        imageList.addAll(img);
                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
            case IMG_CODE:
                // A new cover is appended to the end, so the existing first image stays the thumb.
                if (data != null && resultCode == IMG_CODE) {
                    String img = data.getStringExtra("IMG_CODE");
                    LogUtils.log("IMG_CODE:----" + img);
                    imageList.add(img);
                    initBanner();
                }
                break;

        }
    }

    /**
     * Runs only after every image in imageList has been handled. The image check and the required
     * fields are tested in the order name, ISBN, list price, author, publisher, publish time and
     * class, and the first one that is empty shows a toast and stops. A stop here leaves
     * uploadList filled, which the title-bar click clears before the next run.
     */
    private void publishBook() {
        CustomProgress.show(this, "加载中...", true, null);

        if (imageList == null || imageList.size() == 0) {
            showToast("请上传封面图");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast("请输入书籍名称");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(stringISBN.getText().toString().trim())) {
            showToast("请输入ISBN");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(stringPricing.getText().toString().trim())) {
            showToast("请输入定价");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(stringAuthor.getText().toString().trim())) {
            showToast("请输入作者");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(stringPublishing.getText().toString().trim())) {
            showToast("请输入出版社");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(stringPublishTime.getText().toString().trim())) {
            showToast("请输入出版时间");
            CustomProgress.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(selectBookType.getText().toString().trim())) {
            showToast("请选择书籍分类");
            CustomProgress.hideProgress();
            return;
        }


        CustomProgress.show(this, "加载中...", true, null);
        // A LinkedHashMap keeps the form parameters in the order they are inserted.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The "bookid" extra is sent as dataid every time and again as bookid when a bean was
        // passed in.
        params.put("dataid", getIntent().getStringExtra("bookid"));
        params.put("type", "book");
        params.put("circleid", circleid);
        params.put("utid", utid);
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("name", mEtName.getText().toString().trim());
        params.put("keyword", mEtBrief.getText().toString().trim());
        // The thumb is the first collected path, which is the first entry of imageList; images go
        // out as indexed keys such as imgs[0][sort] and imgs[0][url].
        if (uploadList.size() > 0) {
            params.put("thumb", uploadList.get(0).getUrl()); //封面图
            for (int i = 0; i < uploadList.size(); i++) {
                params.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());
                params.put("imgs[" + i + "][url]", uploadList.get(i).getUrl());
            }
        }
        params.put("ISBN", stringISBN.getText().toString().trim());//ISBN
        params.put("pricing", stringPricing.getText().toString().trim());//定价pricing
        params.put("author", stringAuthor.getText().toString().trim());//作者author
        params.put("publishing", stringPublishing.getText().toString().trim());//出版社publishing
        params.put("publish_time", stringPublishTime.getText().toString().trim());//出版日期yyyy.mm
        // The yes/no text becomes a flag: "是" is sent as "1", and anything else, including an
        // empty field, as "0".
        params.put("controlg", TextUtils.equals("是", stringControlg.getText().toString().trim()) ? "1" : "0");
        params.put("bookclass", bookclass != null ? bookclass : "341");
        params.put("bookclass2", bookclass2 != null ? bookclass2 : "342");
        // Optional fields are left out of the form when blank rather than sent as empty strings.
        if (!TextUtils.isEmpty(stringDiscount.getText().toString().trim())) {
            params.put("discount", stringDiscount.getText().toString().trim());//折扣discount
        }

        if (!TextUtils.isEmpty(stringLanguage.getText().toString().trim())) {
            params.put("language", stringLanguage.getText().toString().trim());//语言language
        }
        if (!TextUtils.isEmpty(stringSetNum.getText().toString().trim())) {
            params.put("setnumber", stringSetNum.getText().toString().trim());//套装数量setnumber
        }
        if (!TextUtils.isEmpty(stringFormat.getText().toString().trim())) {
            // Drops the last character, which is the "开" suffix of the chosen option.
            params.put("format", stringFormat.getText().toString().trim().substring(0, stringFormat.getText().toString().trim().length() - 1));//开本format
        }
        if (!TextUtils.isEmpty(stringBinding.getText().toString().trim())) {
            params.put("binding", stringBinding.getText().toString().trim());//装帧binding
        }
        if (!TextUtils.isEmpty(stringColor.getText().toString().trim())) {
            params.put("color", stringColor.getText().toString().trim());//颜色color
        }
        if (!TextUtils.isEmpty(stringPaper.getText().toString().trim())) {
            params.put("paper", stringPaper.getText().toString().trim());//纸张paper
        }
        if (!TextUtils.isEmpty(stringPagrNum.getText().toString().trim())) {
            params.put("pagenum", stringPagrNum.getText().toString().trim());//页数.pagenum
        }
        if (!TextUtils.isEmpty(stringContact.getText().toString().trim())) {
            params.put("contact", stringContact.getText().toString().trim());//编辑联系方式
        }
        if (!TextUtils.isEmpty(htmlStrContent)) {
            params.put("content", htmlStrContent);//内容简介
        }
        if (!TextUtils.isEmpty(htmlStrDirectory)) {
            params.put("directory", htmlStrDirectory);//长篇目录
        }
        if (!TextUtils.isEmpty(htmlStrAuthorintro)) {
            params.put("authorintro", htmlStrAuthorintro);//作者简介
        }
        if (!TextUtils.isEmpty(htmlStrFeature)) {
            params.put("feature", htmlStrFeature);//目录特色
        }
        if (!TextUtils.isEmpty(htmlStrProspectus)) {
            params.put("prospectus", htmlStrProspectus);//宣传推介
        }
        if (bean != null) {
            params.put("bookid", getIntent().getStringExtra("bookid"));
        }


        LogUtils.e("=========发布产品的请求参数", "https://www.bookshop.example/api.php?m=publish/n" + params.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://www.bookshop.example/api.php?m=publish");
        postFormBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed post resets the run state so the next press uploads and
                        // collects every image again.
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
                            String errno = jsonObject.getString("errno");
                            // Success closes the screen; errmsg is shown as a toast in both cases.
                            if (TextUtils.equals("0", errno)) {
                                finish();

                            }
                            showToast(jsonObject.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Asks for the book named by the "bookid" extra, sending the stored member id and uuid, and
     * fills the form from the "rst" object on the UI thread. Absolute image URLs are kept as they
     * are, and relative ones get the storage host prefix.
     */
    public void getBookDetail() {
        CustomProgress.show(this, "请等待...", true, null);
        Log.i("myTag", "getBookDetail: " + MyApplication.getInstance().getBaseSharePreference().readUserId() + "===" + MyApplication.getInstance().getBaseSharePreference().readUuId() + "==" + getIntent().getStringExtra("bookid"));
        OkHttpUtils.post()
                .url("https://www.bookshop.example/api.php?m=book.detail")
                .tag(this)
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("bookid", getIntent().getStringExtra("bookid"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========数据", response);
                CustomProgress.hideProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                editBook = FastJsonUtils.parseObject(jsonObject.getString("rst"), BookManagerEditBean.RstBean.class);
                                if (editBook != null) {
                                    List<BookManagerEditBean.RstBean.ImgsBean> imgs = editBook.getImgs();
                                    imageList.clear();
                                    for (int i = 0; i < imgs.size(); i++) {
                                        // Covers that are already absolute URLs are kept
                                        // unchanged; getUpLoadImage later takes the path after
                                        // "/static" from either kind.
                                        if (imgs.get(i).getUrl().contains("http")) {
                                            imageList.add(imgs.get(i).getUrl());
                                        } else {
                                            imageList.add("https://book-covers-bucket.storage-cdn1.example/static" + imgs.get(i).getUrl());
                                        }

                                    }
                                    initBanner();
                                    circleid = editBook.getCircleid();
                                    utid = editBook.getUtid();
                                    bookname.setText(editBook.getName());
                                    mEtBrief.setText(editBook.getKeyword());
                                    stringISBN.setText(editBook.getISBN());
                                    stringPricing.setText(editBook.getPricing());
                                    stringAuthor.setText(editBook.getAuthor());
                                    stringDiscount.setText(editBook.getDiscount());
                                    stringPricing.setText(editBook.getPricing());
                                    // The "开" suffix is added back so the value matches the popup
                                    // options; an empty format stays empty instead of becoming a
                                    // lone "开".
                                    stringFormat.setText(TextUtils.isEmpty(editBook.getFormat()) ? "" : editBook.getFormat() + "开");
                                    stringColor.setText(editBook.getColor());
                                    stringPaper.setText(editBook.getPaper());
                                    selectBookType.setText(editBook.getClassName());
                                    // A null, empty or "0" value shows "否" and "1" shows "是"; any
                                    // other value only sets a hint and leaves the text unchanged.
                                    String s = editBook.getControlg();
                                    if (s == null || "".endsWith(s) || "0".equals(s)) {
                                        stringControlg.setText("否");
                                    } else {
                                        if (s.equals("1")) {
                                            stringControlg.setText("是");
                                        } else {
                                            stringControlg.setHint("请选择是否控货");
                                        }


                                    }
                                    stringContact.setText(editBook.getContact());
                                    stringLanguage.setText(editBook.getLanguage());
                                    stringPagrNum.setText(editBook.getPagenum());
                                    stringBinding.setText(editBook.getBinding());
                                    stringSetNum.setText(editBook.getSetnumber());
                                    stringPublishing.setText(editBook.getPublishing());
                                    stringPublishTime.setText(editBook.getPublish_time());
                                }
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

    /**
     * Builds a year-month picker that opens on the current date and allows dates from 1 January
     * 1900 to 28 December 2059, because Calendar months count from 0. The picked date is written
     * into the field as text, for example March 2015 becomes "2015.03".
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // A publication time may lie in the past; 1900 is the picker's own first year.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2059, 11, 28);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                stringPublishTime.setText(getTime(date));//选中事件回调
                PublishTime = getTime(date);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH)
                .setLabel("年", "月", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        hideInputMethod();

        pvTime.show();


    }

    /**
     * Formats a date as a four-digit year, a dot and a two-digit month; a new formatter is created
     * on each call.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }


    /**
     * Fetches the book class list with a GET request and parses "rst" as a list of BookListBean
     * when errno is "0"; otherwise it shows errmsg. Network errors produce no message.
     */
    private void getData() {
        OkHttpUtils.get()
                .url("https://www.bookshop.example/api.php?m=book.getClass")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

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
        });
    }

}
