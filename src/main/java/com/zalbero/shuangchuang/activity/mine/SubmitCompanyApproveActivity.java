/*
 * Lets the user supply an authorization-proof photo for the current circle and save it to the
 * server. On start it fetches any proof image already saved and previews it. The pick button opens
 * a two-option dialog. After the needed permission, one option launches the camera into a prepared
 * local file and the other opens TestPicActivity for a gallery pick. Either result is compressed
 * with Luban and uploaded by toService, and the returned URL is kept in imgUrl and previewed. The
 * save button then posts that URL with the stored user and circle ids through updataAuth, and the
 * screen closes once the server answers errno 0.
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

public class SubmitCompanyApproveActivity extends BaseActivity {

    private Button             btn_common;
    private ImageView update;
    private Button             mBtnCompanyInfoTakePhoto;
    private ChooseDialogFragment chooseDialogFragment;
    /**
     * Local file the camera writes to, built as a directory plus "avatars.jpg". It is read back by
     * the capture and crop results and kept in the saved instance state.
     */
    private String imagePath;
    /**
     * Server URL of the last successful upload. Only toService sets it, and the save button
     * refuses to submit while it is empty.
     */
    private String imgUrl;
    /**
     * After a camera capture this holds the compressed local path, and it becomes the server URL
     * once the upload succeeds.
     */
    private String photoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_publish_auth);

        // Starting the camera app can cause this activity to be recreated. Restoring imagePath
        // here lets request 1 in onActivityResult still find the file the camera wrote.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "imagePath" key that onCreate restores.
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void initView() {
        EaseTitleBar title_bar = ((EaseTitleBar) findViewById(R.id.title_bar));

        title_bar.leftBack(this);
        title_bar.setTitle("上传授权证明");

        btn_common = ((Button) findViewById(R.id.btn_common));
        update = (ImageView) findViewById(R.id.img_update);
        mBtnCompanyInfoTakePhoto = (Button) findViewById(R.id.btn_company_info_take_photo);
        // The pick button gets its listener here rather than in addListener, and onClick routes it
        // to the choose dialog.
        mBtnCompanyInfoTakePhoto.setOnClickListener(this);

        btn_common.setText("保存");

        // Previews any proof image already saved on the server. See getData for why this does not
        // fill imgUrl.
        getData();
    }

    @Override
    public void initData() {
        chooseDialogFragment = new ChooseDialogFragment();
        // The positions follow the label array: 0 is the camera and 1 is the gallery.
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int selectedPosition) {
                switch (selectedPosition) {
                    case 0:
                        // Request code 96 is the one onRequestPermissionsResult checks, so that it
                        // can repeat the file setup and capture after the system permission
                        // prompt.
                        PermissionUtils.requstActivityCaramer(SubmitCompanyApproveActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // Makes sure the directory exists and an empty avatars.jpg sits in
                                // it before the camera is pointed at that file. A failed
                                // createNewFile is only logged, and the capture is still launched.
                                imagePath = FileUtils.SDPATH3;
                                File tempFile = new File(imagePath);
                                if (!tempFile.exists()) {
                                    tempFile.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File file = new File(imagePath);
                                //判断文件是否存在，如果不存在就创建一个
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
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
                        break;
                    case 1:
                        // Does the same file setup as the camera path, under request code 97, but
                        // then opens TestPicActivity instead of the camera.
                        PermissionUtils.requstAcivityStorage(SubmitCompanyApproveActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                imagePath = FileUtils.SDPATH3;
                                File tempFile = new File(imagePath);
                                if (!tempFile.exists()) {
                                    tempFile.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File file = new File(imagePath);
                                //判断文件是否存在，如果不存在就创建一个
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Intent intent = new Intent(SubmitCompanyApproveActivity.this, TestPicActivity.class);
                                intent.putExtra("isSingle",true);
                                // The pick comes back to case 0 of onActivityResult, which only
                                // acts on result code 23 with non-null data.
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Launches the system camera with EXTRA_OUTPUT pointing at imagePath, so the full photo is
     * written to that file instead of coming back in the Intent. The result arrives as request
     * code 1. imagePath must already name the prepared file when this is called.
     */
    public void TakePicture() {
        File file = new File(imagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri ;
        // Before Android 7.0 a plain file URI is passed. From 7.0 on, handing a file URI to
        // another app throws FileUriExposedException, so a FileProvider content URI is used
        // instead, and its authority must match a provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //使用intent调用系统提供的相机功能，使用隐式意图
            imageUri = Uri.fromFile(file);//获取文件的Uri
        } else {//如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(SubmitCompanyApproveActivity.this, "com.zalbero.bookhome.fileProvider", file);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        startActivityForResult(intent, 1);

    }

    /**
     * Uploads the file at path as the multipart field imgFile, named by the text after the last
     * slash. For example, "/x/y/a.jpg" is sent as "a.jpg". A path with no slash gives lastIndexOf
     * -1, plus 1 is 0, so the whole path is sent as the name. A missing file returns without any
     * request or progress dialog.
     */
    public void toService(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        long length = file.length();
        // The progress dialog shown here is hidden in both onError and onResponse.
        CustomProgress.show(this, "上传中...", true, null);

        OkHttpUtils.post().url("https://app-server.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), file)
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
                        LogUtils.e("===============上传名片", response);
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // Android's org.json getString turns a numeric errno into its text, so
                            // an errno of 0 or "0" both match.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                // photoPath and imgUrl both take the server URL, and the preview
                                // is redrawn from it.
                                photoPath = jsonObject.getString("url");
                                imgUrl=photoPath;
                                setData(imgUrl);
                            }
                            // The server message is shown whether or not the upload succeeded. If
                            // errmsg is absent, getString throws and the catch swallows it, after
                            // the preview has already been updated.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 获取数据
     */
    private void getData() {
        // Asks for the saved authorization info of the stored circle id and utid.
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.authInfo")
                .addParams("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid())
                .addParams("utid", MyApplication.getInstance().getBaseSharePreference().readUtid())
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("团队列表：" + e.toString());
                        // The dialog is hidden only if one is showing, since this request does not
                        // show one itself.
                        if (CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("营业执照：" + response);
                        try {
                            JSONObject o = new JSONObject(response);
                            if (TextUtils.equals(o.getString("errno"), "0")) {
                                String rst = o.getString("rst");
                                CompanyInfoBean result = FastJsonUtils.parseObject(rst, CompanyInfoBean.class);
                                // Only the preview is updated, and imgUrl stays as it was. A proof
                                // shown only from here therefore does not pass the save check in
                                // onClick.
                                if (!TextUtils.isEmpty(result.getImg2())) setData(result.getImg2());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                    }
                });
    }

    /**
     * Posts the stored member id, uuid, circle id and utid, with img2 set to imgUrl. LinkedHashMap
     * keeps the parameters in the order they are put.
     */
    private void updataAuth() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("img2", imgUrl);
        OkHttpUtils.post().url("https://app-server.example/api.php?m=circle.saveAuthInfo")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.log("出版物认证：" + e.toString());
                        if (CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("上传出版物照片：" + response);
                        try {
                            JSONObject o = new JSONObject(response);
                            if (TextUtils.equals(o.getString("errno"), "0")) {
                                // The screen closes only on errno "0". The server message is
                                // toasted in either case.
                                finish();
                            }
                            showToast(o.getString("errmsg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                    }
                });

    }

    /**
     * 显示图片
     */
    private void setData(String result) {
        // Loads the URL built by BaseContent.getCompleteImageUrl into the preview. It shows
        // icon_placehoder while loading and icon_empty if the load fails, and dontAnimate turns
        // off Glide's transition animation.
        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(result))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_placehoder).error(R.drawable.icon_empty).dontAnimate())
                .into(update);
    }

    @Override
    public void addListener() {
        btn_common.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common:
                // 提交
                if (TextUtils.isEmpty(imgUrl)) {
                    showToast("请上传照片");
                } else {
                    updataAuth();
                }
                break;
            case R.id.btn_company_info_take_photo:
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the system permission prompt. Codes 96 and 97 match the camera and storage
        // requests made from the choose dialog. In this branch the file is created under
        // FileUtils.SDPATHCLIP before the same capture or picker launch.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(SubmitCompanyApproveActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File tempFile = new File(imagePath);
                    if (!tempFile.exists()) {
                        tempFile.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File file = new File(imagePath);
                    //判断文件是否存在，如果不存在就创建一个
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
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
            PermissionUtils.perMissionStorageResult(SubmitCompanyApproveActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File tempFile = new File(imagePath);
                    if (!tempFile.exists()) {
                        tempFile.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File file = new File(imagePath);
                    //判断文件是否存在，如果不存在就创建一个
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(SubmitCompanyApproveActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle",true);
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
        // For the crop request with a non-null result, the preview is redrawn from the file at
        // imagePath, not from the returned result.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                update.setImageBitmap(bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from TestPicActivity and 1 from the camera. The crop check above
        // does not depend on either.
        switch (requestCode) {
            case 0://相册选择返回
                // The picker reports success with result code 23, not RESULT_OK. Its "uri" extra
                // is read as a file path and compressed with Luban's THIRD_GEAR setting before
                // upload.
                if (resultCode == 23) {
                    if (data != null) {

                        Luban.compress(this, new File(data.getExtras().getString("uri")))
                                .putGear(Luban.THIRD_GEAR)
                                .launch(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        // This progress dialog covers compression only. onSuccess
                                        // or onError hides it, and toService then shows its own
                                        // upload dialog.
                                        CustomProgress.show(SubmitCompanyApproveActivity.this,"加载中...",false,null);

                                        File tempFile = new File(imagePath);
                                        if (!tempFile.exists()) {
                                            tempFile.mkdirs();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                                        Uri imageUri = Uri.fromFile(new File(imagePath));

                                        long length = file.length() / 1024;
                                        // The compressed copy is uploaded, not the file the user
                                        // picked.
                                        toService(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                                        showToast("图片处理失败");
                                    }
                                });


                    }
                }

                break;
            case 1:
                // The camera wrote the photo to imagePath through EXTRA_OUTPUT, so that file is
                // the one compressed. A cancelled capture does nothing here.
                if (resultCode == RESULT_OK) {
                    Luban.compress(this, new File(imagePath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(SubmitCompanyApproveActivity.this,"加载中...",false,null);
                                    File tempFile = new File(imagePath);
                                    if (!tempFile.exists()) {
                                        tempFile.mkdirs();
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();

                                    Uri imageUri = Uri.fromFile(new File(imagePath));
                                    long length = file.length() / 1024;

                                    // photoPath holds the compressed local path until a successful
                                    // upload in toService replaces it with the server URL.
                                    photoPath = file.getAbsolutePath();

                                    toService(photoPath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                                    showToast("图片处理失败");
                                }
                            });
                }


                break;

        }
    }
}
