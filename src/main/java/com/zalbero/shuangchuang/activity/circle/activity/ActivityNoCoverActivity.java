/*
 * Lets the user pick a cover image from the album or the camera, crop it and upload it, then
 * returns the image address to the caller. An album pick returns from TestPicActivity as a file
 * path and goes straight to the cropper. A camera shot is compressed with Luban first and then
 * cropped. Each path resets mFilePath to a fresh timestamped file before starting the cropper, and
 * the crop result handler uploads that same path. The caller gets result 8 with IMG_CODE after a
 * successful upload, or -10001 from back or the title-bar back button.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.release.FileUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNoCoverActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Initial crop target. Both picking paths overwrite it with a new timestamped path before
     * cropping, and upLoadPic reads whatever it holds when the crop returns.
     */
    private String mFilePath = FileUtils.SDPATH2 + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
    public static final int PHOTO_ZOOM = 0; // 缩放
    public static final int TAKE_PICTURE = 1;     //照相
    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult rather
     * than in onActivityResult.
     */
    public static final int Permission = 291;     //相机权限
    /**
     * Full path the camera app writes to, set by TakePicture and read when TAKE_PICTURE returns;
     * if it is still null or empty, that result is ignored.
     */
    private String photoPath;
    private String search;
    /**
     * Request code for the storage permission that gates the album picker.
     */
    private int LocaPicsCode = 0x1001;
    /**
     * Crop aspect ratio taken from the intent; -1 in either value drops the fixed ratio and the
     * cropper starts free-form.
     */
    private int width,height;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists for anything the base
        // class runs during its own onCreate.
        setContentView(R.layout.activity_no_cover_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -10001 tells the caller that no image came back; onBackPressed sends the same
                // code.
                setResult(-10001);
                finish();
            }
        });
        // A missing or empty title extra falls back to the default title text.
        titleBar.setTitle(TextUtils.isEmpty(getIntent().getStringExtra("title"))?"添加封面图":getIntent().getStringExtra("title"));
        search= getIntent().getStringExtra("search");
        // The defaults give a 750:446 crop frame; the caller can pass -1 for either extra to crop
        // without a fixed ratio.
        width = getIntent().getIntExtra("width",750);
        height = getIntent().getIntExtra("height",446);
    }

    @Override
    public void addListener() {
    }
    @Override
    @OnClick({R.id.layout_photo,R.id.layout_take_photo})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_photo:
                // The album picker opens only once PermissionUtils reports storage access. If it
                // has to ask, the answer arrives in onRequestPermissionsResult under LocaPicsCode,
                // which opens the same picker.
                PermissionUtils.requstAcivityStorage(this, LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent  intent = new Intent(ActivityNoCoverActivity.this,TestPicActivity.class); //  设置相册图片模式
                        intent.putExtra("isSingle",true);
                        // The pick comes back under PHOTO_ZOOM and is read as a single file path
                        // from the uri extra.
                        startActivityForResult(intent, PHOTO_ZOOM);
                    }
                    @Override
                    public void onDilogCancal() {

                    }
                });

                break;
            case R.id.layout_take_photo:
                requestPermission();
                break;

        }
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // The cropper wrote its output to mFilePath, so success uploads that file. A crop error
        // only shows a toast, and a cancelled crop does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                upLoadPic(mFilePath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                showToast("图片裁剪失败，请重试！");
            }
        }
        // Album result: the uri extra holds a plain file path, which is wrapped as a file Uri for
        // the cropper. A null intent skips the branch.
        if (requestCode == PHOTO_ZOOM) {
            // 读取相册缩放图片（没有裁剪的）
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String uri = extras.getString("uri");
                Uri mInputUri = Uri.fromFile(new File(uri));
                // Resets mFilePath to the folder and creates it if needed, then appends a
                // timestamp name, e.g. folder/<current millis>.jpg. The crop result handler
                // uploads this exact path.
                mFilePath = FileUtils.SDPATH2;
                File file = new File(mFilePath);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                Uri mOutputUri = Uri.fromFile(new File(mFilePath));
                // With the default 750 by 446 the crop frame is locked to that ratio, and a -1 in
                // either value leaves it free. Flipping is off in both cases.
                if(width!=-1&&height!=-1) {
                    CropImage.activity(mInputUri)
                            .setAspectRatio(width,height)
                            .setOutputUri(mOutputUri)
                            .setAllowFlipping(false)
                            .start(this);
                }else {
                    CropImage.activity(mInputUri).setOutputUri(mOutputUri).setAllowFlipping(false).start(this);
                }

            }
        } else if (requestCode == TAKE_PICTURE) {
            // Camera result: only RESULT_OK with a recorded photoPath goes on. The shot is
            // compressed first, and the compressed file becomes the crop input.
            if (resultCode == RESULT_OK) {
                if (!TextUtils.isEmpty(photoPath)) {
                    Luban.compress(this, new File(photoPath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // onStart resets mFilePath to the bare folder and onSuccess
                                    // appends the file name. This callback must therefore run
                                    // before onSuccess; otherwise the name would be appended to an
                                    // old full path.
                                    CustomProgress.show(ActivityNoCoverActivity.this, "加载中...", false, null);
                                    mFilePath = FileUtils.SDPATH2;
                                    File file = new File(mFilePath);
                                    if (!file.exists()) {
                                        file.mkdirs();// 创建文件夹
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The progress shown in onStart is hidden before the cropper
                                    // opens. The output path is then built the same way as in the
                                    // album branch.
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    Uri mInputUri = Uri.fromFile(file);
                                    mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                                    Uri mOutputUri = Uri.fromFile(new File(mFilePath));
                                    if(width!=-1&&height!=-1) {
                                        CropImage.activity(mInputUri).setAspectRatio(width,height).setOutputUri(mOutputUri).setAllowFlipping(false).start(ActivityNoCoverActivity.this);
                                    }else {
                                        CropImage.activity(mInputUri).setOutputUri(mOutputUri).setAllowFlipping(false).start(ActivityNoCoverActivity.this);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure ends the flow with a toast; no crop or
                                    // upload follows.
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    showToast("图片处理失败，请稍后再试！");
                                }
                            });


                }

            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }
    private void requestPermission() {
        // Before Android 6.0 the camera permission is granted at install time, so the camera opens
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 先判断是否被赋予过权限，没有则申请权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The rationale case only adds a toast. The permission is requested either way,
                // and the answer arrives in onRequestPermissionsResult under Permission.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showToast("尚未开启相机权限，请前往设置中设置");
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Permission);
            } else {
                TakePicture();
            }
        } else {
            TakePicture();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Permission) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                TakePicture();
                // Permission Granted
            } else {
                // Permission Denied
                showToast("尚未开启相机权限，请前往设置中设置");
            }
        }else  if(requestCode== LocaPicsCode){
            // The storage result goes to PermissionUtils; when it reports success, the album
            // picker opens exactly as it does in onClick.
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent  intent = new Intent(ActivityNoCoverActivity.this,TestPicActivity.class); //  设置相册图片模式
                    intent.putExtra("isSingle",true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }
                @Override
                public void onDilogCancal() {

                }
            });
        }
    }
    public void TakePicture() {
        // Builds a new path in a camera subfolder of external storage, named by the current
        // millis, where the camera app writes the full-size shot.
        photoPath = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/shuangchuang/";
        File file = new File(photoPath);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        photoPath = photoPath + String.valueOf(System.currentTimeMillis())
                + ".jpg";
        File mPhotoPath=new File(photoPath);
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From API 24 a file Uri passed to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used instead. Its authority must match a provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT< 24) {
            uri = Uri.fromFile(mPhotoPath);
        } else {
            uri = FileProvider.getUriForFile(this, "com.zalbero.bookhome.fileProvider", mPhotoPath);
        }
        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                uri);
        startActivityForResult(intent1, TAKE_PICTURE);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // Sends the same no-image result as the title-bar back button before closing.
        setResult(-10001);
        finish();
        super.onBackPressed();
    }
    /**
     * Uploads the cropped file as the multipart field imgFile, named after the last path segment:
     * /a/b/123.jpg gives 123.jpg.
     */
    private void upLoadPic(String path) {
        File file = new File(path);
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        // If the file is missing, any progress is hidden and the method returns without a toast.
        if (!file.exists()) {
            CustomProgress.hideProgress();
            return;
        }
        LogUtils.e("============上传的图片", path);
        // tag(this) labels the request with this activity, so OkHttpUtils can find or cancel it by
        // that tag.
        OkHttpUtils.post().url("https://portal.example/kindeditor/php/uploadApi.php?mode=2").tag(this).addFile("imgFile", fileName, file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("图片上传失败，请稍后再试！");
                CustomProgress.hideProgress();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errno = jsonObject.getString("errno");
                    // errno "0" means success: the returned url is prefixed with the static file
                    // host, sent back as IMG_CODE with result code 8, and the activity closes. Any
                    // other errno, or a body that is not JSON or lacks errno or url, shows the
                    // failure toast and hides the progress.
                    if (errno.equals("0")) {
                        Intent  intent = new Intent();
                        intent.putExtra("IMG_CODE", "https://static-files.example/static"+jsonObject.getString("url"));
                        setResult(8,intent);
                        finish();
                    } else {
                        showToast("图片上传失败，请稍后再试！");
                        CustomProgress.hideProgress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("图片上传失败，请稍后再试！");
                    CustomProgress.hideProgress();
                }
            }
        });
    }


}
