/*
 * Lets the user view and edit their profile card fields and avatar, and posts the result to the
 * server. initData either fills the form from a "bean" intent extra or fetches it in getData, and
 * it builds the chooser dialog that starts the camera or the TestPicActivity picker once
 * permission is granted. onActivityResult compresses camera shots with Luban, crops either source
 * to an oval into the imagePath file, and uploads the crop. Saving validates the fields, uploads
 * the avatar first when imagePath differs from initImagePath, then setData posts everything. On
 * the first-time flow it goes on to getCircleList, which routes to RecommendCircleActivity or
 * MainActivity.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.activity.common.PersonalAuthActivity;
import com.zalbero.shuangchuang.activity.common.RecommendCircleActivity;
import com.zalbero.shuangchuang.activity.main.MainActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.bean.PersonalDetailBean;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.FileUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.dialog.ChooseDialogFragment;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */
public class EditPersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    private EaseTitleBar mTitleBar;
    private CircleImageView mImageHead;//头像
    private LinearLayout mActivityPersonalInfoLinearLayoutPortrait;
    private LinearLayout mActivityPersonalInfoLinearLayoutName;
    private LinearLayout mActivityPersonalInfoLinearLayoutPerson;
    private EditText mEdtPersonalInfoPhone;//手机号
    private EditText mEdtPersonalInfoCompany;//公司全称
    private EditText mEdtPersonalInfoCompanyShort;//公司简称
    private EditText mEdtPersonalInfoPlace;//职务
    private EditText mEdtPersonalInfoAddress;//地址
    private EditText mEdtPersonalInfoEmail;//邮箱
    private EditText mEdtPersonalInfoName;//姓名
    private Button mBtnPersonalInfoSave;//保存
    /**
     * Built in initData with two options. Shown from onClick when the portrait row is tapped.
     */
    private ChooseDialogFragment chooseDialogFragment;//拍照
    /**
     * Comes from the "bean" intent extra, or from the getData response when no extra was passed.
     */
    private PersonalDetailBean mPersonalBean;
    /**
     * Holds either the server avatar path copied in initInfo or the local crop target file set
     * once a chooser option gets permission. The save handlers compare it with initImagePath to
     * decide whether an upload is needed.
     */
    private String imagePath;
    /**
     * Request code for the TestPicActivity picker. The picker reports success with result code 23,
     * not RESULT_OK.
     */
    public static final int PHOTO_ZOOM = 0; // 缩放
    /**
     * Request code for the system camera. The result is read from photoPath.
     */
    public static final int TAKE_PICTURE = 1;  //拍照
    public static final int PHOTO_RESULT = 2;
    /**
     * Camera output file set by TakePicture and read back in onActivityResult. It sits in a
     * different directory from imagePath, so the raw photo and the crop never share a file.
     */
    private String photoPath;//拍照路径
    /**
     * Read once from the "firstSelect" extra, defaulting to false. It decides the title, whether a
     * back arrow is wired, and what happens after a successful save.
     */
    private boolean firstSelect;//是否是第一次 完善信息
    /**
     * The avatar path as loaded from the server. It stays null when no profile was loaded, so any
     * non-empty imagePath then counts as changed.
     */
    private String initImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views are already inflated if the base
        // onCreate reaches findViewById.
        setContentView(R.layout.activity_edit_personal);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only finds views and wires the save button. The three row layouts get their listeners in
        // addListener.
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mImageHead = (CircleImageView) findViewById(R.id.activity_personal_info_circleImageView);
        mActivityPersonalInfoLinearLayoutPortrait = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_portrait);
        mActivityPersonalInfoLinearLayoutName = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_name);
        mActivityPersonalInfoLinearLayoutPerson = (LinearLayout) findViewById(R.id.activity_personal_info_linearLayout_person);
        mEdtPersonalInfoPhone = (EditText) findViewById(R.id.edt_personal_info_phone);
        mEdtPersonalInfoCompany = (EditText) findViewById(R.id.edt_personal_info_company);
        mEdtPersonalInfoCompanyShort = (EditText) findViewById(R.id.edt_personal_info_company_short);
        mEdtPersonalInfoPlace = (EditText) findViewById(R.id.edt_personal_info_place);
        mEdtPersonalInfoAddress = (EditText) findViewById(R.id.edt_personal_info_address);
        mEdtPersonalInfoEmail = (EditText) findViewById(R.id.edt_personal_info_email);
        mEdtPersonalInfoName = (EditText) findViewById(R.id.edt_personal_info_name);
        mBtnPersonalInfoSave = (Button) findViewById(R.id.btn_personal_info_save);
        mBtnPersonalInfoSave.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // On the first-time flow only the title changes and leftBack is never called. So only the
        // edit flow gets the back action on the title bar.
        firstSelect = getIntent().getBooleanExtra("firstSelect",false);
        if(firstSelect) {
            mTitleBar.setTitle("完善基本信息");
        }else {
            mTitleBar.setTitle("编辑资料");
            mTitleBar.leftBack(this);
        }
        mTitleBar.setRightText("保存");
        // The title-bar save checks seven fields in a fixed order, and the first empty one shows
        // its toast and stops. The button handler in onClick checks only name and phone.
        mTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEdtPersonalInfoName.getText().toString())) {
                    showToast("请填写昵称");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoPhone.getText().toString())) {
                    showToast("请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoCompany.getText().toString())) {
                    showToast("请填写公司全称");
                    return;
                }
                if(TextUtils.isEmpty(mEdtPersonalInfoCompanyShort.getText().toString())) {
                    showToast("请填写公司简称");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoAddress.getText().toString())) {
                    showToast("请填写地址");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoEmail.getText().toString())) {
                    showToast("请填写邮箱");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoPlace.getText().toString())) {
                    showToast("请填写职位");
                    return;
                }
                // Avatar decision. An empty imagePath sends no avatar field. A path different from
                // initImagePath is uploaded first, and setData then runs from the upload callback.
                // An equal path resends the server value. Example: the bean gives "x.jpg", the
                // user taps "拍照", and imagePath becomes SDPATHCLIP plus "avatars.jpg", which
                // differs, so toService uploads it.
                if(TextUtils.isEmpty(imagePath)){
                    setData(null,null);
                }else {
                    if(!imagePath.equals(initImagePath)) {
                        toService(imagePath);
                    }else {
                        setData("avatar",initImagePath);
                    }
                }
            }
        });
        // A passed-in bean skips the network fetch entirely.
        mPersonalBean = (PersonalDetailBean)getIntent().getSerializableExtra("bean");
        if(mPersonalBean != null) {
            initInfo(mPersonalBean);
        }else {
            getData();
        }
        chooseDialogFragment = new ChooseDialogFragment();
        // selectedTag is the index into the option array: 0 takes a photo, 1 picks from the album.
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择" }, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int selectedTag) {
                switch (selectedTag) {
                    case 0:
                        // Request code 96 is matched again in onRequestPermissionsResult, which
                        // repeats this onSuccess body for when permission is granted through the
                        // system dialog.
                        PermissionUtils.requstActivityCaramer(EditPersonalInfoActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // The directory is created first, then an empty target file. The
                                // cropper's output Uri therefore points at an existing file. The
                                // fixed name "avatars.jpg" means every selection overwrites the
                                // same file.
                                imagePath = FileUtils.SDPATHCLIP;
                                File imageFile = new File(imagePath);
                                if (!imageFile.exists()) {
                                    imageFile.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Called only after imagePath has been reset to the local crop
                                // target, so the later crop writes there.
                                TakePicture();
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });

                        break;
                    case 1: {
                        // Request code 97 is matched in onRequestPermissionsResult, which repeats
                        // this body after a system-dialog grant.
                        PermissionUtils.requstAcivityStorage(EditPersonalInfoActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                imagePath = FileUtils.SDPATHCLIP;
                                File imageFile = new File(imagePath);
                                if (!imageFile.exists()) {
                                    imageFile.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File file = new File(imagePath);
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // isSingle asks the picker for one image. Its result comes back
                                // under PHOTO_ZOOM and is handled in onActivityResult.
                                Intent photoCorp = new Intent(EditPersonalInfoActivity.this, TestPicActivity.class);
                                photoCorp.putExtra("isSingle", true);
                                startActivityForResult(photoCorp, PHOTO_ZOOM);
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });

                    }
                    break;
                }
            }
        });
    }

    /**
     * Fetches the current card with the shared business params and tags the request with this
     * activity, so onDestroy can cancel it. A network error only hides the progress dialog, which
     * leaves the form empty.
     */
    private void getData(){
        CustomProgress.show(this, "请等待...", true, null);
        OkHttpUtils
                .post()
                .url("https://api.example/api.php?m=visitingcard.detail")
                .params(Z_RequestParams.getMyBusinessParams())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.hideProgress();
                e.printStackTrace();
            }

            @Override
            public void onResponse(final String response, int i) {
                LogUtils.e("==========我的名片", response);
                CustomProgress.hideProgress();
                // The parsing and view updates are wrapped in runOnUiThread, so the EditTexts are
                // touched on the UI thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only errno "0" fills the form from "rst". Any other code shows the
                            // server's errmsg and leaves the fields as they were.
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                mPersonalBean = FastJsonUtils.parseObject(object.getString("rst"), PersonalDetailBean.class);
                                initInfo(mPersonalBean);
                            }else {
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // A response that isn't valid JSON, or lacks a key, falls back to
                            // prefilling just the phone number from saved login data.
                            initInfo(null);
                        }
                    }
                });
            }
        });
    }
    /**
     * With a null bean, only the phone field is filled, from preferences, and imagePath stays
     * untouched. Otherwise every field is copied. imagePath and initImagePath get the same server
     * avatar, so saving without picking a new image skips the upload.
     */
    private void initInfo(PersonalDetailBean bean){
        if(bean == null){
            String mobile = MyApplication.getInstance().getBaseSharePreference().checkLoginPhone(null,2);
            mEdtPersonalInfoPhone.setText(mobile);
            return;
        }
        mEdtPersonalInfoAddress.setText(bean.getAddress());
        mEdtPersonalInfoCompany.setText(bean.getCompanyName());
        mEdtPersonalInfoEmail.setText(bean.getEmail());
        mEdtPersonalInfoName.setText(bean.getFullname());
        mEdtPersonalInfoPhone.setText(bean.getTel());
        mEdtPersonalInfoPlace.setText(bean.getJob());
        mEdtPersonalInfoCompanyShort.setText(bean.getCompanyShortName());
        imagePath = bean.getAvatar();
        initImagePath = imagePath;
        // Relative avatar paths are turned into full URLs by BaseContent. The default head
        // drawable shows while loading and on failure.
        Glide.with(EditPersonalInfoActivity.this).load(BaseContent.getCompleteImageUrl(imagePath)).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mImageHead);
    }

    /**
     * 拍照 先指定拍照保存的路径
     */
    public void TakePicture() {

        // Creates the camera directory if needed. The photo file itself is not created here; the
        // camera app writes it.
        photoPath = FileUtils.SDPATH2;
        File fileSDPATH2 = new File(photoPath);
        if (!fileSDPATH2.exists()) {
            fileSDPATH2.mkdirs();
        }
        photoPath = photoPath + "avatars.jpg";
        File fileInfo = new File(photoPath);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //7.0适配
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri
                .fromFile(fileInfo) : FileProvider.getUriForFile(EditPersonalInfoActivity.this, "com.zalbero.bookhome.fileProvider", fileInfo));
        startActivityForResult(intent, TAKE_PICTURE);

    }

    /**
     * 上传
     * @param path
     */
    public void toService(String path) {
        // A missing file returns silently: nothing is saved and no progress is shown. imagePath
        // always names an existing file after the chooser runs, so this mainly covers paths that
        // came from the server.
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        long length = file.length();
        // The chooser creates an empty target file before any crop. A zero length therefore means
        // no crop was written, for example when the crop was cancelled. The save then goes ahead
        // with the old server avatar, or with no avatar field when none was loaded.
        if (length == 0) {
            setData(TextUtils.isEmpty(initImagePath) ? null : "avatar", initImagePath);
            return;
        }
        CustomProgress.show(this, "上传中...", true, null);
        // Sends only the last path segment as the upload filename. Example: ".../clip/avatars.jpg"
        // gives "avatars.jpg". A path with no "/" gives lastIndexOf -1, so the whole string is
        // kept.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        OkHttpUtils.post().url("https://api.example/kindeditor/php/uploadApi.php?mode=3").addFile("imgFile", filename, file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed upload shows a toast and stops, and the profile fields are not saved.
                LogUtils.e("===============", e.getMessage());
                CustomProgress.hideProgress();
                showToast("上传失败");

            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============上传头像", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        // On success the new avatar is shown using the application context, the
                        // returned url is stored in preferences, and the profile save continues
                        // with that url as "avatar". A non-zero errno shows errmsg and saves
                        // nothing.
                        Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(object.getString("url"))).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mImageHead);
                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(object.getString("url"));
                        setData("avatar",object.getString("url"));
                    }else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
    /**
     * A null name leaves out the avatar field, so the profile is posted without one. A
     * LinkedHashMap keeps insertion order, so the logged map and the form fields keep the avatar
     * first, then ids, then the form values.
     */
    public void setData(String name,String value){
        // On success this dialog stays up while getCircleList runs, and that method's callbacks
        // hide it.
        CustomProgress.show(this, "请稍后...", true, null);
        HashMap<String,String> params = new LinkedHashMap<>();
        if(name!=null){
            params.put(name,value);
        }
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("companyName", mEdtPersonalInfoCompany.getText().toString());
        params.put("companyShortName", mEdtPersonalInfoCompanyShort.getText().toString());
        params.put("fullname", mEdtPersonalInfoName.getText().toString());
        params.put("tel", mEdtPersonalInfoPhone.getText().toString());
        params.put("address", mEdtPersonalInfoAddress.getText().toString());
        params.put("email", mEdtPersonalInfoEmail.getText().toString());
        params.put("job", mEdtPersonalInfoPlace.getText().toString());
        LogUtils.e("+++++",params.toString());
        // Tagged with this activity, so onDestroy cancels the request if the screen closes before
        // it returns.
        OkHttpUtils.post().url("https://api.example/api.php?m=visitingcard.editInfo").tag(this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
                showToast("保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========更改信息", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On errno "0", five of the form values are cached in preferences; email and
                    // job are not. The first-time flow then looks up circles. The edit flow shows
                    // the server message and closes the screen.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        MyApplication.getInstance().getBaseSharePreference().saveCompanyName(mEdtPersonalInfoCompany.getText().toString());
                        MyApplication.getInstance().getBaseSharePreference().saveCompanyShortName(mEdtPersonalInfoCompanyShort.getText().toString());
                        MyApplication.getInstance().getBaseSharePreference().saveRealname(mEdtPersonalInfoName.getText().toString());
                        MyApplication.getInstance().getBaseSharePreference().saveUserPhone(mEdtPersonalInfoPhone.getText().toString());
                        MyApplication.getInstance().getBaseSharePreference().saveAddress(mEdtPersonalInfoAddress.getText().toString());
                        if(firstSelect){
                            getCircleList();
                        }else {
                            showToast(jsonObject.getString("errmsg"));
                            finish();
                        }
                    }else {
                        showToast(jsonObject.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /** 获取匹配的圈子列表
     */
    private void getCircleList() {
        // Matches circles by the short company name as keyword, with type "1". This request
        // carries no tag, so onDestroy does not cancel it.
        OkHttpUtils.post().url("https://api.example/api.php?m=circle.getlist")
                .addParams("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId())
                .addParams("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId())
                .addParams("keyword", mEdtPersonalInfoCompanyShort.getText().toString())
                .addParams("type", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============", e.getMessage());
                CustomProgress.hideProgress();

            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============推荐圈子", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                        List<RecommendCircleBean> beanList = FastJsonUtils.getObjectsList(jsonObject.getString("rst"), RecommendCircleBean.class);
                        // A non-empty list opens RecommendCircleActivity with the list as a
                        // Serializable extra and tag true. A null or empty list goes straight to
                        // MainActivity. Both branches finish this screen.
                        if (beanList != null && beanList.size() > 0) {
                            Intent intent = new Intent(EditPersonalInfoActivity.this, RecommendCircleActivity.class);
                            intent.putExtra("bean", (Serializable) beanList);
                            intent.putExtra("tag", true);
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }else {
                        // A non-zero errno shows errmsg and keeps the user on this screen with the
                        // data already saved.
                        showToast(jsonObject.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
    @Override
    public void addListener() {
        // The name row has no case in onClick, so taps on it do nothing. The save button's
        // listener is set in initView.
        mActivityPersonalInfoLinearLayoutPortrait.setOnClickListener(this);
        mActivityPersonalInfoLinearLayoutName.setOnClickListener(this);
        mActivityPersonalInfoLinearLayoutPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens PersonalAuthActivity without passing any data.
            case R.id.activity_personal_info_linearLayout_person://完善信息
                startActivity(PersonalAuthActivity.class);
                break;
            case R.id.activity_personal_info_linearLayout_portrait://编辑头像
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            // Checks only name and phone, unlike the title-bar handler, then makes the same avatar
            // decision: none, upload, or resend the unchanged server path.
            case R.id.btn_personal_info_save:
                if (TextUtils.isEmpty(mEdtPersonalInfoName.getText().toString())) {
                    showToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPersonalInfoPhone.getText().toString())) {
                    showToast("请填写手机号");
                    return;
                }
                if(TextUtils.isEmpty(imagePath)){
                    setData(null,null);
                }else {
                    if(!imagePath.equals(initImagePath)) {
                        toService(imagePath);
                    }else {
                        setData("avatar",initImagePath);
                    }
                }
                break;
        }
    }
    /**
     * Crops with a fixed 500:500 ratio in an oval frame, with flipping turned off. The result is
     * written to imgUridest, which callers always set to the imagePath file. The result returns to
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void roundClip(Uri originUri, Uri imgUridest) {
        CropImage.activity(originUri)
                .setAspectRatio(500, 500)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setOutputUri(imgUridest)
                .setAllowFlipping(false)
                .start(this);
    }
    /**
     * 保存图片到指定路径
     *
     * @param name
     * @param bConvas
     */
    public void saveMyBitmap(String name, Bitmap bConvas) throws IOException {
        // Overwrites or creates the file at name and writes the bitmap as PNG. The quality
        // argument of 100 has no effect for PNG. An IOException from createNewFile reaches the
        // caller, while FileNotFoundException is only logged.
        File f = new File(name);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bConvas.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            LogUtils.i("错误", e.toString());
        }

    }

    /**
     * 上传
     */
    public void toService() {
        // Uploads the crop at imagePath. On success it only shows and caches the returned url. It
        // neither calls setData nor updates imagePath or initImagePath, so a later save still sees
        // a changed path and uploads the file again through toService(path).
        File file = new File(imagePath);
        // Unlike toService(path), there is no zero-length check, so an empty file would still be
        // posted.
        if (!file.exists()) {
            return;
        }
        long length = file.length();
        CustomProgress.show(EditPersonalInfoActivity.this, "上传中...", true, null);
        String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);

        OkHttpUtils.post().url("https://api.example/kindeditor/php/uploadApi.php?mode=3").addFile("imgFile", filename, file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============", e.getMessage());
                CustomProgress.hideProgress();

            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.hideProgress();
                LogUtils.e("===============上传头像", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.getString("errno"), "0")) {
                        Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(object.getString("url"))).apply(GlideUtils.defOptions().placeholder(R.drawable.mine_head).error(R.drawable.mine_head).dontAnimate()).into(mImageHead);
                        MyApplication.getInstance().getBaseSharePreference().saveAvatar(object.getString("url"));

                    } else {
                        // A non-zero errno shows errmsg. The preview and the cached avatar keep
                        // their old values.
                        showToast(object.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropper writes its output to imagePath, so any successful crop that returns a
        // result is uploaded here, before the switch below runs.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && CropImage.getActivityResult(data) != null) {
            toService();
        }
        // Runs after the crop upload above, so the upload starts before the base class sees the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        Uri imgUri;
        switch (requestCode) {

            case PHOTO_ZOOM:
                // The picker signals success with result code 23 and returns the chosen file's
                // path in the "uri" extra. That file is cropped into the imagePath file.
                if (resultCode == 23) {//选择图
                    if (data != null) {
                        File file = new File(data.getExtras().getString("uri"));
                        imgUri = Uri.fromFile(new File(imagePath));
                        roundClip(Uri.fromFile(file), imgUri);
                    }
                }
                break;
            case TAKE_PICTURE:    //拍摄照片
                if (resultCode == RESULT_OK) {
                    // Luban is given compression level THIRD_GEAR. The compressed file, not the raw
                    // photo, is what gets cropped.
                    Luban.compress(this, new File(photoPath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // Shows a progress dialog that can't be cancelled while Luban
                                    // compresses the photo. imagePath already names the file
                                    // created by the chooser at this point.
                                    CustomProgress.show(EditPersonalInfoActivity.this, "加载中...", false, null);
                                    File imageFile = new File(imagePath);
                                    if (!imageFile.exists()) {
                                        imageFile.mkdirs();
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {

                                    // Hides the dialog only if it is still showing, then crops the
                                    // compressed file into imagePath.
                                    if (CustomProgress.dialogIshowing())
                                        CustomProgress.hideProgress();
                                    Uri srcUri = Uri.fromFile(file);
                                    Uri imgUri = Uri.fromFile(new File(imagePath));
                                    roundClip(srcUri, imgUri);


                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a compression failure no crop starts, so the imagePath
                                    // file stays empty and a later save takes the zero-length
                                    // branch of toService(path).
                                    if (CustomProgress.dialogIshowing())
                                        CustomProgress.hideProgress();
                                }
                            });

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same request codes as initData: 96 resumes the camera path and 97 resumes the album
        // path. The onSuccess bodies repeat those in initData, so a grant from the system dialog
        // continues exactly where the direct grant would.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        imageFile.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File file = new File(imagePath);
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
            // On success this prepares the crop target exactly as the album option in initData
            // does, then opens the single-image picker.
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        imageFile.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent photoCorp = new Intent(EditPersonalInfoActivity.this, TestPicActivity.class);
                    photoCorp.putExtra("isSingle", true);
                    startActivityForResult(photoCorp, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the requests tagged with this activity, which are getData and setData. The
        // avatar uploads and the circle lookup carry no tag and are not cancelled.
        OkHttpUtils.getInstance().cancelTag(this);
        FileUtils.deleteAllDir();
    }
}
