/*
 * Lets a user write a headline article in a rich HTML editor and publish it with a form POST, or
 * edit one passed in as a DynamicDetailsBean. initView wires the title bar, relay checkbox and
 * circle row, and seeds the circle fields from the intent or the bean. addListener routes the
 * twenty-three toolbar images to onClick, which formats text, opens colour pickers or starts an
 * image pick. Picked images return through onActivityResult and are uploaded by upLoadImage, and
 * the returned URL is inserted or, when replaceImage is set, swapped into the editor.
 * goUploadDynamic validates title and body, builds the request from the editor HTML and the circle
 * state that onActivityResult also writes, and closes the screen on success.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectShareCircleActivity;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.ColorPickerDialog;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHeadLineActivity extends BaseActivity {
    @Bind(R.id.richEditor)
    RichEditor richEditor;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.imageView4)
    ImageView imageView4;
    @Bind(R.id.imageView5)
    ImageView imageView5;
    @Bind(R.id.imageView6)
    ImageView imageView6;
    @Bind(R.id.imageView7)
    ImageView imageView7;
    @Bind(R.id.horizontal_ScrollView)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.imageView8)
    ImageView imageView8;
    @Bind(R.id.imageView9)
    ImageView imageView9;
    @Bind(R.id.imageView10)
    ImageView imageView10;
    @Bind(R.id.imageView11)
    ImageView imageView11;
    @Bind(R.id.imageView12)
    ImageView imageView12;
    @Bind(R.id.imageView13)
    ImageView imageView13;
    @Bind(R.id.imageView14)
    ImageView imageView14;
    @Bind(R.id.imageView15)
    ImageView imageView15;
    @Bind(R.id.imageView16)
    ImageView imageView16;
    @Bind(R.id.imageView17)
    ImageView imageView17;
    @Bind(R.id.imageView18)
    ImageView imageView18;
    @Bind(R.id.imageView19)
    ImageView imageView19;
    @Bind(R.id.imageView20)
    ImageView imageView20;
    @Bind(R.id.imageView21)
    ImageView imageView21;
    @Bind(R.id.imageView22)
    ImageView imageView22;
    @Bind(R.id.imageView23)
    ImageView imageView23;

    private EaseTitleBar mTitleBar;
    private TextView headLineTitle;

    /**
     * Request code for the image picker, and also the result code that picker must return for its
     * path to be uploaded. onActivityResult matches it with the literal 8 because a switch case
     * needs a constant and this field is not final.
     */
    private int IMG_CODE = 8;
    /**
     * Set by the toolbar button that opened the picker: false for imageView22, true for
     * imageView23. It is read only when the upload response arrives, where it decides between
     * insertImage and updateImage for that upload.
     */
    private boolean replaceImage;
    private String string = null;
    /**
     * Request code passed with the storage permission request that has to succeed before the
     * picker opens.
     */
    private int LocaPicsCode = 4097;
    /**
     * Request code whose result carries a file path in the "uri" extra, which is compressed before
     * it is uploaded.
     */
    public static final int PHOTO_ZOOM = 0; // 缩放
    private String mFilePath;
    private final int industryCode = 288;
    private final int selectCircle = 544;
    private TextView tvCircleName;
    private CheckBox isRelay;
    /**
     * A non-null value means edit mode: the relay box is hidden, and the bean's dataid, circleid
     * and utid replace the defaults in the publish request.
     */
    private DynamicDetailsBean bean;//编辑头条带进来的数据
    /**
     * Relay target state shared by initView, setData, the circle-pick result and goUploadDynamic.
     * teamid starts at "0", which goUploadDynamic treats as no circle chosen when relay is
     * checked.
     */
    private String classid, classid2, teamid = "0", utid;

    /**
     * The layout is set before super.onCreate, so the views already exist for any lookup made
     * while the base class's onCreate runs.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_headline);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // addListener dereferences every bound image view, so this bind must have happened before
        // it runs.
        ButterKnife.bind(this);
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("发布头条");
        mTitleBar.setRightText("发布");
        // The title bar's right text and the release button both lead to goUploadDynamic, so
        // validation and request building stay in one method.
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goUploadDynamic();
            }
        });
        findViewById(R.id.activity_product_edit_btn_release).setOnClickListener(this);
        tvCircleName = (TextView) findViewById(R.id.activity_release_dynamic_tv_circle);
        headLineTitle = (TextView) findViewById(R.id.activity_product_edit_name);
        final LinearLayout ll_checkCircle = (LinearLayout) findViewById(R.id.activity_release_dynamic_circle);
        ll_checkCircle.setOnClickListener(this);
        isRelay = (CheckBox) findViewById(R.id.check_is_relay);
        // Checking the box shows the circle row and unchecking hides it. The chosen circle fields
        // are kept either way, and goUploadDynamic sends them only while the box is checked.
        isRelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ll_checkCircle.setVisibility(View.VISIBLE);
                } else {
                    ll_checkCircle.setVisibility(View.GONE);
                }
            }
        });
        // A non-empty classname extra means the caller already picked a relay circle, so its ids
        // are copied in and its name shown. Without it, teamid stays "0" until a circle is picked.
        String name = getIntent().getStringExtra("classname");
        if (!TextUtils.isEmpty(name)) {
            teamid = getIntent().getStringExtra("teamid");
            utid = getIntent().getStringExtra("utid");
            classid = getIntent().getStringExtra("classid");
            classid2 = getIntent().getStringExtra("classid2");
            tvCircleName.setText(name);
        }
        bean = (DynamicDetailsBean) getIntent().getSerializableExtra("bean");
        // Unchecking here also fires the listener above, which hides the circle row, and hiding
        // the box means goUploadDynamic never adds relay params for an edited headline. setData
        // then overwrites any circle ids taken from the classname extras.
        if (bean != null) {
            mTitleBar.setTitle("编辑头条");
            isRelay.setChecked(false);
            isRelay.setFocusable(false);
            setData(bean);
            isRelay.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the circle fields, title and editor HTML from the bean. getExtData must return
     * non-null because both its title and its content are read.
     */
    private void setData(DynamicDetailsBean bean) {
        teamid = bean.getCircleid();
        utid = bean.getUtid();
        classid = bean.getClassid();
        classid2 = bean.getClassid2();
        tvCircleName.setText(bean.getCircleName());
        headLineTitle.setText(bean.getExtData().getTitle());
        richEditor.setHtml(bean.getExtData().getContent());
    }

    @Override
    public void initData() {

    }

    /**
     * Every toolbar image reports to this activity's onClick, which tells them apart by view id.
     */
    @Override
    public void addListener() {
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        imageView9.setOnClickListener(this);
        imageView10.setOnClickListener(this);
        imageView11.setOnClickListener(this);
        imageView12.setOnClickListener(this);
        imageView13.setOnClickListener(this);
        imageView14.setOnClickListener(this);
        imageView15.setOnClickListener(this);
        imageView16.setOnClickListener(this);
        imageView17.setOnClickListener(this);
        imageView18.setOnClickListener(this);
        imageView19.setOnClickListener(this);
        imageView20.setOnClickListener(this);
        imageView21.setOnClickListener(this);
        imageView22.setOnClickListener(this);
        imageView23.setOnClickListener(this);
    }

    /**
     * Handles four request codes: a file path to compress then upload, a crop result, a picked
     * relay circle and a picked image. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_ZOOM:
                if (data != null) {
                    // Compresses the file named by the "uri" extra to at most 480 wide by 680 high
                    // with Luban's custom gear before uploading it. A null intent skips the whole
                    // branch.
                    Luban.compress(this, new File(data.getExtras().getString("uri")))
                            .setMaxHeight(680)
                            .setMaxWidth(480)
                            .putGear(Luban.CUSTOM_GEAR)
                            .launch(new OnCompressListener() {

                                @Override
                                public void onStart() {
                                    CustomProgress.show(PublishHeadLineActivity.this, "加载中...", false, null);
                                }

                                // The progress shown in onStart is hidden before upLoadImage runs,
                                // because upLoadImage shows its own save progress.
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    upLoadImage(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    showToast("保存图片失败,请重试");
                                }
                            });
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // Only the crop library's error code gets a toast. A cancel or any other non-OK
                // code returns without a message.
                if (resultCode == RESULT_OK) {
                    upLoadImage(mFilePath);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    showToast("图片裁剪失败，请重试！");

                }
                break;
            // A circle picked in SelectShareCircleActivity replaces the relay ids and the shown
            // name. A cancelled pick keeps the previous choice.
            case selectCircle:
                if (resultCode == RESULT_OK) {
                    teamid = data.getStringExtra("circleid");
                    utid = data.getStringExtra("utid");
                    String name = data.getStringExtra("name");
                    classid = data.getStringExtra("class1");
                    classid2 = data.getStringExtra("class2");
                    String names = data.getStringExtra("names");
                    tvCircleName.setText(name);
                }
                break;
            // The literal equals IMG_CODE. The picked path is uploaded only when the picker
            // returns result code 8 with the path in the "IMG_CODE" extra, so RESULT_OK alone does
            // not trigger an upload.
            case 8:
                if (data != null) {
                    if (resultCode == IMG_CODE) {
                        upLoadImage(data.getStringExtra("IMG_CODE"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one image file as the multipart field imgFile. When errno is "0", the returned URL
     * is inserted into the editor, or handed to updateImage when replaceImage is set.
     */
    private void upLoadImage(final String filepath) {
        CustomProgress.show(this, "保存中...", true, null);

        final File file = new File(filepath);
        if (!file.exists()) {
            return;
        }
        // The upload name is the text after the last slash: /sdcard/pic/a.jpg gives a.jpg. A path
        // without a slash gives lastIndexOf -1, plus one is 0, so the whole path becomes the name.
        OkHttpUtils.post()
                .url("https://headline-app.example/kindeditor/php/uploadApi.php?mode=3")
                .tag(this)
                .addFile("imgFile", filepath.substring(filepath.lastIndexOf("/") + 1), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                showToast("保存图片失败,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("++++++++++++++", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when errno or url is missing, which lands in
                    // the catch and gives the same failure toast as a non-zero errno.
                    if (jsonObject.getString("errno").equals("0")) {
                        String url = jsonObject.getString("url");
                        // Both calls get the full form of the URL from
                        // BaseContent.getCompleteImageUrl as the first argument and the raw server
                        // URL as the second.
                        if (replaceImage) {
                            richEditor.updateImage(BaseContent.getCompleteImageUrl(url), url);
                        } else {
                            richEditor.insertImage(BaseContent.getCompleteImageUrl(url), url);
                        }
                    } else {
                        showToast("保存图片失败,请重试");
                    }

                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                    showToast("保存图片失败,请重试");
                }


            }
        });
    }

    /**
     * Holds the most recent colour picker. Each tap on imageView20 or imageView21 replaces it with
     * a new dialog.
     */
    private ColorPickerDialog dialog;

    /**
     * Dispatches by view id to editor commands, colour dialogs, the two image-pick flows,
     * publishing and circle selection. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                richEditor.undo();
                break;

            case R.id.imageView2:
                richEditor.redo();
                break;

            // The selected state flips on every tap and is never read from the editor. It only
            // tracks tap parity, so it can differ from the formatting at a newly moved cursor.
            case R.id.imageView3:
                if (imageView3.isSelected()) {
                    imageView3.setSelected(false);
                } else {
                    imageView3.setSelected(true);
                }
                richEditor.setBold();
                break;

            case R.id.imageView4:
                if (imageView4.isSelected()) {
                    imageView4.setSelected(false);
                } else {
                    imageView4.setSelected(true);
                }
                richEditor.setItalic();
                break;

            case R.id.imageView5:
                if (imageView5.isSelected()) {
                    imageView5.setSelected(false);
                } else {
                    imageView5.setSelected(true);
                }
                richEditor.setStrikeThrough();
                break;

            case R.id.imageView6:
                if (imageView6.isSelected()) {
                    imageView6.setSelected(false);
                } else {
                    imageView6.setSelected(true);
                }
                richEditor.setUnderline();
                break;

            case R.id.imageView7:
                richEditor.setIndent();
                break;

            case R.id.imageView8:
                richEditor.setOutdent();
                break;

            case R.id.imageView9:
                richEditor.setBullets();
                break;

            case R.id.imageView10:
                richEditor.setNumbers();
                break;

            case R.id.imageView11:
                richEditor.setAlignLeft();
                break;

            case R.id.imageView12:
                richEditor.setAlignCenter();
                break;

            case R.id.imageView13:
                richEditor.setAlignRight();
                break;

            // Six buttons pass fixed sizes from 6 to 36, in steps of 6, straight to the editor's
            // setFontSize.
            case R.id.imageView14:
                richEditor.setFontSize(6);
                break;

            case R.id.imageView15:
                richEditor.setFontSize(12);
                break;

            case R.id.imageView16:
                richEditor.setFontSize(18);
                break;

            case R.id.imageView17:
                richEditor.setFontSize(24);
                break;

            case R.id.imageView18:
                richEditor.setFontSize(30);
                break;

            case R.id.imageView19:
                richEditor.setFontSize(36);
                break;

            case R.id.imageView20:
                // The dialog opens on black, and each colour its listener reports is applied to
                // the text.
                dialog = new ColorPickerDialog(this, Color.BLACK, "选择文字颜色",
                        new ColorPickerDialog.OnColorChangedListener() {
                            @Override
                            public void colorChanged(int color) {
                                richEditor.setTextColor(color);
                            }
                        });

                dialog.setTitle("选择文字颜色");
                dialog.show();
                break;

            case R.id.imageView21:
                // The dialog opens on white, and the chosen colour is applied as the text
                // background. Unlike the text-colour dialog, no separate setTitle call is made.
                dialog = new ColorPickerDialog(this, Color.WHITE, "选择文字背景颜色",
                        new ColorPickerDialog.OnColorChangedListener() {
                            @Override
                            public void colorChanged(int color) {
                                richEditor.setTextBackgroundColor(color);
                            }
                        });

                dialog.show();
                break;

            // Insert mode: the upload that follows adds a new image rather than replacing one.
            case R.id.imageView22:
                replaceImage = false;
                // The picker opens only after storage access is granted. Cancelling the prompt
                // starts nothing but leaves replaceImage as just set.
                PermissionUtils.requstAcivityStorage(this, LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    // Asks the picker for a 700 by 400 image under request code IMG_CODE, and the
                    // result is handled by the case 8 branch of onActivityResult.
                    @Override
                    public void onSuccess() {
                        // 选择图片
                        Intent intent6 = new Intent(PublishHeadLineActivity.this, ActivityCoverActivity.class);
                        intent6.putExtra("title", "选择图片");
                        intent6.putExtra("search", "");
                        intent6.putExtra("width", 700);
                        intent6.putExtra("height", 400);
                        startActivityForResult(intent6, IMG_CODE);
                    }

                    @Override
                    public void onDilogCancal() {
                    }
                });

                break;

            case R.id.imageView23:
                // Replace mode uses the same permission and picker flow as imageView22, but the
                // uploaded URL goes to updateImage.
                replaceImage = true;
                PermissionUtils.requstAcivityStorage(this, LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // 选择图片
                        Intent intent6 = new Intent(PublishHeadLineActivity.this, ActivityCoverActivity.class);
                        intent6.putExtra("title", "选择图片");
                        intent6.putExtra("search", "");
                        intent6.putExtra("width", 700);
                        intent6.putExtra("height", 400);
                        startActivityForResult(intent6, IMG_CODE);
                    }

                    @Override
                    public void onDilogCancal() {
                    }
                });
                break;
            case R.id.activity_product_edit_btn_release:
                goUploadDynamic();
                break;
            // The picked circle returns under request code selectCircle.
            case R.id.activity_release_dynamic_circle:
                startActivityForResult(new Intent(this, SelectShareCircleActivity.class), selectCircle);
                break;
        }
    }

    /**
     * Validates the title and editor body, builds the form and posts it. Each early return leaves
     * the screen open so the user can fix the input.
     */
    private void goUploadDynamic() {
        if (TextUtils.isEmpty(headLineTitle.getText().toString().trim())) {
            showToast("请输入头条题目");
            return;
        }
        // getHtml is read again for each check and once more for the content param, so the HTML
        // sent is read after validation.
        if (richEditor.getHtml() == null || TextUtils.isEmpty(richEditor.getHtml().toString().trim())) {
            showToast("请输入文章内容");
            return;
        }
        CustomProgress.show(this, "发布中...", true, null);
        // LinkedHashMap keeps insertion order, so the logged params appear as they were put. A
        // later put of the same key changes the value but keeps the key's first position.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("type", "news");
        // These circleid and utid values are defaults for a new headline. In edit mode the bean's
        // values below replace them.
        params.put("circleid", "1");
        params.put("utid", "2525aea6bd612ca8ff539fa541248981");
        params.put("title", headLineTitle.getText().toString().trim());
        params.put("content", richEditor.getHtml());
        // dataid is sent only in edit mode, alongside the bean's own circle ids.
        if (bean != null) {
            params.put("dataid", bean.getDataid());
            params.put("circleid", bean.getCircleid());
            params.put("utid", bean.getUtid());
        }
        // Relay needs a chosen circle. If teamid is still "0", the progress already shown above is
        // hidden and a toast asks for a circle. Otherwise relay_circleid and relay_utid carry the
        // picked circle.
        if (isRelay.isChecked()) {
            if (TextUtils.equals("0", teamid)) {
                CustomProgress.hideProgress();
                showToast("请选择圈子");
                return;
            }
            params.put("isrelay", "1");
            params.put("relay_circleid", teamid);
            params.put("relay_utid", utid);
        }

        LogUtils.e("发布参数：", params.toString());
        PostFormBuilder builder = OkHttpUtils.post().url("https://headline-app.example/api.php?m=publish").tag(this);

        builder.params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                showToast("动态发布失败，请稍后再试！");
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("发布需求", response);
                // The progress is hidden before parsing, so no response path leaves the dialog
                // open.
                CustomProgress.hideProgress();

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("errno");
                    // Success shows the server's errmsg and closes the screen. A non-zero errno
                    // shows errmsg and keeps the editor content for another try.
                    if ("0".equals(code)) {
                        showToast(jsonObject.getString("errmsg"));
                        finish();
                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body, or a missing errno or errmsg key, also closes the
                    // screen, printing only a stack trace and showing no toast.
                    finish();
                }
            }
        });
    }
}
