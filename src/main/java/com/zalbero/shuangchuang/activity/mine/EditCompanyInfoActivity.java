/*
 * Lets a user fill in and submit company certification details for the circle id kept in the
 * shared preferences. On start it fetches any saved record, fills the form, and makes it read-only
 * when the auth status is "1". A license photo comes from the camera or a single-image picker
 * after a permission check. The photo is compressed with Luban and uploaded, and the returned URL
 * is kept in photoPath. A region picker fills industryId, industry1 and industry2, and the save
 * button validates the fields before posting them with stored user identifiers; tagged requests
 * are cancelled in onDestroy.
 */
package com.zalbero.shuangchuang.activity.mine;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.BigImageActivity;
import com.zalbero.shuangchuang.activity.circle.activity.SelectHangYeActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.ImageBean;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成企业认证
 */

public class EditCompanyInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Request code for the single-image picker; onActivityResult only acts on it when the picker
     * answers with result code 23 and an "uri" extra.
     */
    public static final int PHOTO_ZOOM = 0;
    /**
     * Request code for the system camera; the photo is written to imagePath, which TakePicture
     * passes as EXTRA_OUTPUT.
     */
    public static final int TAKE_PICTURE = 1;
    /**
     * Request code that onActivityResult accepts but handles with no action.
     */
    public static final int PHOTO_RESULT = 2;
    private Button mBtnCompanyInfoSave;
    private ImageView mImgCompanyInfoCard;
    private CheckBox mCheckboxNew;
    private CheckBox mCheckboxComment;
    /**
     * Sent as "IDtype"; "1" or "2" by the 1-based index of the checked box in onCheckedChanged,
     * starting at "1" to match the first box.
     */
    private String license_type = "1";
    /**
     * Image sent as "img" on save. It holds the server path from the loaded record or the upload
     * response, or briefly a local compressed file after a camera shot. The card's click handler
     * previews it.
     */
    private String photoPath;
    private EaseTitleBar mTitleBar;
    private Button mBtnCompanyInfoTakePhoto;
    /**
     * Target file for camera output and crop decoding, rebuilt as a directory constant plus
     * "avatars.jpg" each time a permission succeeds.
     */
    private String imagePath;
    private ChooseDialogFragment chooseDialogFragment;
    private EditText mEdtEnterpriseName;
    private EditText mEdtLicenseNo;
    private TextView mTvLicenseAddress;
    private TextView mTvLicenseNo;
    private EditText mEdtDetailAddress;
    private EditText mEdtJuridicalPerson;
    private EditText mEdtJuridicalPersonNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_company_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        mTitleBar.leftBack(this);
        mTitleBar.setTitle("填写企业圈信息");

        // The array is filled here, not in initView, so the view fields must already be bound.
        // onCheckedChanged walks these two slots to keep the boxes mutually exclusive.
        checkBoxes[0] = mCheckboxNew;
        checkBoxes[1] = mCheckboxComment;
        checkBoxes[0].setOnCheckedChangeListener(this);
        checkBoxes[1].setOnCheckedChangeListener(this);

        chooseDialogFragment = new ChooseDialogFragment();
        // Option positions follow this array's order: 0 opens the camera, 1 opens the gallery
        // picker.
        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"}, new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
            @Override
            public void onClickOptions(int optionsPosition) {
                switch (optionsPosition) {
                    case 0:

                        // Request code 96 must match the branch in onRequestPermissionsResult,
                        // which repeats this setup when the permission is granted later through
                        // the system dialog.
                        PermissionUtils.requstActivityCaramer(EditCompanyInfoActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // The directory and an empty avatars.jpg are created before the
                                // camera starts, so TakePicture can build a URI for a file that
                                // exists. A createNewFile failure is only printed, and the camera
                                // is still launched.
                                imagePath = FileUtils.SDPATH3;

                                File dir = new File(imagePath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File imageFile = new File(imagePath);
                                if (!imageFile.exists()) {
                                    try {
                                        imageFile.createNewFile();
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

                        // Request code 97 pairs with the storage branch of
                        // onRequestPermissionsResult.
                        PermissionUtils.requstAcivityStorage(EditCompanyInfoActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                imagePath = FileUtils.SDPATH3;

                                File dir = new File(imagePath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                imagePath = imagePath + "avatars.jpg";
                                File imageFile = new File(imagePath);
                                if (!imageFile.exists()) {
                                    try {
                                        imageFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // "isSingle" asks the picker for one image. Its answer arrives
                                // under PHOTO_ZOOM in onActivityResult.
                                Intent intent = new Intent(EditCompanyInfoActivity.this, TestPicActivity.class);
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

        getCompanyInfo();
    }

    /**
     * Loads the saved certification record and fills the form. The request is tagged with this
     * activity so that onDestroy can cancel it.
     */
    private void getCompanyInfo() {

        // The progress dialog is hidden on both the error and the response path, so every outcome
        // closes it.
        CustomProgress.show(this, "请等待...", true, null);

        OkHttpUtils.post().url("https://api.example/api.php?m=circle.authInfo")
                .tag(this)
                .addParams("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid())
                .addParams("utid", MyApplication.getInstance().getBaseSharePreference().readUtid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========企业认证", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("errno");
                    // Only errno "0" fills the form. Any other code, or a body without "errno" or
                    // "rst" (a JSONException), leaves the form empty with no message.
                    if ("0".equals(code)) {

                        CompanyInfoBean bean = FastJsonUtils.parseObject(json.getString("rst"), CompanyInfoBean.class);

                        if (bean != null) {
                            setCompanyInfo(bean);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies the record into the form. With auth status "1" the fields are first made
     * non-focusable, and the photo, save and region controls are made non-clickable, so the user
     * can view the data but not change it.
     */
    private void setCompanyInfo(CompanyInfoBean companyInfoBean) {
        if(TextUtils.equals("1",companyInfoBean.getAuthStatus())){
            mBtnCompanyInfoSave.setClickable(false);
            mBtnCompanyInfoTakePhoto.setClickable(false);
            mEdtDetailAddress.setFocusable(false);
            mEdtDetailAddress.setFocusableInTouchMode(false);
            mEdtEnterpriseName.setFocusable(false);
            mEdtEnterpriseName.setFocusableInTouchMode(false);
            mEdtJuridicalPerson.setFocusable(false);
            mEdtJuridicalPerson.setFocusableInTouchMode(false);
            mEdtJuridicalPersonNo.setFocusable(false);
            mEdtJuridicalPersonNo.setFocusableInTouchMode(false);
            mEdtLicenseNo.setFocusable(false);
            mEdtLicenseNo.setFocusableInTouchMode(false);
            mTvLicenseAddress.setClickable(false);
        }
        mEdtDetailAddress.setText(companyInfoBean.getAddress());
        mEdtEnterpriseName.setText(companyInfoBean.getCompanyName());
        mEdtJuridicalPerson.setText(companyInfoBean.getLegalPerson());
        mEdtJuridicalPersonNo.setText(companyInfoBean.getLegalPersonIDCard());
        mEdtLicenseNo.setText(companyInfoBean.getNumber());
        mTvLicenseAddress.setText(companyInfoBean.getRegionStr());
        // Assigned even when empty, so tapping the card previews the server image only when one
        // exists. The value is a server path that BaseContent.getCompleteImageUrl expands before
        // loading.
        photoPath = companyInfoBean.getImg();
        if(!TextUtils.isEmpty(companyInfoBean.getImg())){

            Glide.with(EditCompanyInfoActivity.this)
                    .load(BaseContent.getCompleteImageUrl(companyInfoBean.getImg()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.icon_placehoder)
                            .error(R.drawable.icon_empty)
                            .dontAnimate())
                    .into(mImgCompanyInfoCard);
        }


    }

    @Override
    public void initView() {

        // The fields bound here are used by initData and addListener, which dereference them
        // directly.
        mTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        mCheckboxNew = (CheckBox) findViewById(R.id.checkbox_new);
        mCheckboxComment = (CheckBox) findViewById(R.id.checkbox_comment);
        mImgCompanyInfoCard = (ImageView) findViewById(R.id.img_company_info_card);
        mBtnCompanyInfoSave = (Button) findViewById(R.id.btn_company_info_save);
        mBtnCompanyInfoTakePhoto = (Button) findViewById(R.id.btn_company_info_take_photo);
        mEdtEnterpriseName = (EditText) findViewById(R.id.edt_enterprise_name);
        mEdtLicenseNo = (EditText) findViewById(R.id.edt_license_no);
        mTvLicenseAddress = (TextView) findViewById(R.id.tv_license_address);
        mTvLicenseNo = (TextView) findViewById(R.id.tv_edit_company_license_no);
        mEdtDetailAddress = (EditText) findViewById(R.id.edt_detail_address);
        mEdtJuridicalPerson = (EditText) findViewById(R.id.edt_juridical_person);
        mEdtJuridicalPersonNo = (EditText) findViewById(R.id.edt_juridical_person_no);

    }

    @Override
    public void addListener() {
        mBtnCompanyInfoTakePhoto.setOnClickListener(this);
        mBtnCompanyInfoSave.setOnClickListener(this);
        mTvLicenseAddress.setOnClickListener(this);
        // Opens the full-screen viewer only when photoPath is set, passing a one-item JSON list
        // with start index 0.
        mImgCompanyInfoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(photoPath)){
                    ImageBean bean = new ImageBean();
                    bean.setImage(photoPath);
                    List<ImageBean> imageBeans = new ArrayList<>();
                    imageBeans.add(bean);
                    BigImageActivity.startImagePagerActivity(EditCompanyInfoActivity.this, FastJsonUtils.toJSONString(imageBeans), 0);
                }
            }
        });
    }
    /**
     * Request code for the region picker. As a final int set from a constant expression it is a
     * compile-time constant, which lets onActivityResult use it as a switch case label.
     */
    private final int industryCode = 288;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_company_info_take_photo:
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;
            case R.id.btn_company_info_save:
                // Submission happens only after every required field passes checkData, which shows
                // a toast for the first missing field.
                if(checkData()) {
                    goAuthentication();
                }
                break;
            case R.id.tv_license_address:
                // "type" 2 is passed to the picker, and its first/second/third tags and ids come
                // back under industryCode.
                Intent toAddressIntent = new Intent(EditCompanyInfoActivity.this, SelectHangYeActivity.class);
                toAddressIntent.putExtra("type", 2);
                startActivityForResult(toAddressIntent, industryCode);
                break;
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first empty one. The region is tested
     * through industryId, which only a region picker result sets; the text loaded into
     * mTvLicenseAddress from the server record does not set it.
     */
    private boolean checkData() {
        if(TextUtils.isEmpty(mEdtEnterpriseName.getText().toString())){
            showToast("请填写企业名称");
            return false;
        }
        if(TextUtils.isEmpty(mEdtLicenseNo.getText().toString())){
            showToast("请填写企业统一信用代码");
            return false;
        }
        if(TextUtils.isEmpty(industryId)){
            showToast("请选择企业地址");
            return false;
        }
        if(TextUtils.isEmpty(mEdtDetailAddress.getText().toString())){
            showToast("请填写企业详细地址");
            return false;
        }
        if(TextUtils.isEmpty(mEdtJuridicalPerson.getText().toString())){
            showToast("请填写法人姓名");
            return false;
        }
        if(TextUtils.isEmpty(mEdtJuridicalPersonNo.getText().toString())){
            showToast("请填写法人身份证号");
            return false;
        }

        return true;
    }



    public void TakePicture() {
        File file = new File(imagePath);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        Uri uri;
        // 判断版本，7.0以上需要特殊处理，使用FileProvider
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this,
                    "com.zalbero.bookhome.fileProvider", file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Uploads one image as multipart field "imgFile" and returns silently if the file is missing.
     * The part's file name is the text after the last "/": "/a/b/avatars.jpg" gives "avatars.jpg",
     * and a path with no "/" gives lastIndexOf -1, so the whole string is used.
     */
    public void toService(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        long size = file.length();

        CustomProgress.show(this, "上传中...", true, null);

        // The request is not tagged, so onDestroy's cancelTag does not stop an upload in progress.
        OkHttpUtils.post().url("https://api.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile",
                        filePath.substring(filePath.lastIndexOf("/") + 1), file)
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
                        LogUtils.e("===============上传头像", response);

                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("errno");
                            // On success the returned relative "url" is both shown and stored in
                            // photoPath, replacing any local path. On failure the server's errmsg
                            // is shown and photoPath is left as it was.
                            if (TextUtils.equals(code, "0")) {

                                // Glide is bound to the application context, so the load is not
                                // tied to this activity's lifecycle.
                                Glide.with(MyApplication.getInstance())
                                        .load(BaseContent.getCompleteImageUrl(json.getString("url")))
                                        .apply(GlideUtils.defOptions()
                                                .placeholder(R.drawable.icon_placehoder)
                                                .error(R.drawable.icon_empty)
                                                .dontAnimate())
                                        .into(mImgCompanyInfoCard);

                                photoPath = json.getString("url");

                            } else {
                                showToast(json.getString("errmsg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Posts the full form. It is called only after checkData passes, so industryId and the text
     * fields are non-empty here, while photoPath may still be unset.
     */
    private void goAuthentication() {
        CustomProgress.show(this, "修改中...", true, null);

        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("IDtype", license_type);
        map.put("img", photoPath);
        map.put("companyName", mEdtEnterpriseName.getText().toString());
        map.put("number", mEdtLicenseNo.getText().toString());
        map.put("region", industryId);
        // region1 and region2 start as "", so a picker result without a first or second id sends
        // empty strings, or the values from an earlier pick.
        map.put("region1", industry1);
        map.put("region2", industry2);
        map.put("address", mEdtDetailAddress.getText().toString());
        map.put("legalPerson", mEdtJuridicalPerson.getText().toString());
        map.put("legalPersonIDCard", mEdtJuridicalPersonNo.getText().toString());
        OkHttpUtils.post().url("https://api.example/api.php?m=circle.saveAuthInfo")
                .tag(this)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("==========企业认证", response);
                        CustomProgress.hideProgress();
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("errno");
                            // The server's errmsg is shown whatever errno holds, so success and
                            // failure are reported by the same toast. A body without "errno" or
                            // "errmsg" throws before the toast and shows nothing.
                            showToast(json.getString("errmsg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Filled with the two boxes in initData; index 0 maps to license type "1" and index 1 to "2".
     */
    private CheckBox[] checkBoxes = new CheckBox[2];
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so the setChecked(false) calls below re-enter this method and
        // return at once.
        if(!isChecked){
            return;
        }
        for (int i = 0; i < checkBoxes.length; i++) {

            // Boxes are matched by their label text, not by reference. Checking the second box
            // sets license_type "2", swaps the card to mine_company_icon01 and relabels the number
            // field "营业执照注册号".
            if (checkBoxes[i].getText().toString().equals(buttonView.getText().toString())) {
                // Setting an already checked box to true does not fire the listener again, so this
                // call does not recurse.
                checkBoxes[i].setChecked(true);

                license_type = (i + 1) + "";
                if (license_type.equals("1")) {
                    mImgCompanyInfoCard.setImageResource(R.drawable.mine_company_icon);
                    mTvLicenseNo.setText("统一信用代码");
                } else {
                    mImgCompanyInfoCard.setImageResource(R.drawable.mine_company_icon01);
                    mTvLicenseNo.setText("营业执照注册号");
                }
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 96 and 97 come from the requests made in the chooser dialog. Granting then follows
        // the same steps as an immediate grant, except that the file is placed under
        // FileUtils.SDPATHCLIP.
        if (96 == requestCode) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imagePath = FileUtils.SDPATHCLIP;

                    File dir = new File(imagePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        try {
                            imageFile.createNewFile();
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

                    File dir = new File(imagePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    imagePath = imagePath + "avatars.jpg";
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        try {
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(EditCompanyInfoActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });

        }

    }

    /**
     * Region id sent as "region": the deepest non-empty id from the picker, or null until a region
     * is picked.
     */
    private String industryId;
    private String industry1 = "";
    private String industry2 = "";
    /**
     * Names of the three picked region levels, kept only when the picker returns a non-empty
     * value.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles a CropImage result before the switch by decoding imagePath into the card image.
        // No code shown here starts a crop, so this branch only runs if some other component
        // starts one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                mImgCompanyInfoCard.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }
        // The base class sees every result after the crop check and before the request-specific
        // handling below.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PHOTO_ZOOM: {
                //相册选择
                if(resultCode == 23 && data != null){
                    // Compresses the picked file at THIRD_GEAR and uploads the result. photoPath
                    // is set only by toService when the upload succeeds.
                    Luban.compress(EditCompanyInfoActivity.this, new File(data.getExtras().getString("uri")))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(EditCompanyInfoActivity.this,"加载中...",false,null);
                                    File dir = new File(imagePath);
                                    if (!dir.exists()) {
                                        dir.mkdirs();//不存在则创建
                                    }
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // The dialog is hidden only if it is showing, because onStart
                                    // may not have shown it, or something else may already have
                                    // closed it.
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    long size = file.length();

                                    toService(file.getAbsolutePath());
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

            case TAKE_PICTURE: {
                if(resultCode == RESULT_OK){
                    // Compresses the camera file at imagePath. photoPath takes the local
                    // compressed path first, and toService replaces it with the server URL only on
                    // success.
                    Luban.compress(EditCompanyInfoActivity.this, new File(imagePath))
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(EditCompanyInfoActivity.this,"加载中...",false,null);
                                    File dir = new File(imagePath);
                                    if (!dir.exists()) {
                                        dir.mkdirs();//不存在则创建
                                    }
                                }
                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    long size = file.length();

                                    photoPath = file.getAbsolutePath();
                                    toService(photoPath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression failure closes the dialog and shows a toast.
                                    // photoPath is not changed, so an earlier image stays in
                                    // place.
                                    if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                                    showToast("图片处理失败");
                                }
                            });
                }
                break;
            }
            case PHOTO_RESULT: {
                break;
            }

            // Applies a region picker result. An empty result (null data) leaves the earlier
            // selection in place.
            case industryCode: {
                if (data != null) {
                    String address1 = data.getStringExtra("firstTag");
                    String address2 = data.getStringExtra("secondTag");
                    String address3 = data.getStringExtra("thirdTag");
                    String firstId = data.getStringExtra("firstId");
                    String secondId = data.getStringExtra("secondId");
                    String thirdId = data.getStringExtra("thirdId");

                    // The label has two levels when there is no third tag, for example "A-B", and
                    // three otherwise, for example "A-B-C".
                    if(TextUtils.isEmpty(address3)){
                        mTvLicenseAddress.setText(address1 + "-" + address2);
                    }else{
                        mTvLicenseAddress.setText(address1 + "-" + address2 + "-" + address3);
                    }

                    // Picks the deepest non-empty id. With firstId "10", secondId "1001" and
                    // thirdId empty, industryId becomes "1001", industry1 "10" and industry2
                    // "1001".
                    if(!TextUtils.isEmpty(thirdId)){
                        industryId = thirdId;
                    }else if(!TextUtils.isEmpty(secondId)){
                        industryId = secondId;
                    }else{
                        industryId = firstId;
                    }

                    // industry1 and industry2 are overwritten only by non-empty ids, so an earlier
                    // pick's value stays when the new one has fewer levels.
                    if(!TextUtils.isEmpty(secondId)){
                        industry2 = secondId;
                    }
                    if(!TextUtils.isEmpty(firstId)){
                        industry1 = firstId;
                    }

                    if(!TextUtils.isEmpty(address1)){
                        mProvince = address1;
                    }

                    if(!TextUtils.isEmpty(address2)){
                        mCity = address2;
                    }

                    if(!TextUtils.isEmpty(address3)){
                        mCounty = address3;
                    }
                }
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight load and save requests tagged with this activity, so their
        // callbacks do not touch views of a destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
        FileUtils.deleteAllDir();
    }

}
