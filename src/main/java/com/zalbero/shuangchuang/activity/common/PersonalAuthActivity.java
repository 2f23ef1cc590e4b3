/*
 * Lets the user submit a business card image for identity verification. On start it posts the
 * stored uuid to the auth-info endpoint, and if a card URL comes back it shows that card. Tapping
 * the image opens a two-option dialog. The camera or gallery choice goes through a permission
 * check (request codes 96 and 97), then a capture or picker activity, then Luban compression in
 * onActivityResult, then toService, which uploads the file and stores the returned URL in both
 * photoPath and imgUrl. The submit button sends that URL to the update endpoint only when
 * photoPath and imgUrl match, and the screen closes on errno "0".
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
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
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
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

public class PersonalAuthActivity extends BaseActivity{

    // 返回码
    public static final int TAKE_PICTURE = 1;
    /**
     * Request code for launching TestPicActivity as a single-image picker; its answer is handled
     * in the PHOTO_ZOOM case of onActivityResult.
     */
    public static final int PHOTO_ZOOM = 0; // 缩放
    public static final int PHOTO_RESULT = 2;// 结果

    private Button btn_common;

    private ImageView update;

    /**
     * Holds the local compressed file path right after a camera shot, then the server URL once an
     * upload succeeds; updataAuth sends it as visitingCard.
     */
    private String photoPath;

    /**
     * URL of the card currently shown, taken either from getData's visitingCard or from the latest
     * successful upload; onClick compares it with photoPath before submitting.
     */
    private String imgUrl;

    /**
     * Hint layout that is hidden whenever a card image is shown.
     */
    private LinearLayout llCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_auth);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar easeTitleBar = (EaseTitleBar)findViewById(R.id.title_bar);
        easeTitleBar.leftBack(this);
        easeTitleBar.setTitle("身份验证");

        btn_common = (Button)findViewById(R.id.btn_common);
        update = (ImageView)findViewById(R.id.img_update);
        llCard = (LinearLayout) findViewById(R.id.ll_card);

        btn_common.setText("确认并提交");

        // Fetching the existing auth info here means a card submitted earlier is shown before the
        // user picks a new one.
        getData();
    }


    @Override
    public void initData() {
        // onClick shows this single instance, so it has to exist before the image is tapped;
        // position 0 is the camera option and position 1 is the gallery option.
        chooseDialogFragment = new ChooseDialogFragment();
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {
                switch (position){
                    case 0:
                        // Request code 96 pairs with the camera branch in
                        // onRequestPermissionsResult, which runs a similar setup once the user
                        // answers the system prompt.
                        PermissionUtils.requstActivityCaramer(PersonalAuthActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // The capture target is the fixed name avatars.jpg under
                                // FileUtils.SDPATH3; the directory and an empty file are created
                                // first so that the path TakePicture hands to the camera exists.
                                imagePath = FileUtils.SDPATH3;

                                File fDir = new File(imagePath);
                                if (!fDir.exists()) {
                                    fDir.mkdirs();
                                }
                                imagePath = imagePath+"avatars.jpg";
                                File file=new File(imagePath);
                                if(!file.exists()){
                                    try {
                                        // A failure to create the file is only logged, and
                                        // TakePicture still runs.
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
                        // Request code 97 pairs with the storage branch in
                        // onRequestPermissionsResult.
                        PermissionUtils.requstAcivityStorage(PersonalAuthActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                imagePath = FileUtils.SDPATH3;

                                File fDir = new File(imagePath);
                                if (!fDir.exists()) {
                                    fDir.mkdirs();
                                }
                                imagePath = imagePath+"avatars.jpg";
                                File file=new File(imagePath);
                                if(!file.exists()){
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The picker is asked for a single image, and its answer arrives
                                // in onActivityResult under PHOTO_ZOOM.
                                Intent intent = new Intent(PersonalAuthActivity.this,TestPicActivity.class);
                                intent.putExtra("isSingle",true);
                                startActivityForResult(intent, PHOTO_ZOOM);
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

    private ChooseDialogFragment chooseDialogFragment;
    /**
     * 拍照相关内容
     */
    private String imagePath;

    public void TakePicture() {
        File file  = new File(imagePath);
        Intent intent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri u = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,u );
        }else {
            Uri imageUri = FileProvider.getUriForFile(PersonalAuthActivity.this, "com.zalbero.bookhome.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri );
        }
        startActivityForResult(intent, TAKE_PICTURE);

    }

    /**
     * 上传名片
     * @param path
     */
    public void toService(String path) {
        // A missing file returns without showing any progress dialog or message.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        file.length();
        // Cancelable progress dialog; both the error and the response callbacks hide it.
        CustomProgress.show(this, "上传中...", true, null);
        // The multipart field imgFile is named by the text after the last '/', so
        // /sdcard/x/avatars.jpg is sent as avatars.jpg.
        OkHttpUtils.post()
                .url("https://api.example/kindeditor/php/uploadApi.php?mode=2")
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
                            JSONObject jsonObject = new JSONObject(response);

                            // Only errno "0" stores the URL. photoPath and imgUrl get the same
                            // value, so the submit check in onClick then passes.
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                photoPath = jsonObject.getString("url");
                                imgUrl = photoPath;
                                setData(imgUrl);
                                llCard.setVisibility(View.GONE);
                            }

                            // The server's errmsg is toasted on success and failure alike; any
                            // JSON parse failure drops into the catch, shows no toast, and leaves
                            // photoPath unchanged.
                            showToast(jsonObject.getString("errmsg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Loads the card already on record for the stored uuid. Only imgUrl is set here, not
     * photoPath, so a card fetched this way cannot be resubmitted without a new upload; photoPath
     * stays empty and onClick refuses.
     */
    private void getData(){
        CustomProgress.show(this, "请稍候...", true, null);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=user.authInfo");
        postFormBuilder.params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("团队列表："+e.toString());
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("个人认证："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        JSONObject rstJson = jsonObject.getJSONObject("rst");
                        imgUrl = rstJson.getString("visitingCard");

                        // An empty visitingCard leaves the default image and the card hint
                        // visible.
                        if(!TextUtils.isEmpty(imgUrl)){
                            setData(imgUrl);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is hidden after parsing, even when the JSON is malformed.
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Sends photoPath as visitingCard for the stored uuid; onClick calls this only once photoPath
     * holds the uploaded URL. Errno "0" finishes the activity, and any other errno leaves the
     * screen open without a message.
     */
    private void updataAuth(){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("visitingCard", photoPath);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=user.updateAuthInfo");
        postFormBuilder.params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log("编辑个人认证："+e.toString());
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("编辑个人认证："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
            }
        });
    }

    /**
     * Resolves the card URL through BaseContent.getCompleteImageUrl and loads it into the image
     * view, with icon_placehoder while loading and icon_empty on failure, after hiding the hint
     * layout.
     */
    private void setData(String imgUrl){
        llCard.setVisibility(View.GONE);
        // load image
        Glide.with(this)
                .load(BaseContent.getCompleteImageUrl(imgUrl))
                .apply(GlideUtils.defOptions()
                    .placeholder(R.drawable.icon_placehoder)
                    .error(R.drawable.icon_empty)
                    .dontAnimate())
                .into(update);
    }

    @Override
    public void addListener() {
        // Both views route to onClick below, which tells them apart by view id.
        btn_common.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_update:
                chooseDialogFragment.show(getSupportFragmentManager(),"ChooseDialogFragment");
                break;
            case R.id.btn_common:
                // photoPath equals imgUrl only after the upload has returned the server URL.
                if(TextUtils.isEmpty(photoPath) || !TextUtils.equals(photoPath, imgUrl)){
                    showToast("请上传名片");
                    return;
                }
                updataAuth();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 96 and 97 are the ones the dialog in initData passes; the base class sees every
        // result first, and other codes get no further handling here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(96 == requestCode){
            // After the camera grant this branch places avatars.jpg under FileUtils.SDPATHCLIP,
            // while the initData callback uses SDPATH3; later steps read whichever path imagePath
            // holds.
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;

                    File fDir = new File(imagePath);
                    if (!fDir.exists()) {
                        fDir.mkdirs();
                    }
                    imagePath = imagePath+"avatars.jpg";
                    File file=new File(imagePath);
                    if(!file.exists()){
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
        }else if(97 == requestCode){
            // Storage grant: the same file setup runs, then the single-image picker opens under
            // PHOTO_ZOOM.
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;

                    File fDir = new File(imagePath);
                    if (!fDir.exists()) {
                        fDir.mkdirs();
                    }
                    imagePath = imagePath+"avatars.jpg";
                    File file=new File(imagePath);
                    if(!file.exists()){
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(PersonalAuthActivity.this,TestPicActivity.class);
                    intent.putExtra("isSingle",true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    /**
     * Handles three request codes. A crop result shows imagePath's bitmap, PHOTO_ZOOM compresses
     * the picked file, and TAKE_PICTURE compresses the shot at imagePath; both compress paths end
     * in toService.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //同意裁剪
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A null result means no crop data came back, and the view is left unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(null!=result){
                update.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_ZOOM://相册返回数据的处理
                // Only result code 0x17 with non-null data is handled; the picked file's path is
                // read from the "uri" extra.
                if(resultCode==0x17){
                    if (data != null) {
                        // THIRD_GEAR compression; the compressed file, not the picked original, is
                        // what gets uploaded.
                        Luban.compress(PersonalAuthActivity.this, new File(data.getExtras().getString("uri")))
                                .putGear(Luban.THIRD_GEAR)
                                .launch(new OnCompressListener() {

                                    @Override
                                    public void onStart() {
                                        // The progress dialog is not cancelable; it is closed in
                                        // onSuccess or onError.
                                        CustomProgress.show(PersonalAuthActivity.this, "加载中...", false, null);
                                        File file = new File(imagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        CustomProgress.hideProgress();
                                        showToast("图片压缩失败");
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // The dialog may already be gone, so it is hidden only if
                                        // it is showing.
                                        if (CustomProgress.dialogIshowing()) {
                                            CustomProgress.hideProgress();
                                        }
                                        Uri newUri = Uri.fromFile(new File(imagePath));
                                        long imgSize = file.length(); // 图片大小
                                        // Unlike the camera branch, photoPath is not set here;
                                        // toService fills it from the server response.
                                        toService(file.getAbsolutePath());
                                    }
                                });
                    }
                }
                break;
            case TAKE_PICTURE:// 当选择拍照时调用
                // RESULT_OK means the camera wrote to imagePath, which was set before TakePicture.
                if(resultCode==RESULT_OK){
                    // 将保存在本地的图片压缩后上传
                    Luban.compress(PersonalAuthActivity.this, new File(imagePath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {

                                @Override
                                public void onStart() {
                                    CustomProgress.show(PersonalAuthActivity.this, "加载中...", false, null);
                                    File file = new File(imagePath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    CustomProgress.hideProgress();
                                    showToast("图片压缩失败");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    Uri newUri = Uri.fromFile(new File(imagePath));
                                    long imgSize = file.length(); // 图片大小
                                    // photoPath briefly holds the local path. Since that differs
                                    // from imgUrl, submit is refused until the upload response
                                    // replaces both with the server URL; if the upload fails,
                                    // submit stays refused.
                                    photoPath=file.getAbsolutePath();
                                    toService(photoPath);
                                }
                            });
                }

                break;
        }
    }

}
