/*
 * Hosts a rich-text editor with a toolbar of image buttons and returns the finished HTML to its
 * caller. Each toolbar tap goes through onClick, which either calls a RichEditor formatting method
 * directly or, for the two image buttons, asks for storage permission and starts a picker for a
 * result. onActivityResult takes the picked path, compresses it first when it comes from the
 * single-picture screen, and hands it to upLoadImage. upLoadImage posts the file, and on an
 * "errno" of "0" puts the returned url into the editor, inserting or updating depending on the
 * replaceImage flag that the tapped button set. The "完成" title action sends the HTML back under
 * "content" with result code 342.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.ColorPickerDialog;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishBookEditerActivity extends BaseActivity{
    /**
     * Shared between onClick and the upload callback: false makes a finished upload insert a new
     * image, true makes it call updateImage.
     */
    private boolean replaceImage;
    /**
     * Holds the most recently opened color picker; each color tap replaces it with a new dialog.
     */
    private ColorPickerDialog dialog;
    private String mClassId;
    private String mTeamId;
    private String mUtid;
    /**
     * Upload source for the crop branch of onActivityResult.
     */
    private String mFilePath;
    private List<ActivityDetailsBean> introList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_book_etiter);
        super.onCreate(savedInstanceState);
    }


    /**
     * These bound fields are null until ButterKnife.bind runs in initView, and addListener
     * attaches onClick to each toolbar view.
     */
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

    @Bind(R.id.horizontal_ScrollView)
    HorizontalScrollView horizontalScrollView;

    @Override
    public void initView() {
        // Must run before any bound field is read; the finish handler below and the listeners in
        // addListener both use them.
        ButterKnife.bind(this);
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("编辑内容");
        mTitleBar.setRightText("完成");
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // TextUtils.isEmpty covers both a null and an empty HTML string, so either keeps
                // the screen open with a toast instead of returning.
                if (TextUtils.isEmpty(richEditor.getHtml())){
                    showToast("还没有输入信息");
                    return;
                }
                intent.putExtra("content", richEditor.getHtml());
                // The caller must check for result code 342, not RESULT_OK, and read the HTML from
                // the "content" extra.
                setResult(342, intent);
                finish();

            }
        });
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the single-picture screen started by imageView23; the path comes from the
            // "uri" extra, is scaled to fit 480 wide by 680 high with the custom gear, and only
            // the compressed file is uploaded.
            case PHOTO_ZOOM:
                if (data != null) {
                    Luban.compress(this, new File(data.getExtras().getString("uri"))).setMaxHeight(680)
                            .setMaxWidth(480)
                            .putGear(Luban.CUSTOM_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // This progress dialog covers compression only; it is hidden
                                    // before upLoadImage opens its own.
                                    CustomProgress.show(PublishBookEditerActivity.this,"加载中...",false,null);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if(CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                    }
                                    upLoadImage(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(CustomProgress.dialogIshowing()){
                                        CustomProgress.hideProgress();
                                    }
                                    showToast("保存图片失败,请重试");
                                }
                            });
                }
                break;
            // The literal 8 mirrors IMG_CODE, because IMG_CODE is a non-final field and cannot
            // serve as a case label. The cover picker must also reply with result code 8 and put
            // the path in its "IMG_CODE" extra, or nothing is uploaded.
            case 8://封面图片 (IMG_CODE)
                if (data != null && resultCode == IMG_CODE) {
                    upLoadImage(data.getStringExtra("IMG_CODE"));
                }
                break;
            // On RESULT_OK the crop result is not read for a path; the upload uses mFilePath as it
            // stands. Only the error code shows a toast; any other result code does nothing.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    upLoadImage(mFilePath);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    showToast("图片裁剪失败，请重试！");

                }
                break;
            default:
                break;
        }
        // The base class sees every result after the local handling, including request codes this
        // switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used both as the request code for the cover picker and as the result code it must return.
     */
    private int IMG_CODE = 8;
    public static final int PHOTO_ZOOM = 0;



    /**
     * Shows a progress dialog, then posts the file as the multipart field "imgFile" and writes the
     * returned image into the editor. A null or empty path returns before any request is built.
     */
    private void upLoadImage(String filePath) {
        CustomProgress.show(this,"保存中...",true,null);
        if (filePath == null || "".equals(filePath)) {
            return;
        }
        RequestParams params = new RequestParams();
        File uploadFile = new File(filePath);
        try {
            // RequestParams.put throws FileNotFoundException when the file does not exist; the
            // exception is only printed and the request is still sent.
            params.put("imgFile",uploadFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        AsyncHttpUtil.postFile("https://uploads.example/kindeditor/php/uploadApi.php?mode=2",filePath,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // org.json's getString turns a numeric errno into its string form, so both 0
                    // and "0" pass; a missing "errno" or "url" throws JSONException, which is
                    // caught and printed without a toast.
                    if(jsonObject.getString("errno").equals("0")){

                        String imgUrl =  jsonObject.getString("url");
                        // replaceImage is read when the reply arrives, not when the upload starts.
                        // A toolbar tap in between changes which editor call is used.
                        if(replaceImage) {
                            // The first argument is the address built by
                            // BaseContent.getCompleteImageUrl from the url the server returned;
                            // the raw returned url is passed as the second argument.
                            richEditor.updateImage(BaseContent.getCompleteImageUrl(imgUrl), imgUrl);
                        }else {
                            richEditor.insertImage(BaseContent.getCompleteImageUrl(imgUrl), imgUrl);
                        }

                    }else{
                        // Any errno other than "0" leaves the editor unchanged.
                        showToast("保存图片失败,请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                showToast("保存图片失败,请重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(CustomProgress.dialogIshowing()){
                    CustomProgress.hideProgress();
                }
            }
        });
    }



    /**
     * Request code handed to PermissionUtils for the storage permission prompt used by both image
     * buttons.
     */
    private int LocaPicsCode = 4097;
    @Override
    public void addListener() {
        // All 23 toolbar views share the activity as listener, so every tap is dispatched by id in
        // onClick.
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

    @Override
    public void initData() {

    }

    private String string = null;

    @Override
    public void onClick(View view) {
        // imageView1 to imageView23 map in turn to undo, redo, four style toggles, indent,
        // outdent, lists, alignment, six font sizes, two colors and two image actions.
        switch (view.getId()){
            case R.id.imageView1:
                richEditor.undo();
                break;
            case R.id.imageView2:
                richEditor.redo();
                break;
            case R.id.imageView3:
                // The selected flag only flips on each tap; it is not read back from the editor,
                // so after moving the cursor it can differ from the style of the text there.
                if(imageView3.isSelected()){
                    imageView3.setSelected(false);
                }else{
                    imageView3.setSelected(true);
                }
                richEditor.setBold();
                break;
            case R.id.imageView4:
                if(imageView4.isSelected()){
                    imageView4.setSelected(false);
                }else{
                    imageView4.setSelected(true);
                }
                richEditor.setItalic();
                break;
            case R.id.imageView5:
                if(imageView5.isSelected()){
                    imageView5.setSelected(false);
                }else{
                    imageView5.setSelected(true);
                }
                richEditor.setStrikeThrough();
                break;
            case R.id.imageView6:
                if(imageView6.isSelected()){
                    imageView6.setSelected(false);
                }else{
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
            case R.id.imageView14:
                // imageView14 to imageView19 pass 6, 12, 18, 24, 30 and 36 unchanged to
                // setFontSize.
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

                // The picker opens with black preselected, and each color it reports is applied to
                // the text immediately through setTextColor.
                dialog = new ColorPickerDialog(this, Color.BLACK, "选择文字颜色", new ColorPickerDialog.OnColorChangedListener() {

                    @Override
                    public void colorChanged(int color) {
                        richEditor.setTextColor(color);
                    }
                });
                dialog.setTitle("选择文字颜色");
                dialog.show();
                break;
            case R.id.imageView21:
                // Same flow as the text color, but it opens with white and applies the color as
                // the text background.
                dialog = new ColorPickerDialog(this, Color.WHITE, "选择文字背景颜色", new ColorPickerDialog.OnColorChangedListener() {

                    @Override
                    public void colorChanged(int color) {
                        richEditor.setTextBackgroundColor(color);
                    }
                });

                dialog.show();
                break;
            case R.id.imageView22:
                // replaceImage is set before the permission request so that the later upload
                // inserts rather than updates. The cover picker is asked for a 1:1 shape.
                replaceImage = false;
                // The picker starts only from onSuccess; cancelling the permission dialog does
                // nothing, and replaceImage keeps the value just set.
                PermissionUtils.requstAcivityStorage(this,LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent intent2 = new Intent(PublishBookEditerActivity.this, ActivityCoverActivity.class);
                        intent2.putExtra("title","选择图片");
                        intent2.putExtra("search","");
                        intent2.putExtra("width",1);
                        intent2.putExtra("height",1);
                        // The result comes back to the request-code-8 case of onActivityResult,
                        // which uploads the returned path without compressing it.
                        startActivityForResult(intent2, IMG_CODE);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
                break;
            case R.id.imageView23:
                // replaceImage is set before the permission request so that the later upload calls
                // updateImage. The result returns through PHOTO_ZOOM.
                replaceImage = true;
                // Same permission flow as imageView22; on success it opens the single-picture
                // screen, whose result is compressed before upload.
                PermissionUtils.requstAcivityStorage(this,LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(PublishBookEditerActivity.this, TestPicActivity.class);
                        intent.putExtra("isSingle", true);
                        startActivityForResult(intent, PHOTO_ZOOM);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
                break;
            default:
                break;
        }
    }

    private boolean status = false;

}
