/*
 * Lets a newly registered user fill in name, job, phone and company and set an avatar, then posts
 * the profile to the server. Tapping the portrait row opens a two-option dialog. The camera option
 * writes the photo to a file under FileUtils.SDPATH2, and the album option opens TestPicActivity.
 * onActivityResult hands the resulting file path to toService, which uploads the image and, on
 * success, shows it and calls setData to post the whole form with the avatar URL. The Next button
 * also posts the form through setData and moves on to RecommendCircleActivity without waiting for
 * that reply.
 */
package com.zalbero.shuangchuang.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView, initData and addListener override base-class hooks and are not called from within this
 * class. addListener uses mBtnCommon from initView, and onClick uses chooseDialogFragment from
 * initData. Both of those must therefore have run before the first click arrives.
 */
public class RegisterEditInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TitleBar
     */
    private EaseTitleBar mTitleBar;
    /**
     * 头像
     */
    private CircleImageView mImageHead;

    /**
     * 名字
     */
    private EditText mEdtPersonalInfoName;
    /**
     * 职位
     */
    private EditText mEdtPersonalInfoPlace;

    private EditText mEdtPersonalInfoPhone;

    private EditText mEdtPersonalInfoCompany;

    private LinearLayout mActivityPersonalInfoLinearLayoutPortrait;

    private LinearLayout mActivityPersonalInfoLinearLayoutName;

    private LinearLayout mActivityPersonalInfoLinearLayoutPhone;

    private LinearLayout mActivityPersonalInfoLinearLayoutCompany;

    private LinearLayout mActivityPersonalInfoLinearLayoutPlace;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: PHOTO_ZOOM is used
     * for the album picker and TAKE_PICTURE for the camera.
     */
    public static final int PHOTO_ZOOM = 0;
    public static final int TAKE_PICTURE = 1; // 拍照
    public static final int PHOTO_RESULT = 2;// 结果

    private Button mBtnCommon;

    /**
     * Set by both dialog options to the avatars.jpg file under FileUtils.SDPATHCLIP. Its folder
     * and an empty file are created if they are missing.
     */
    private String imagePath;

    /**
     * Camera output file. TakePicture sets it before the camera starts, and onActivityResult reads
     * it back for a TAKE_PICTURE result.
     */
    private String photoPath;

    private ChooseDialogFragment chooseDialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_edit_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mImageHead = (CircleImageView) findViewById(R.id.activity_personal_info_circleImageView);
        mEdtPersonalInfoName = (EditText) findViewById(R.id.edt_personal_info_name);
        mEdtPersonalInfoPlace = (EditText) findViewById(R.id.edt_personal_info_place);
        mEdtPersonalInfoPhone = (EditText) findViewById(R.id.edt_personal_info_phone);
        mEdtPersonalInfoCompany = (EditText) findViewById(R.id.edt_personal_info_company);
        mActivityPersonalInfoLinearLayoutPortrait = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_portrait);
        mActivityPersonalInfoLinearLayoutName = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_name);
        mActivityPersonalInfoLinearLayoutPhone = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_phone);
        mActivityPersonalInfoLinearLayoutCompany = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_company);
        mActivityPersonalInfoLinearLayoutPlace = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_place);

        mBtnCommon = (Button) findViewById(R.id.btn_common);
        mBtnCommon.setText("下一步");

        mTitleBar.setTitle("完善基本信息");
        mTitleBar.leftBack(this);
        mTitleBar.setLeftImageResource(R.drawable.login_close);
    }

    @Override
    public void initData() {

        // Built once here and reused by every portrait tap in onClick.
        chooseDialogFragment = new ChooseDialogFragment();

        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int position) {


                // position indexes the option array above: 0 is take a photo, 1 is choose from the
                // phone album.
                switch (position) {
                    case 0:

                        // 96 and 97 are the permission request codes for the camera and storage
                        // checks. onSuccess runs only after the check passes, and cancelling the
                        // permission dialog does nothing.
                        PermissionUtils.requstActivityCaramer(RegisterEditInfoActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {

                                imagePath = FileUtils.SDPATHCLIP;

                                File file = new File(imagePath);

                                // The folder is made while imagePath still holds only the folder,
                                // because the file name is appended to the same string right
                                // after.
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                imagePath += "avatars.jpg";

                                File file1 = new File(imagePath);

                                if (!file1.exists()) {
                                    try {
                                        // An IOException here is only printed, and the camera is
                                        // still launched.
                                        file1.createNewFile();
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
                        PermissionUtils.requstAcivityStorage(RegisterEditInfoActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {

                                imagePath = FileUtils.SDPATHCLIP;
                                File file = new File(imagePath);

                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                imagePath += "avatars.jpg";

                                File file1 = new File(imagePath);

                                if (!file1.exists()) {
                                    try {
                                        file1.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // isSingle asks the picker for one image. Its result comes back
                                // under request code PHOTO_ZOOM.
                                Intent intent = new Intent(RegisterEditInfoActivity.this, TestPicActivity.class);
                                intent.putExtra("isSingle", true);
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

    @Override
    public void addListener() {
        // Only the Next button and the portrait row get click listeners; the name, phone, company
        // and job rows have none.
        mBtnCommon.setOnClickListener(this);
        mActivityPersonalInfoLinearLayoutPortrait.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_common:
                // Passing email with an empty value matches what setData writes for email anyway,
                // so this posts only the typed fields and no avatar key. RecommendCircleActivity
                // starts as soon as the request is queued, before any reply.
                setData("email", "");
                startActivity(RecommendCircleActivity.class);
                break;
            case R.id.activity_personal_info_linearLayout_portrait:
                chooseDialogFragment.show(getSupportFragmentManager(), "chooseDialog");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because EXTRA_OUTPUT was set, a camera result carries no image data, so the file at
        // photoPath is uploaded instead. The album picker signals success with result code 23 and
        // puts the chosen file path in its uri extra.
        if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE) {
            toService(photoPath);
        } else if (resultCode == 23 && requestCode == PHOTO_ZOOM && data != null) {
            toService(data.getStringExtra("uri"));
        }

    }

    public void TakePicture() {

        // photoPath first holds the folder so the folder can be created, then gets avatars.jpg
        // appended. Each new photo therefore overwrites the same file.
        photoPath = FileUtils.SDPATH2;

        File file = new File(photoPath);

        if (!file.exists()) {
            file.mkdirs();
        }

        photoPath += "avatars.jpg";

        File file1 = new File(photoPath);

        //启动相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //指定存放拍摄的照片的位置 如果在intent中指定了EXTRA_OUTPUT，
        // 那么数据将不会通过Intent返回，而是放在这个指定的Uri位置。7.0以下用Uri.fromFile，以上用FileProvider
        Uri uri = null;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file1);
        } else {
            // The authority string must match a FileProvider declared in the manifest, otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, "com.zalbero.bookhome.fileProvider", file1);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //以startActivityForResult的方法启动 指定Intent和返回码 最后一个参数为用户指定码，用于标志哪个Intent的返回结果
        startActivityForResult(intent, TAKE_PICTURE);
    }


    /**
     * Uploads the file at path as the multipart field imgFile. On an errno of "0" it shows the
     * returned url in the head view, stores it as the saved avatar and posts it through setData;
     * any other errno shows errmsg as a toast. A missing file returns before the progress dialog
     * appears.
     */
    public void toService(String path) {
        File file = new File(path);

        if (!file.exists()) {
            return;
        }

        long size = file.length();

        CustomProgress.show(RegisterEditInfoActivity.this, "上传中...", true, null);
        // The upload file name is the text after the last slash, so /a/b/avatars.jpg gives
        // avatars.jpg. A path with no slash gives the whole path, since lastIndexOf returns -1 and
        // -1 + 1 is 0.
        OkHttpUtils.post().url("https://bookhome.example/kindeditor/php/uploadApi.php?mode=2").addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============", e.getMessage());
                // The progress dialog is hidden on both the error and the response path, so it
                // does not stay up after the upload ends.
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============上传头像", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString converts a numeric errno to text, so both 0 and "0" in the JSON
                    // match here.
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {

                        // Glide loads the url after BaseContent.getCompleteImageUrl has processed
                        // it, while the raw url is what gets saved and sent to setData. Loading
                        // with the application context keeps the request from being tied to this
                        // activity's lifecycle.
                        Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(jsonObject.getString("url"))).apply(GlideUtils.defOptions().placeholder(R.color.bacground_gray).error(R.drawable.icon_image).dontAnimate()).into(mImageHead);

                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(jsonObject.getString("url"));

                        setData("avatar", jsonObject.getString("url"));

                    } else {
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts the full profile form. The caller's key and value go first, then the user id and uuid
     * from shared preferences, the four text fields and fixed defaults. Because the map is a
     * LinkedHashMap, a key that repeats one of the fixed names keeps its first position but takes
     * the later value. For example, setData("email", x) always sends an empty email.
     */
    public void setData(String key, String value) {
        HashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put(key, value);
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("fullname", mEdtPersonalInfoName.getText().toString());
        map.put("job", mEdtPersonalInfoPlace.getText().toString());
        map.put("tel", mEdtPersonalInfoPhone.getText().toString());
        map.put("companyName", mEdtPersonalInfoCompany.getText().toString());
        map.put("email", "");
        map.put("companyShortName", "");
        map.put("address", "");
        map.put("isShowCircle", "0");
        map.put("circleid", "0");

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://bookhome.example/api.php?m=visitingcard.editInfo").tag(this);
        postFormBuilder.params(map).build().execute(new StringCallback() {


            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========更改信息", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success only the company name is cached locally. errmsg is shown as a
                    // toast whether errno is "0" or not.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        MyApplication.getInstance().getBaseSharePreference().saveCompanyName(mEdtPersonalInfoCompany.getText().toString());
                    }
                    showToast(jsonObject.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored: no toast is shown and nothing is saved.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
