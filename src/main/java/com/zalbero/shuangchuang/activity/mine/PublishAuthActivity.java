/*
 * Lets the user choose or shoot one photo of a publication business licence, compresses it,
 * uploads it to the image endpoint and then saves the returned URL as the circle's auth record. A
 * choice dialog opens either the camera (after camera permission, request code 96) or the in-app
 * picker TestPicActivity (after storage permission, code 97). onRequestPermissionsResult repeats
 * those steps for codes 96 and 97. Both results come back in onActivityResult, are compressed with
 * Luban and passed to toService, whose successful reply fills imgUrl and previews the image. The
 * save button calls updataAuth only once imgUrl is set, and getData only previews an image already
 * on file.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.CompanyInfoBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.FileUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishAuthActivity extends BaseActivity {

    private Button btn_common;
    private ImageView update;
    /**
     * Local photo path ending in avatars.jpg, set by the permission callbacks before the camera or
     * picker opens; TakePicture hands it to the camera as the output file and onActivityResult
     * reads it back.
     */
    private String imagePath;
    /**
     * Built in initData with two options; onClickOptions receives position 0 for the camera and 1
     * for the gallery.
     */
    private ChooseDialogFragment chooseDialogFragment;
    /**
     * For camera shots it first holds the compressed local path; after any successful upload
     * toService overwrites it with the server's url.
     */
    private String photoPath;
    /**
     * Server URL of the last successful upload, sent as img2 by updataAuth; it stays null until
     * toService receives errno "0".
     */
    private String imgUrl;
    private Button mBtnCompanyInfoTakePhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_auth);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        titleBar.setTitle("上传出版物经营许可");
        btn_common = (Button) findViewById(R.id.btn_common);
        update = (ImageView) findViewById(R.id.img_update);
        mBtnCompanyInfoTakePhoto = (Button) findViewById(R.id.btn_company_info_take_photo);
        mBtnCompanyInfoTakePhoto.setOnClickListener(this);
        btn_common.setText("保存");
        // Runs as soon as the views are found, so a licence image already saved on the server is
        // shown in update before the user picks a new one.
        getData();
    }

    @Override
    public void initData() {
        chooseDialogFragment = new ChooseDialogFragment();
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {

                // Request code 96 must match the branch in onRequestPermissionsResult that repeats
                // this work when permission arrives through the system prompt.
                if (position == 0) {
                    PermissionUtils.requstActivityCaramer(PublishAuthActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            // Directories are made if missing and an empty avatars.jpg is created
                            // as the camera target; a failing createNewFile is only logged and the
                            // camera is still started.
                            imagePath = FileUtils.SDPATH3;
                            File file = new File(imagePath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            imagePath = imagePath + "avatars" + ".jpg";
                            File f = new File(imagePath);
                            if (!f.exists()) {
                                try {
                                    f.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            TakePicture();
                        }

                        @Override
                        public void onDilogCancal() {

                        }
                    });
                } else if (position == 1) {
                    // Request code 97 pairs with the storage branch of onRequestPermissionsResult.
                    PermissionUtils.requstAcivityStorage(PublishAuthActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            imagePath = FileUtils.SDPATH3;
                            File file = new File(imagePath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            imagePath = imagePath + "avatars" + ".jpg";
                            File f = new File(imagePath);
                            if (!f.exists()) {
                                try {
                                    f.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Opens the picker in single-choice mode; request code 0 sends its
                            // result to case 0 of onActivityResult, which expects resultCode 23.
                            Intent intent = new Intent(PublishAuthActivity.this, TestPicActivity.class);
                            intent.putExtra("isSingle", true);
                            startActivityForResult(intent, 0);
                        }

                        @Override
                        public void onDilogCancal() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Needs imagePath to be set first; the camera writes the full image straight into that file
     * through EXTRA_OUTPUT, so case 1 of onActivityResult reads the file rather than the result
     * intent.
     */
    public void TakePicture() {
        //使用系统自带的照相程序，调用摄像头
        File f = new File(imagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //兼容7.0处理
        Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(f) : FileProvider.getUriForFile(this, "com.zalbero.bookhome.fileProvider", f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 routes the camera result to case 1 of onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Uploads one local file and, on errno "0", stores the returned url in photoPath and imgUrl
     * and shows it through setData. A path that does not exist returns at once, with no progress
     * dialog and no message.
     */
    public void toService(String photoPath) {

        File file = new File(photoPath);
        if (!file.exists()) {//判断文件是否存在
            return;
        }
        long img = file.length();
        CustomProgress.show(this, "上传中...", true, null);

        // The multipart field is imgFile and its file name is the text after the last slash, e.g.
        // "/a/b/avatars.jpg" gives "avatars.jpg"; with no slash lastIndexOf gives -1 and the whole
        // path is used.
        OkHttpUtils.post().url("https://app-server.example/kindeditor/php/uploadApi.php?mode=2").addFile("imgFile",
                photoPath.substring(photoPath.lastIndexOf("/") + 1), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only logs and hides the progress; imgUrl keeps whatever value
                // it had before.
                LogUtils.e("===============", e.getMessage());
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============上传名片", response);
                JSONObject job = null;

                try {
                    job = new JSONObject(response);
                    // getString converts a numeric errno to text, so both 0 and "0" in the JSON
                    // count as success.
                    if (TextUtils.equals(job.getString("errno"), "0")) {
                        PublishAuthActivity.this.photoPath = job.getString("url");
                        imgUrl = PublishAuthActivity.this.photoPath;
                        setData(imgUrl);
                    }
                    // errmsg is shown after success and failure alike; a reply missing errno, url
                    // or errmsg throws and is only logged.
                    showToast(job.getString("errmsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the saved circleid and utid; on errno "0" it parses rst into CompanyInfoBean and
     * previews img2 if it is non-empty. imgUrl is not set here, so an image already on file does
     * not by itself enable saving.
     */
    private void getData() {

        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.authInfo")
                .addParams("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid())
                .addParams("utid", MyApplication.getInstance().getBaseSharePreference().readUtid())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        // This request opens no dialog itself, so the progress is hidden only if
                        // one happens to be showing.
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("出版物认证：" + response);
                        JSONObject job;
                        try {
                            job = new JSONObject(response);
                            if (TextUtils.equals(job.getString("errno"), "0")) {
                                CompanyInfoBean companyInfoBean = FastJsonUtils.parseObject(job.getString("rst"), CompanyInfoBean.class);

                                if(!TextUtils.isEmpty(companyInfoBean.getImg2())){
                                    setData(companyInfoBean.getImg2());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success path and a JSONException, so a showing
                        // dialog is hidden in either case.
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    /**
     * Sends the user and circle identifiers read from shared preferences plus imgUrl as img2;
     * LinkedHashMap keeps the parameters in insertion order. On errno "0" the activity finishes,
     * and errmsg is shown for every reply that parses.
     */
    private void updataAuth() {

        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("img2", imgUrl);
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.saveAuthInfo")
                .params(map)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("出版物认证：" + e.toString());
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("上传出版物照片：" + response);
                        JSONObject job;
                        try {
                            job = new JSONObject(response);
                            if (TextUtils.equals(job.getString("errno"), "0")) {
                                finish();
                            }
                            showToast(job.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (CustomProgress.dialogIshowing()){
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    /**
     * Shared preview step for getData and toService: the value goes through
     * BaseContent.getCompleteImageUrl before loading, icon_placehoder shows while loading,
     * icon_empty on failure, and dontAnimate skips the transition.
     */
    private void setData(String url) {

        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(url))
                .apply(GlideUtils.defOptions()
                        .placeholder(R.drawable.icon_placehoder)
                        .error(R.drawable.icon_empty)
                        .dontAnimate())
                .into(update);
    }

    @Override
    public void addListener() {
        // The take-photo button already got its listener in initView; only the save button and the
        // preview image are wired here.
        btn_common.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the two-option chooser built in initData, which starts the permission request
            // for the chosen source.
            case R.id.btn_company_info_take_photo: {
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            }
            case R.id.btn_common: {
                // The check is on imgUrl, which is filled only by a successful upload in
                // toService.
                if (!TextUtils.isEmpty(imgUrl)) {
                    updataAuth();
                } else {
                    showToast("请上传照片");
                }
                break;
            }
        }
    }

    /**
     * Handles the system permission answer for codes 96 and 97, passing 2 and 3 on to
     * PermissionUtils; on success it prepares avatars.jpg under FileUtils.SDPATHCLIP, not SDPATH3,
     * and then starts the camera or the picker as initData does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imagePath = imagePath + "avatars" + ".jpg";
                    File f = new File(imagePath);
                    if (!f.exists()) {
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TakePicture();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (97 == requestCode) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imagePath = imagePath + "avatars" + ".jpg";
                    File f = new File(imagePath);
                    if (!f.exists()) {
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PublishAuthActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result for the CropImage request code reloads the bitmap from imagePath into update;
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Bitmap bit = BitmapFactory.decodeFile(imagePath);
                update.setImageBitmap(bit);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                // The picker signals a chosen image with resultCode 23, not RESULT_OK, and puts
                // the file path in an extra named uri.
                if (resultCode == 23) {
                    if (data != null) {
                        //压缩相册选中的图片后上传
                        String stringExtra = data.getExtras().getString("uri");
                        final File file = new File(stringExtra);
                        // The progress dialog opened in onStart is hidden in both onSuccess and
                        // onError before toService opens its own upload dialog.
                        Luban.compress(this, file).putGear(Luban.THIRD_GEAR).launch(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                CustomProgress.show(PublishAuthActivity.this, "加载中...", false, null);
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                            }

                            @Override
                            public void onSuccess(File compresspile) {
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                Uri imgpath = Uri.fromFile(new File(imagePath));
                                long img = compresspile.length();
                                // The compressed copy is uploaded; for gallery picks photoPath is
                                // left unchanged until the upload reply sets it.
                                toService(compresspile.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (CustomProgress.dialogIshowing()) {
                                    CustomProgress.hideProgress();
                                }
                                showToast("图片压缩失败");
                            }
                        });
                    }
                }
                break;
            }
            case 1:
                // RESULT_OK means the camera wrote into imagePath; any other result code, such as
                // a cancelled capture, leaves the empty pre-created file alone and uploads
                // nothing.
                if (resultCode == RESULT_OK) {
                    Luban.compress(this, new File(imagePath)).putGear(Luban.THIRD_GEAR).launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            CustomProgress.show(PublishAuthActivity.this, "加载中...", false, null);
                            File file = new File(imagePath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                        }

                        @Override
                        public void onSuccess(File compresspile) {
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            Uri imgpath = Uri.fromFile(new File(imagePath));
                            long img = compresspile.length();
                            // photoPath holds the local compressed path only until toService
                            // succeeds and replaces it with the server url.
                            photoPath = compresspile.getAbsolutePath();
                            toService(photoPath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (CustomProgress.dialogIshowing()) {
                                CustomProgress.hideProgress();
                            }
                            showToast("图片压缩失败");
                        }
                    });
                }
                break;
        }
    }
}
