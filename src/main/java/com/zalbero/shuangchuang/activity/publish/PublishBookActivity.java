/*
 * Collects a book listing's fields and submits them to the server, either as a new book or as an
 * edit of a BookDetailBean passed in the intent. initView wires the fields and pre-fills them from
 * the circle extras or from that bean, while child screens started for a result return cover
 * images, the book class, the circle and five rich-text sections, which onActivityResult stores in
 * fields. Pressing the title bar's right text starts releaseActivity, which walks imageList
 * through the shared index number and fills uploadList with server paths, uploading local files
 * and trimming existing URLs. When the walk ends, publicBookCheck validates the required fields
 * and asks the server about the ISBN, and publishBook then posts every field. number and
 * uploadList are shared by these steps and are reset on upload failure, publish failure and
 * onResume, so the next press restarts from the first image.
 */
package com.zalbero.shuangchuang.activity.publish;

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
import com.zalbero.shuangchuang.activity.mine.CompanyApproveActivity;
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
 * 发布图书
 */
public class PublishBookActivity extends BaseActivity {
    public static final int Permission = 291;
    /**
     * Request code for the circle picker; its result is read only when resultCode is
     * Activity.RESULT_OK.
     */
    private final int selectCircle = 544;//选择圈子
    private EditText mEtName;
    private EditText mEtBrief;
    private TextView tvCircleName, selectBookType;
    private ConvenientBanner convenientBanner;
    private EditText stringISBN, stringPricing, stringDiscount, stringPrice, stringAuthor;
    private EditText stringPublishing, stringPublishTime, stringControlg, stringLanguage, stringSetNum;
    private EditText stringFormat, stringBinding, stringColor, stringPaper, stringPagrNum, stringContact;
    private TextView tvContent, tvDirectory, tvAuthorintro, tvFeature, tvprospectus;
    /**
     * Request code for the book class picker; onActivityResult accepts its data whenever data is
     * non-null, whatever the result code.
     */
    private final int bookClassCode = 289;//选择图书分类code
    /**
     * Option list for the bottom selector popup; each selector click in onClick replaces it before
     * the popup is built.
     */
    private String[] strSelect;//弹窗选择
    //图片
    private TextView textPrompt;
    private String types = "1";
    /**
     * Filled from the intent extras, from the edited bean or from the circle picker;
     * publicBookCheck refuses to go on while circleid is empty, and publishBook sends both values.
     */
    private String circleid, utid;
    private boolean isRelease = false;
    /**
     * Cover images in display order and the data behind the banner; each entry is either a full
     * URL (loaded book or picker result) or a local file path that still has to be uploaded.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Server-side image paths built during one release run; entry i belongs to imageList entry i
     * and carries i as its sort value.
     */
    private List<ActivityImageBean> uploadList = new ArrayList<>();
    /**
     * Index of the next imageList entry to process in a release run; 0 marks a fresh run, so
     * releaseActivity clears uploadList when it sees 0.
     */
    private int number = 0;//上传图片的下标
    /**
     * Non-null only in edit mode; it switches the title, hides the circle row and makes
     * publishBook send a bookid.
     */
    private BookDetailBean bean;//图书详情
    private String classid, classid2;//圈子分类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_book);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The right-hand "发布" text starts the upload-then-publish chain in releaseActivity.
        EaseTitleBar title_bar = (EaseTitleBar) findViewById(R.id.title_bar);
        title_bar.leftBack(this);
        title_bar.leftText("取消");
        title_bar.setTitle("完善图书信息");
        title_bar.setRightText("发布");
        title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseActivity();
            }
        });
        // The circle extras below are read only when a non-empty classname extra came in;
        // otherwise circleid stays null until the circle picker returns.
        String classname = getIntent().getStringExtra("classname");//圈子名称
        findViewById(R.id.activity_product_edit_rly_coverimg).setOnClickListener(this);
        iv_add = (ImageView) findViewById(R.id.headview_product_edit_iv_add);
        iv_add.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.activity_product_edit_name);
        mEtName.setHint("请输入书名");
        textPrompt = (TextView) findViewById(R.id.headview_text_prompt);
        textPrompt.setText("添加书籍封面图");
        convenientBanner = (ConvenientBanner) findViewById(R.id.headview_product_edit_convenientBanner);//封面图
        // The banner width is fixed at 160dp whatever the layout declares.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        ll.width = UIUtils.dp2px(160);
        convenientBanner.setLayoutParams(ll);
        mEtBrief = (EditText) findViewById(R.id.activity_product_edit_brief);
        mEtBrief.setHint("请输入这本书的关键字，方便搜索");
        //关联圈子
        tvCircleName = (TextView) findViewById(R.id.activity_release_dynamic_tv_circle_name);
        if (!TextUtils.isEmpty(classname)) {
            circleid = getIntent().getStringExtra("teamid");
            utid = getIntent().getStringExtra("utid");
            classid = getIntent().getStringExtra("classid");//圈子顶级分类id
            classid2 = getIntent().getStringExtra("classid2");//圈子二级分类id
            tvCircleName.setText(classname);
        }
        stringISBN = (EditText) findViewById(R.id.publish_book_isbn);//isbn
        stringPricing = (EditText) findViewById(R.id.publish_book_pricing);//定价
        stringAuthor = (EditText) findViewById(R.id.publish_book_author);//作者
        stringDiscount = (EditText) findViewById(R.id.publish_book_discount);//折扣
        // Keeps the discount as a value on a ten-point scale with at most two decimals, clamped to
        // 0.01..9.99. Each setText fires afterTextChanged again, so every branch either returns or
        // leaves text that passes the checks on the next call.
        stringDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is allowed; there is nothing to parse.
                if (TextUtils.isEmpty(s))
                    return;
                //首位不能为．
                if (s.length() == 1 && s.toString().equals(".")) {
                    stringDiscount.setText("");
                    return;
                }
                //首位为0时，后面只能跟小数点
                if (s.length() == 2 && s.toString().charAt(0) == '0') {
                    int index = s.toString().indexOf('0');//0的位置
                    int len = s.toString().length();//获取字符长度
                    if (len > index + 1 && s.toString().charAt(index + 1) != '.')//0后面的字符不是小数点
                        stringDiscount.setText("0");
                    return;
                }
                //最多两位小数
                if (s.toString().contains(".")) {
                    int index = s.toString().indexOf(".");
                    int len = s.toString().length();
                    if (len > index + 3) {
                        stringDiscount.setText(s.subSequence(0, index + 3));
                        return;
                    }
                }
                //只允许一个小数点
                if (counter(s.toString(), '.') > 1) {
                    int index = s.toString().indexOf(".");
                    int indexLast = s.toString().indexOf(".", index + 1);//第二个小数点的位置
                    stringDiscount.setText(s.subSequence(0, indexLast));
                    return;
                }
                // Only text longer than three characters that parses to zero is raised, so "0.0"
                // survives while typing and "0.00" becomes "0.01".
                if (s.length() > 3 && Float.parseFloat(stringDiscount.getText().toString().trim()) == 0)
                    stringDiscount.setText("0.01");
                // Example: typing "10" parses to 10.0 > 9.99, so the field is set to "9.99".
                if (Float.parseFloat(stringDiscount.getText().toString().trim()) > 9.99) {
                    stringDiscount.setText("9.99");
                }
                // setText puts the cursor at the start, so it is moved back to the end.
                stringDiscount.setSelection(stringDiscount.getText().toString().length());
            }
        });
        // The selling price is recomputed whenever the discount field gains or loses focus, but
        // only if pricing and discount are both filled. Example: pricing 45 and discount 8 give
        // 360.00 / 10 = 36.0, shown as "36.0".
        stringDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (TextUtils.isEmpty(stringPricing.getText().toString().trim()) || TextUtils.isEmpty(stringDiscount.getText().toString().trim()))
                    return;
                stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");
            }
        });
        stringPrice = (EditText) findViewById(R.id.publish_book_price);//价格
        stringPublishing = (EditText) findViewById(R.id.publish_book_publishing);//出版社
        stringPublishTime = (EditText) findViewById(R.id.publish_book_publish_time);//出版时间
        stringLanguage = (EditText) findViewById(R.id.publish_book_publish_language);//语言
        stringSetNum = (EditText) findViewById(R.id.publish_book_publish_setnumber);//套次
        stringPaper = (EditText) findViewById(R.id.publish_book_publish_paper);//纸张
        stringPagrNum = (EditText) findViewById(R.id.publish_book_publish_pagenum);//印次
        stringContact = (EditText) findViewById(R.id.publish_book_publish_contact);//联系方式

        // The five section rows open the same editor and are told apart only by request codes 2162
        // to 2166; onActivityResult stores each returned HTML in its own field.
        findViewById(R.id.publish_book_content).setOnClickListener(this);//内容简介
        findViewById(R.id.publish_book_directory).setOnClickListener(this);//目录
        findViewById(R.id.publish_book_authorintro).setOnClickListener(this);//作者简介
        findViewById(R.id.publish_book_feature).setOnClickListener(this);//特色摘要
        findViewById(R.id.publish_book_prospectus).setOnClickListener(this);//前言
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
        // These four fields take their value from a fixed option popup opened on click, not from
        // typed text.
        stringBinding.setOnClickListener(this);
        stringControlg.setOnClickListener(this);
        stringFormat.setOnClickListener(this);
        stringColor.setOnClickListener(this);
        selectBookType = (TextView) findViewById(R.id.publish_book_select_type);
        selectBookType.setOnClickListener(this);
        // Looks up the same view as the stringAuthor field; the edit branch below fills it through
        // this local.
        EditText stringAuthor = (EditText) findViewById(R.id.publish_book_author);//作者
        //编辑图书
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
            selectBookType.setText(bean.getClassName());
            // The class ids are seeded with the shown class, so saving without picking the class
            // again keeps it.
            bookclass = bean.getBookclass();
            bookclass2 = bean.getBookclass2();
            PublishTime = bean.getPublish_time();

            mEtName.setText(bean.getName());//书名
            mEtBrief.setText(bean.getKeyword());//关键词

            stringAuthor.setText(bean.getAuthor());//作者
            // Empty, null or "0" shows "否", and any other value shows "是"; publishBook maps the
            // text back to "1" or "0".
            String controlg = bean.getControlg();
            if ("".equals(controlg) || controlg == null || "0".equals(controlg))
                stringControlg.setText("否");
            else stringControlg.setText("是");
            stringContact.setText(bean.getContact());//联系方式
            // The price field is derived from the loaded pricing and discount in the same way as
            // the focus listener does it.
            if (!TextUtils.isEmpty(stringPricing.getText().toString().trim()) && !TextUtils.isEmpty(stringDiscount.getText().toString().trim()))
                stringPrice.setText(getDiscountPrice(stringPricing.getText().toString().trim(), stringDiscount.getText().toString().trim()) + "");

            // The bean's image paths are relative, so they get the image host prefix for the
            // banner; getUpLoadImage later cuts that prefix off again before publishing.
            List<BookDetailBean.ImgsBean> imgs = bean.getImgs();
            imageList.clear();
            for (int i = 0; i < imgs.size(); i++) {
                imageList.add("https://bookimages-bucket01.oss-storage.example/static" + imgs.get(i).getUrl());
            }
            initBanner();
            // When editing, the circle row is hidden, so the circle loaded from the bean cannot be
            // changed.
            findViewById(R.id.activity_release_dynamic_ll_circle).setVisibility(View.GONE);
            LogUtils.e(getClass().getName(), "imageList.size====" + imageList.size());
        }
    }

    //统计字符出现的次数
    public int counter(String answer, char contrastChar) {
        // Counts how often a character occurs, e.g. counter("1.2.3", '.') returns 2; the discount
        // watcher uses it to spot a second dot.
        int result = 0;
        for (int i = 0; i < answer.length(); i++) {
            if (answer.charAt(i) == contrastChar) {
                result++;
            }
        }
        return result;
    }

    //计算折扣价格  折扣是10折制的
    private double getDiscountPrice(String pricingPrice, String discount) {
        // Multiplies pricing by the ten-point discount, rounds that product half-up to two
        // decimals and only then divides by 10 as a double, so 39.9 and 8.5 give 339.15 and return
        // 33.915. Both strings must parse as BigDecimal, or NumberFormatException is thrown.
        BigDecimal money = new BigDecimal(pricingPrice);
        BigDecimal rate = new BigDecimal(discount);
        BigDecimal moneyNew = money.multiply(rate);//乘
        //保留两位小数后除以10
        return moneyNew.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 10.0;
    }

    private static final int DECIMAL_DIGITS = 1;//保留一位小数

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由len参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param d1  被除数
     * @param d2  除数
     * @param len 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double d1, double d2, int len) {// 进行除法运算
        // Converting through Double.toString lets BigDecimal work on the decimal text, so 0.1
        // stays 0.1 rather than its binary expansion; a zero divisor makes divide throw
        // ArithmeticException.
        if (len < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or ");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, len, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Add button in the cover header; clicking it opens the cover picker with request code
     * IMG_CODE.
     */
    ImageView iv_add;// 图片封面图

    public void initSelectPopwimdow(final EditText editText, final String[] strs) {
        // Builds a bottom sheet listing strs. Tapping an item writes that text into editText and
        // dismisses the sheet, and the dismiss listener restores full window alpha after showing
        // dimmed it to 0.5.
        View view = getLayoutInflater().inflate(R.layout.popwindow_publish_book, null);
        //分别设置宽度、高度
        final PopupWindow selectBookTypeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectBookTypeWindow.setTouchable(true);
        selectBookTypeWindow.setOutsideTouchable(true);
        //背景颜色
        selectBookTypeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        selectBookTypeWindow.setAnimationStyle(R.style.AnimBottom);
        NoScrollListView styleList = (NoScrollListView) view.findViewById(R.id.publish_book_style_select);
        Button close = (Button) view.findViewById(R.id.publish_book_sel_close);
        PublishBookSelectAdapter bookStyleSelAdapter = new PublishBookSelectAdapter(strs, this);
        styleList.setAdapter(bookStyleSelAdapter);
        styleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setText(strs[position]);
                selectBookTypeWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBookTypeWindow.dismiss();
            }
        });

        selectBookTypeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpaha(PublishBookActivity.this, 1f);
            }
        });
        // showAtLocation needs a view already attached to the window; the first child of the
        // content root serves as that anchor.
        View childAt = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // The keyboard is hidden first so it does not cover the bottom sheet.
        hideInputMethod();
        //在屏幕底部居中显示
        selectBookTypeWindow.showAtLocation(childAt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpaha(PublishBookActivity.this, 0.5f);
    }

    /*让popupwindow成为一个类似dialog的模态对话框
     *
     **/
    public void backgroundAlpaha(Activity context, float bgAlp) {
        // Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND; 0.5 dims the
        // screen behind the popup and 1 undoes it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlp;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Single click handler for all registered views, dispatched by view id; unknown ids fall
        // to default and do nothing.
        switch (v.getId()) {
            default:
                break;
            case R.id.activity_release_dynamic_ll_circle://选择圈子
                //带有pushtype时不能修改圈子
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pushtype"))) break;
                startActivityForResult(new Intent(this, SelectShareCircleActivity.class), selectCircle);
                break;
            case R.id.headview_product_edit_iv_add:
                // The cover picker gets a 65 by 100 size and the current book name as a search
                // term; its answer is read in onActivityResult case 8.
                Intent intent = new Intent(this, ActivityNoCoverActivity.class);
                intent.putExtra("width", 65);
                intent.putExtra("height", 100);
                intent.putExtra("search", mEtName.getText().toString());
                startActivityForResult(intent, IMG_CODE);
                break;
            case R.id.publish_book_select_type://选择分类
                hideInputMethod();
                startActivityForResult(new Intent(this, SelectBookTypeActivity.class), bookClassCode);
                break;
            case R.id.publish_book_publish_time://出版时间

                initTimePicker();
                break;
            case R.id.publish_book_publish_controlg://是否受控
                // Each selector swaps in its own fixed option list and targets its own field; the
                // chosen text is written verbatim, for example "16开" into the format field.
                strSelect = new String[]{"是", "否"};
                initSelectPopwimdow(stringControlg, strSelect);
                break;
            case R.id.publish_book_publish_format://开本
                strSelect = new String[]{"4开", "8开", "16开", "24开"};
                initSelectPopwimdow(stringFormat, strSelect);
                break;
            case R.id.publish_book_publish_binding://装帧
                strSelect = new String[]{"精装", "平装", "单行本", "合订本", "其他"};
                initSelectPopwimdow(stringBinding, strSelect);
                break;
            case R.id.publish_book_publish_color://颜色
                strSelect = new String[]{"单色", "双色", "彩色"};
                initSelectPopwimdow(stringColor, strSelect);
                break;
            case R.id.publish_book_content://内容简介
                // The content editor starts empty for every section; only the result code tells
                // which field receives the returned HTML.
                startActivityForResult(new Intent(this, PublishBookEditerActivity.class), 2162);
                break;
            case R.id.publish_book_directory://目录
                startActivityForResult(new Intent(this, PublishBookEditerActivity.class), 2163);
                break;
            case R.id.publish_book_authorintro://作者简介
                startActivityForResult(new Intent(this, PublishBookEditerActivity.class), 2164);
                break;
            case R.id.publish_book_feature://特色摘要
                startActivityForResult(new Intent(this, PublishBookEditerActivity.class), 2165);
                break;
            case R.id.publish_book_prospectus://前言
                startActivityForResult(new Intent(this, PublishBookEditerActivity.class), 2166);
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListener() {
        // The circle row listener is set here, while initView registers the others.
        findViewById(R.id.activity_release_dynamic_ll_circle).setOnClickListener(this);
    }

    /**
     * 发布
     */
    private void releaseActivity() {
        // Drives one release run recursively: each call handles imageList[number] and the upload
        // callbacks call back in, until number reaches the list size. Example with a URL then a
        // local path: call one clears uploadList and trims the URL (number 1), call two uploads
        // the file and its callback sets number to 2, and call three resets number and runs the
        // check. An empty list goes straight to publicBookCheck, which asks for a cover.
        if (number == 0)
            uploadList.clear();
        if (number < imageList.size()) {
            getUpLoadImage();
            return;
        }
        number = 0;
        publicBookCheck();
    }

    /**
     * Routes the current image: entries containing "http" are already on the server and only need
     * their path, while others are uploaded as files.
     */
    private void getUpLoadImage() {
        if (imageList.get(number).contains("http")) {
            String url = imageList.get(number);
            LogUtils.log("url------" + url);
            // A picked cover comes back as a full URL; the stored path follows "/static".
            String substring = url.substring(url.indexOf("/static/") + "/static".length());

            // Example: a URL ending in "/static/covers/a.jpg" is stored as "/covers/a.jpg", with
            // the sort value set to the current index.
            ActivityImageBean addActivityImg = new ActivityImageBean();
            addActivityImg.setUrl(substring);
            addActivityImg.setAlt("");
            addActivityImg.setSort(number + "");
            uploadList.add(addActivityImg);
            number++;
            // The URL case is synchronous, so the next image is handled at once through the same
            // recursion.
            releaseActivity();
        } else
            upLoadPic(imageList.get(number), number);
    }

    /*
    * 上传图片，mode=2
    * */
    private void upLoadPic(final String path, final int number) {
        // Posts the file as the multipart part imgFile, named after its last path segment, and
        // treats errno "0" as success. A missing file or a network error resets number, isRelease
        // and uploadList and hides the progress, so the next press starts again from the first
        // image.
        final File file = new File(path);
        if (!file.exists()) {
            CustomProgress.hideProgress();
            PublishBookActivity.this.number = 0;
            isRelease = false;
            uploadList.clear();
            showToast("封面图不存在，请清空后重新选择！");
            CustomProgress.hideProgress();
            return;
        }
        LogUtils.e("============上传的图片", path);
        OkHttpUtils.post().url("https://books-app.example/kindeditor/php/uploadApi.php?mode=2").tag(this)
                .addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                PublishBookActivity.this.number = 0;
                isRelease = false;
                uploadList.clear();
                showToast("封面图上传失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    String errno = json.getString("errno");
                    if (errno.equals("0")) {
                        ActivityImageBean addActivityImg = new ActivityImageBean();
                        addActivityImg.setUrl(json.getString("url"));
                        addActivityImg.setAlt("");
                        // The sort value comes from the parameter, which is the index this upload
                        // was started for.
                        addActivityImg.setSort(number + "");
                        uploadList.add(addActivityImg);
                        // The parameter number hides the field, so the field is addressed through
                        // PublishBookActivity.this when advancing.
                        PublishBookActivity.this.number++;
                        releaseActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Rebinds the banner to imageList after every change to the list. Tapping a page opens
     * PhotoActivity with the position and all images as a JSON array, and its answer under request
     * code 101 can replace or empty imageList.
     */
    private void initBanner() {
        if (imageList.size() > 0) {
            textPrompt.setVisibility(View.GONE);
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.drawable.page_unfocused, R.drawable.page_focuese})//设置两个点图片作为翻页指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置指示器的方向
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(PublishBookActivity.this, PhotoActivity.class);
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
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen resets the image index, so a later press begins a fresh
        // release run.
        number = 0;
        //开始翻页
        if (convenientBanner != null)
            convenientBanner.startTurning(4000);//间隔时间
    }

    /**
     * Used as both the request code and the expected result code of the cover picker; the case
     * label in onActivityResult writes it as the literal 8.
     */
    private int IMG_CODE = 8;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code; each case checks its own result code or data before
        // reading extras.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            case 8://封面图
                // The picked cover is appended to the list and the banner is rebuilt; there is no
                // limit on how many covers are added.
                if (null != data && resultCode == IMG_CODE) {
                    String imgstr = data.getStringExtra("IMG_CODE");
                    LogUtils.log("IMG_CODE:----" + imgstr);
                    imageList.add(imgstr);
                    initBanner();
                }
                break;
            case 101:
                // PhotoActivity returns the remaining images as a JSON array in drr; an empty or
                // unparsable list clears every cover.
                if (resultCode == 102) {
                    String drr = data.getStringExtra("drr");
                    List<String> drrList = FastJsonUtils.getObjectsList(drr, String.class);
                    if (drrList != null && drrList.size() > 0) {
                        imageList.clear();
                        imageList.addAll(drrList);
                    } else {
                        imageList.clear();
                    }
                    initBanner();
                }
                break;
            case bookClassCode:
                if (data != null) {
                    // New class ids replace those seeded from the bean, and the class name is
                    // shown in the field that publicBookCheck requires.
                    bookclass = data.getStringExtra("bookclass");
                    bookclass2 = data.getStringExtra("bookclass2");
                    String classname = data.getStringExtra("classname");
                    selectBookType.setText(classname);
                }
                break;
            case selectCircle://选择圈子
                if (resultCode == Activity.RESULT_OK) {
                    circleid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    classid = data.getStringExtra("class1");//圈子顶级分类id
                    classid2 = data.getStringExtra("class2");//圈子二级分类id
                    String name = data.getStringExtra("name");
                    tvCircleName.setText(name);
                }
                break;

            case 2162:
                // Result code 342 means the editor returned content; the row label then reads
                // "已编辑".
                if (resultCode == 342) {//详情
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
        }
    }

    /**
     * Empty means the section was never edited, and publishBook then leaves its key out of the
     * request.
     */
    private String htmlStrContent = "", htmlStrDirectory = "", htmlStrAuthorintro = "", htmlStrFeature = "", htmlStrProspectus = "";

    /**
     * 发布前检查
     */
    private void publicBookCheck() {
        // Checks the required inputs in a fixed order, and the first one missing shows its own
        // toast and stops. The server then checks circleid and ISBN: errno "0" publishes, "24"
        // lists the names of books with that ISBN already published and publishes only after the
        // user confirms, and any other errno shows errmsg.
        CustomProgress.show(PublishBookActivity.this, "加载中...", true, null);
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
        // LinkedHashMap keeps the parameters in insertion order.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("circleid", circleid);//圈子id
        params.put("ISBN", stringISBN.getText().toString().trim());//ISBN
        LogUtils.e("=========发布产品的请求参数", "https://books-app.example/api.php?m=publish.bookCheck/n" + params.toString());
        OkHttpUtils.post().url("https://books-app.example/api.php?m=publish.bookCheck").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发布失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===========发布结果", response);
                // This progress is hidden before publishBook shows its own.
                CustomProgress.hideProgress();
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    String errmsg = json.getString("errmsg");
                    if (TextUtils.equals("0", json.getString("errno")))
                        publishBook();
                    else if (TextUtils.equals("24", json.getString("errno"))) {
                        List<CheckBook> codeList = FastJsonUtils.getObjectsList(json.getString("rst"), CheckBook.class);
                        String name = subString(codeList);
                        DialogUtil.showCustomDialog(PublishBookActivity.this, "您已发布过：" + name + "相同的书，是否确认发布", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                publishBook();
                            }

                            @Override
                            public void no() {
                            }
                        });
                    } else showToast(errmsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("发布失败，请稍后再试！");
                }
            }
        });
    }

    /**
     * 发布/编辑图书
     */
    private void publishBook() {
        // Builds the publish form. Required values are always sent, and optional fields and
        // sections only when non-empty.
        CustomProgress.show(PublishBookActivity.this, "加载中...", true, null);
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "book");//类型
        params.put("circleid", circleid);//圈子id
        params.put("utid", utid);//会员圈子id
        // Member id and uuid come from the application's stored preferences rather than from this
        // screen.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());//会员id
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());//标识id
        params.put("name", mEtName.getText().toString().trim());//名称
        params.put("keyword", mEtBrief.getText().toString().trim());//关键词
        // The first uploaded entry doubles as the cover thumbnail. Every image is also sent as
        // imgs[i][sort] and imgs[i][url], with i matching the sort value set in getUpLoadImage or upLoadPic.
        if (uploadList.size() > 0) {
            // The first uploaded image doubles as the thumbnail.
            params.put("thumb", uploadList.get(0).getUrl());//封面图url
        }
        for (int i = 0; i < uploadList.size(); i++) {
            params.put("imgs[" + i + "][sort]", uploadList.get(i).getSort());//排序
            params.put("imgs[" + i + "][url]", uploadList.get(i).getUrl());//图片url
        }
        params.put("ISBN", stringISBN.getText().toString().trim());//ISBN
        params.put("pricing", stringPricing.getText().toString().trim());//定价
        params.put("author", stringAuthor.getText().toString().trim());//作者
        params.put("publishing", stringPublishing.getText().toString().trim());//出版社
        // Sends the picker or bean value in "yyyy.MM" form, not the field text.
        params.put("publish_time", PublishTime);//出版时间
        // Only the exact text "是" sends "1"; "否" or an empty field sends "0".
        params.put("controlg", TextUtils.equals("是", stringControlg.getText().toString().trim()) ? "1" : "0");//是否受控
        params.put("bookclass", bookclass);//图书一级分类
        params.put("bookclass2", bookclass2);//图书二级分类
        if (!TextUtils.isEmpty(stringDiscount.getText().toString().trim()))
            params.put("discount", stringDiscount.getText().toString().trim());//折扣
        if (!TextUtils.isEmpty(stringLanguage.getText().toString().trim()))
            params.put("language", stringLanguage.getText().toString().trim());//语言
        if (!TextUtils.isEmpty(stringSetNum.getText().toString().trim()))
            params.put("setnumber", stringSetNum.getText().toString().trim());//套次
        if (!TextUtils.isEmpty(stringFormat.getText().toString().trim()))
            params.put("format", stringFormat.getText().toString().trim().substring(0, stringFormat.getText().toString().trim().length() - 1));//开本
        if (!TextUtils.isEmpty(stringBinding.getText().toString().trim()))
            params.put("binding", stringBinding.getText().toString().trim());//装帧
        if (!TextUtils.isEmpty(stringColor.getText().toString().trim()))
            params.put("color", stringColor.getText().toString().trim());//颜色
        if (!TextUtils.isEmpty(stringPaper.getText().toString().trim()))
            params.put("paper", stringPaper.getText().toString().trim());//纸张
        if (!TextUtils.isEmpty(stringPagrNum.getText().toString().trim()))
            params.put("pagenum", stringPagrNum.getText().toString().trim());//印次
        if (!TextUtils.isEmpty(stringContact.getText().toString().trim()))
            params.put("contact", stringContact.getText().toString().trim());//联系方式

        if (!TextUtils.isEmpty(htmlStrContent))
            params.put("content", htmlStrContent);
        if (!TextUtils.isEmpty(htmlStrDirectory))
            params.put("directory", htmlStrDirectory);
        if (!TextUtils.isEmpty(htmlStrAuthorintro))
            params.put("authorintro", htmlStrAuthorintro);
        if (!TextUtils.isEmpty(htmlStrFeature))
            params.put("feature", htmlStrFeature);
        if (!TextUtils.isEmpty(htmlStrProspectus))
            params.put("prospectus", htmlStrProspectus);
        if(bean!=null)
            params.put("bookid", getIntent().getStringExtra("bookid"));
        LogUtils.e("=========发布产品的请求参数", "https://books-app.example/api.php?m=publish/n" + params.toString());
        OkHttpUtils.post().url("https://books-app.example/api.php?m=publish").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After a network failure the image state is reset, so the next press uploads
                // again from the start.
                number = 0;
                uploadList.clear();
                showToast("发布失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===========发布结果", response);
                CustomProgress.hideProgress();
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // errno "0" shows the server message and closes the screen; "-21" offers to
                    // dial the shown number, "-22" offers company certification, and any other
                    // value shows errmsg.
                    if (TextUtils.equals("0", json.getString("errno"))) {
                        showToast(json.getString("errmsg"));
                        finish();
                    } else if (TextUtils.equals("-21", json.getString("errno"))) {
                        DialogUtil.showCustomDialog(PublishBookActivity.this, "此书号与其他书号重复，无法发布。\n请致电010-55501234\n联系管理员帮你解决", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                // ACTION_DIAL only opens the dialer with the number filled in;
                                // nothing is called until the user confirms there.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-55501234"));
                                startActivity(intent);
                            }

                            @Override
                            public void no() {
                            }
                        });
                    } else if (TextUtils.equals("-22", json.getString("errno"))) {
                        DialogUtil.showCustomDialog(PublishBookActivity.this, "书企未认证，请进行认证", "确定", "取消", new DialogUtil.MyCustomDialogListener() {
                            @Override
                            public void ok() {
                                startActivity(CompanyApproveActivity.class);
                            }

                            @Override
                            public void no() {
                            }
                        });
                    } else showToast(json.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the names with commas and drops the trailing one, so names A and B give "A,B"; a null
     * or empty list gives "".
     */
    private String subString(List<CheckBook> codeList) {
        String nameStr = "";
        if (codeList != null) {
            StringBuilder ss = new StringBuilder();
            for (int i = 0; i < codeList.size(); i++) {
                ss.append(codeList.get(i).getName());
                ss.append(",");
            }
            nameStr = ss.toString();
            if (nameStr.length() > 0 && nameStr.contains(","))
                nameStr = nameStr.substring(0, nameStr.length() - 1);
        }
        return nameStr;
    }

    /**
     * The book class ids stay null in a new listing until the class picker returns; PublishTime
     * holds the picked month as "yyyy.MM".
     */
    private String bookclass = null, bookclass2 = null, PublishTime = "";//分类

    /**
     * Opens a year-month picker starting at the current month. The chosen month is written both to
     * the visible field and to PublishTime, which publishBook sends.
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar c = Calendar.getInstance();
        Calendar cs = Calendar.getInstance();
        // A publication time may lie in the past; 1900 is the picker's own first year.
        cs.set(1900, 0, 1);
        Calendar ce = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the twelfth month.
        ce.set(2059, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stringPublishTime.setText(getTime(date));
                PublishTime = getTime(date);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)//只显示年月
                .setLabel("年", "月", "", "", "", "") //设置空字符串以隐藏单位提示   hide label
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(c)
                .setRangDate(cs, ce)
                .build();
        hideInputMethod();
        pvTime.show();
    }

    private TimePickerView pvTime;

    /**
     * Formats a date as four-digit year, a dot and two-digit month, so the third month ends in
     * ".03"; a new formatter with the default locale is built on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
        return format.format(date);
    }


    private void getData() {
        // Fetches the book class list with a GET tagged with this activity; a non-zero errno shows
        // errmsg, and network errors are ignored.
        OkHttpUtils.get().url("https://books-app.example/api.php?m=book.getClass").tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    LogUtils.e("图书列表", response);
                    if (TextUtils.equals("0", json.getString("errno"))) {
                        List<BookListBean> codeList = FastJsonUtils.getObjectsList(json.getString("rst"), BookListBean.class);
                    } else showToast(json.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
