/*
 * Collects a company's name, credit code, region and street address plus two images, fills them
 * from the server's saved record, and posts them back. Each image slot has its own choose dialog,
 * local file and request codes. A camera or gallery pick returns in onActivityResult, where the
 * file is compressed with Luban and then uploaded by toService or publishToService, which store
 * the returned url in photoPath or publishPhotoPath. Saving runs checkData and then
 * goAuthentication, which sends those url values with the form text and the region ids chosen in
 * the picker opened from tvCity. imagePath and publishImagePath survive recreation because camera
 * results read them after the activity may have been rebuilt.
 */
package com.zalbero.shuangchuang.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.SelectHangYeActivity;
import com.zalbero.shuangchuang.activity.circle.activity.TestPicActivity;
import com.zalbero.shuangchuang.activity.common.PersonalAuthActivity;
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

/**
 * Extends BaseActivity; showToast and startActivity(Class), used below, come from that superclass
 * chain.
 */
public class CompanyApproveActivity extends BaseActivity {

    /**
     * Dialog for the license image slot: item 0 takes a photo, item 1 opens the gallery picker, as
     * wired in initData.
     */
    private ChooseDialogFragment chooseDialogFragment;
    /**
     * The same two-option dialog for the second image slot, wired in publishImg.
     */
    private ChooseDialogFragment publishChooseDialogFragment;

    private EditText enterpriseName;
    private EditText editNum;
    private TextView tvCity;
    private EditText editAdress;
    private Button btnLicenseTakephoto;
    private Button btnPublicationsInfoTakephoto;
    private ImageView imgLicense;
    private ImageView imgPublications;
    private Button btn_common;
    private TextView edit_company_info,edit_penson_info,edit_manage_info;
    private String imgTakePhoto;
    /**
     * Value posted as img. It is set from the loaded company record or from a compressed camera
     * file, and replaced by the server url whenever a license upload succeeds.
     */
    private String photoPath;
    /**
     * Value posted as img2, filled the same way by the second slot; getCompanyInfo does not set
     * it.
     */
    private String publishPhotoPath;
    /**
     * Local file the camera writes the license photo into, under FileUtils.SDPATH3. The
     * TAKE_PICTURE result reads it again, so it is kept in onSaveInstanceState.
     */
    private String imagePath;
    /**
     * Local camera file for the second slot, named publishavatars.jpg so it never overwrites the
     * license file.
     */
    private String publishImagePath;
    /**
     * Request codes that onActivityResult switches on; each slot has separate camera and gallery
     * codes so every result reaches the matching upload method.
     */
    public static final int PHOTO_ZOOM = 0;
    public static final int TAKE_PICTURE = 1;
    public static final int PHOTO_RESULT = 2;
    public static final int PUBLISH_PHOTO_ZOOM = 3;
    public static final int PUBLISH_TAKE_PICTURE = 4;
    /**
     * Reused only for the region picker intent built in onClick.
     */
    private Intent intent;
    /**
     * Request code for the region picker. It is a final int with a constant initializer, which it
     * must stay because it is used as a switch case label.
     */
    private final int industryCode = 288;

    /**
     * 专业标签
     */
    private  String industry1 ="";
    /**
     * Second-level region id, posted as region2. It is overwritten only when the picker returns a
     * non-empty secondId, so an earlier choice survives a shallower pick.
     */
    private  String industry2 ="";
    /**
     * Deepest non-empty region id from the last pick, posted as region; it stays null until a pick
     * is made.
     */
    private  String industryId;
    /**
     * Posted unchanged as IDtype; nothing in this class reassigns it.
     */
    private String license_type = "2";

    /**
     * 地址----省 市 县之间
     */

    private String mProvince;
    private String mCity;
    private String mCounty;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and both camera paths are restored before super.onCreate, so they are
        // in place before control passes to the superclass.
        setContentView(R.layout.activity_company_approve);
        // A non-null bundle means the activity is being rebuilt, possibly while the camera app
        // held the foreground. Without this restore, a later camera result would build new
        // File(null) and throw NullPointerException.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            publishImagePath = savedInstanceState.getString("publishImagePath");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the two local camera paths are saved here; the uploaded url values and region ids are
     * not.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putString("publishImagePath", publishImagePath);
    }

    @Override
    public void initView() {
        EaseTitleBar easeTitleBar = (EaseTitleBar) this.findViewById(R.id.title_bar);
        easeTitleBar.setTitle("企业信息");
        easeTitleBar.leftBack(this);
        enterpriseName = (EditText) this.findViewById(R.id.edit_enterprise_name);
        editNum = (EditText) this.findViewById(R.id.edit_num);
        tvCity = (TextView) this.findViewById(R.id.tv_city);
        editAdress = (EditText) this.findViewById(R.id.edit_adress);
        imgLicense = (ImageView) this.findViewById(R.id.img_license);
        imgPublications = (ImageView) this.findViewById(R.id.img_publications);
        btnLicenseTakephoto = (Button) this.findViewById(R.id.btn_license_take_photo);
        btnPublicationsInfoTakephoto = (Button) this.findViewById(R.id.btn_publications_info_take_photo);
        btn_common = (Button) this.findViewById(R.id.btn_common);
        // The generic btn_common is labelled as the save button; onClick routes it to checkData
        // and goAuthentication.
        btn_common.setText("保存");

        edit_company_info = (TextView) this.findViewById(R.id.edit_company_info);
        edit_penson_info = (TextView) this.findViewById(R.id.edit_penson_info);
        edit_manage_info = (TextView) this.findViewById(R.id.edit_manage_info);

    }

    @Override
    public void initData() {
        // Builds the license dialog. Its callback runs only when the user taps an option, so
        // imagePath is set at that moment and not during setup.
        chooseDialogFragment = new ChooseDialogFragment();

        chooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"},
                new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                    @Override
                    public void onClickOptions(int itemPosition) {
                        // itemPosition follows the option array order: 0 is the camera entry, 1
                        // the gallery entry.
                        switch (itemPosition) {
                            case 0:
                                // The camera is launched only inside onSuccess, after
                                // PermissionUtils reports the permission granted. A cancelled
                                // permission dialog does nothing and leaves imagePath as it was.
                                PermissionUtils.requstActivityCaramer(CompanyApproveActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                                    @Override
                                    public void onSuccess() {
                                        // imagePath is reassigned from FileUtils.SDPATH3 before
                                        // appending, so repeated picks do not keep growing the
                                        // path. The result is SDPATH3 followed directly by
                                        // avatars.jpg, so SDPATH3 must end with a separator for
                                        // the file to land inside that directory.
                                        imagePath = FileUtils.SDPATH3;
                                        File file = new File(imagePath);
                                        // mkdirs also creates any missing parent directories; its
                                        // boolean result is ignored.
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        imagePath += "avatars.jpg";
                                        File imagef = new File(imagePath);
                                        // An empty file is created up front so the camera has an
                                        // existing target. An IOException is only printed, and the
                                        // camera is still launched.
                                        if (!imagef.exists()) {
                                            try {
                                                imagef.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The same path becomes the camera's EXTRA_OUTPUT, and the
                                        // TAKE_PICTURE branch later compresses that file.
                                        TakePicture(imagePath,TAKE_PICTURE);
                                    }

                                    @Override
                                    public void onDilogCancal() {

                                    }
                                });
                                break;
                            case 1:
                                // Gallery option: storage permission is asked first, and imagePath
                                // is prepared the same way, although the picked file itself
                                // arrives in the result's uri extra.
                                PermissionUtils.requstAcivityStorage(CompanyApproveActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                                    @Override
                                    public void onSuccess() {
                                        imagePath = FileUtils.SDPATH3;
                                        File file = new File(imagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                       imagePath += "avatars.jpg";
                                        File imagef = new File(imagePath);
                                        if (!imagef.exists()) {
                                            try {
                                                imagef.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The picker is started with isSingle set to true, and its
                                        // result comes back under PHOTO_ZOOM.
                                        Intent intent = new Intent(CompanyApproveActivity.this, TestPicActivity.class);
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
        // publishImg builds publishChooseDialogFragment, which onClick shows for the second slot;
        // getCompanyInfo then loads saved values asynchronously.
        publishImg();
        getCompanyInfo();
    }


    /**
     * Mirrors the license dialog for the second slot, using publishImagePath, the file
     * publishavatars.jpg and the codes PUBLISH_TAKE_PICTURE and PUBLISH_PHOTO_ZOOM, so the two
     * slots never share a file or a result branch.
     */
    private void publishImg() {
        publishChooseDialogFragment = new ChooseDialogFragment();
        publishChooseDialogFragment.setDataCallback(new String[]{"拍照", "从手机相册选择"},
                new ChooseDialogFragment.ChooseDialogFragmentDataCallback() {
                    @Override
                    public void onClickOptions(int itemPosition) {
                        switch (itemPosition) {
                            case 0:
                                PermissionUtils.requstActivityCaramer(CompanyApproveActivity.this, 96, new PermissionUtils.OnRequestCarmerCall() {
                                    @Override
                                    public void onSuccess() {
                                        publishImagePath = FileUtils.SDPATH3;
                                        File file = new File(publishImagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        publishImagePath += "publishavatars.jpg";
                                        File imagef = new File(publishImagePath);
                                        if (!imagef.exists()) {
                                            try {
                                                imagef.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // This result lands in the PUBLISH_TAKE_PICTURE branch,
                                        // which uploads through publishToService.
                                        TakePicture(publishImagePath,PUBLISH_TAKE_PICTURE);
                                    }

                                    @Override
                                    public void onDilogCancal() {

                                    }
                                });
                                break;
                            case 1:
                                PermissionUtils.requstAcivityStorage(CompanyApproveActivity.this, 97, new PermissionUtils.OnRequestCarmerCall() {
                                    @Override
                                    public void onSuccess() {
                                        publishImagePath = FileUtils.SDPATH3;
                                        File file = new File(publishImagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        publishImagePath += "publishavatars.jpg";
                                        File imagef = new File(publishImagePath);
                                        if (!imagef.exists()) {
                                            try {
                                                imagef.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Intent intent = new Intent(CompanyApproveActivity.this, TestPicActivity.class);
                                        intent.putExtra("isSingle", true);
                                        // PUBLISH_PHOTO_ZOOM (3) keeps this gallery result apart
                                        // from the license gallery result, which uses PHOTO_ZOOM.
                                        startActivityForResult(intent, PUBLISH_PHOTO_ZOOM);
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
        // Every listener is this activity, so all clicks reach onClick, which switches on the view
        // id.
        btn_common.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        edit_company_info.setOnClickListener(this);
        edit_penson_info.setOnClickListener(this);
        edit_manage_info.setOnClickListener(this);
        btnLicenseTakephoto.setOnClickListener(this);
        btnPublicationsInfoTakephoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common:
                // checkData shows a toast for the first empty field and blocks the save; only a
                // complete form reaches goAuthentication.
                if (checkData()) {
                    goAuthentication();
                }
                break;

            case R.id.edit_company_info:
                startActivity(EditCompanyInfoActivity.class);
                break;

            case R.id.edit_manage_info:

                startActivity(PublishAuthActivity.class);
                break;

            case R.id.edit_penson_info:
                startActivity(PersonalAuthActivity.class);
                break;

            case R.id.btn_license_take_photo:
                imgTakePhoto = "1";
                // Both dialogs are shown under the same fragment tag. They are separate instances
                // with their own callbacks, so the tag does not decide which slot handles the
                // pick.
                chooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;

            case R.id.btn_publications_info_take_photo:
                imgTakePhoto = "2";
                publishChooseDialogFragment.show(getSupportFragmentManager(), "ChooseDialogFragment");
                break;

            case R.id.tv_city:
                // Opens the picker with type 2. The chosen tags and ids come back in the
                // industryCode branch of onActivityResult.
                intent = new Intent(this, SelectHangYeActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, industryCode);
                break;
        }
    }

    /**
     * Posts the whole form in one request. img and img2 carry whatever photoPath and
     * publishPhotoPath hold at that moment, normally the url values stored by toService and
     * publishToService.
     */
    private void goAuthentication() {
        CustomProgress.show(CompanyApproveActivity.this, "修改中...", true, null);
        // LinkedHashMap keeps insertion order, so the logged map lists the fields in the order
        // they are put.
        Map<String, String> params = new LinkedHashMap<>();
        // Identity fields are read from the preferences held by MyApplication; getCompanyInfo
        // reads the same circleid and utid.
        params.put("memberid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("IDtype", license_type);
        params.put("img", photoPath);
        params.put("img2", publishPhotoPath);
        params.put("companyName", enterpriseName.getText().toString());
        params.put("number", editNum.getText().toString());
        // region carries the deepest chosen id, while region1 and region2 carry the first two
        // levels. For example, a pick with firstId 10, secondId 1002 and no thirdId posts region
        // 1002, region1 10 and region2 1002.
        params.put("region", industryId);
        params.put("region1", industry1);
        params.put("region2", industry2);
        params.put("address", editAdress.getText().toString());
        LogUtils.e("企业认证", params.toString());
        // tag(this) labels the request with this activity, and OkHttpUtils can cancel requests by
        // that tag.
        OkHttpUtils.post().url("https://service.example/api.php?m=circle.saveAuthInfo").tag(CompanyApproveActivity.this).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only the dialog is hidden, and no message is shown.
                CustomProgress.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("==========企业认证", response);
                CustomProgress.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if("0".equals(jsonObject.getString("errno"))){
                    }
                    // errmsg is shown whatever errno is, so the server text is the only feedback
                    // for both outcomes. A missing key throws JSONException, which is caught and
                    // printed.
                    showToast(jsonObject.getString("errmsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT pointing at path, so the photo is written to that
     * file and read back from it rather than from the result intent. result is the request code
     * that onActivityResult switches on.
     */
    public void TakePicture(String path, int result) {
        File file = new File(path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
        Uri photoURI = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoURI = Uri.fromFile(file);
        } else {
            photoURI = FileProvider.getUriForFile(this, "com.zalbero.bookhome.fileProvider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, result);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop result from the CropImage library is handled before the switch: imgLicense shows
        // the bitmap decoded from imagePath. getActivityResult returns null when data is null,
        // which skips this step, and decodeFile returns null for an unreadable file, which clears
        // the view.
        if (requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE &&
                com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data) != null) {
            imgLicense.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        // super runs before the switch, so the superclass sees every result, including the ones
        // handled below.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Gallery picks for the license image come back here. The code PHOTO_ZOOM is
            // passed in initData. The picker signals success with resultCode 23 rather than
            // RESULT_OK and puts the chosen file path in the "uri" extra.
            case PHOTO_ZOOM: //裁剪回调
                if (resultCode == 23) {// 剪裁回跳
                    if (data != null) {
                        // The picked file's path is read from the uri extra and compressed
                        // asynchronously at THIRD_GEAR. onSuccess receives the compressed output
                        // file.
                        Luban.compress(this, new File(data.getExtras().getString("uri")))
                                .putGear(Luban.THIRD_GEAR)
                                .launch(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        // A non-cancelable dialog covers compression. onSuccess or
                                        // onError hides it before the upload shows its own dialog.
                                        CustomProgress.show(CompanyApproveActivity.this, "加载中...", false, null);
                                        File file = new File(imagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if (CustomProgress.dialogIshowing()) {
                                            CustomProgress.hideProgress();
                                        }
                                        // Unlike the camera branch, photoPath is not set to the
                                        // local file here; toService sets it to the returned url
                                        // once the upload succeeds.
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
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Compresses the file the camera just wrote at imagePath. A cancelled capture
                    // returns a code other than RESULT_OK, and nothing is uploaded.
                    Luban.compress(this, new File(imagePath)).putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(CompanyApproveActivity.this, "加载中...", false, null);
                                    File file = new File(imagePath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    // photoPath holds the local compressed path until toService
                                    // replaces it with the server url. If the upload fails, the
                                    // local path stays, and that is what goAuthentication sends.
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

            case PUBLISH_PHOTO_ZOOM://裁剪回调
                if (resultCode == 23) {// 剪裁回跳
                    if (data != null) {
                        // Gallery result for the second slot. It follows the PHOTO_ZOOM flow but
                        // uploads through publishToService into imgPublications.
                        Luban.compress(this, new File(data.getExtras().getString("uri")))
                                .putGear(Luban.THIRD_GEAR)
                                .launch(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        CustomProgress.show(CompanyApproveActivity.this, "加载中...", false, null);
                                        File file = new File(publishImagePath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        if (CustomProgress.dialogIshowing()) {
                                            CustomProgress.hideProgress();
                                        }
                                        publishToService(file.getAbsolutePath());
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
            case PUBLISH_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Camera result for the second slot, mirroring TAKE_PICTURE with
                    // publishImagePath and publishPhotoPath.
                    Luban.compress(this, new File(publishImagePath)).putGear(Luban.THIRD_GEAR)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.show(CompanyApproveActivity.this, "加载中...", false, null);
                                    File file = new File(publishImagePath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (CustomProgress.dialogIshowing()) {
                                        CustomProgress.hideProgress();
                                    }
                                    publishPhotoPath = file.getAbsolutePath();

                                    publishToService(publishPhotoPath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(CustomProgress.dialogIshowing()) CustomProgress.hideProgress();
                                    showToast("图片处理失败");
                                }
                            });
                }
                break;
            // The picker's extras are read whatever the resultCode is; only a null intent skips
            // this branch.
            case industryCode:
                if (data != null) {
                    String firstTag = data.getStringExtra("firstTag");
                    String secondTag = data.getStringExtra("secondTag");
                    String thireTag = data.getStringExtra("thirdTag");
                    String firstId = data.getStringExtra("firstId");
                    String secondId = data.getStringExtra("secondId");
                    String thireId = data.getStringExtra("thirdId");
                    // The label joins the tags with '-', using two or three levels. For example,
                    // tags A and B with an empty third give A-B, while tags A, B and C give A-B-C.
                    if (TextUtils.isEmpty(thireTag)) {
                        tvCity.setText(firstTag + "-" + secondTag);
                    } else {
                        tvCity.setText(firstTag + "-" + secondTag + "-" + thireTag);
                    }

                    // industryId takes the deepest non-empty id: thirdId, else secondId, else
                    // firstId. firstId may itself be null.
                    if (!TextUtils.isEmpty(thireId)) {
                        industryId = thireId;
                    } else if (!TextUtils.isEmpty(secondId)) {
                        industryId = secondId;
                    } else {
                        industryId = firstId;
                    }

                    // The level ids overwrite earlier values only when non-empty, so a one-level
                    // pick after a two-level pick keeps the old industry2.
                    if (!TextUtils.isEmpty(secondId)) {
                        industry2 = secondId;
                    }
                    if (!TextUtils.isEmpty(firstId)) {
                        industry1 = firstId;
                    }
                    if (!TextUtils.isEmpty(firstTag)) {
                        mProvince = firstTag;
                    }
                    if (!TextUtils.isEmpty(secondTag)) {
                        mCity = secondTag;
                    }
                    if (!TextUtils.isEmpty(thireTag)) {
                        mCounty = thireTag;
                    }
                }
                break;

        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one, so only one toast appears.
     * Only the region text is trimmed, so a name, code or address made of spaces passes. Images
     * and region ids are not checked.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(enterpriseName.getText().toString())) {
            showToast("请填写企业名称");
            return false;
        } else if (TextUtils.isEmpty(editNum.getText().toString())) {
            showToast("请填写企业统一信用代码");
            return false;
        }else if (TextUtils.isEmpty(tvCity.getText().toString().trim())){
            showToast("请选择企业地址");
            return false;
        }else if (TextUtils.isEmpty(editAdress.getText().toString())){
            showToast("请填写企业详细地址");
            return false;
        }
        return  true;
    }

    /**
     * Loads the saved record for the current circleid and utid. The dialog is hidden before
     * parsing, and only errno "0" with a non-null parsed rst reaches setCompanyInfo. Any other
     * response leaves the form as it is, with no message.
     */
    private void getCompanyInfo(){
        CustomProgress.show(CompanyApproveActivity.this, "请等待...", true, null);

        OkHttpUtils.post()
                .url("https://service.example/api.php?m=circle.authInfo")
                .tag(CompanyApproveActivity.this)
                .addParams("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid())
                .addParams("utid", MyApplication.getInstance().getBaseSharePreference().readUtid())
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
                            JSONObject jsonObject = new JSONObject(response);
                            // The record is parsed from the rst value with FastJsonUtils; a
                            // missing rst throws JSONException, which is caught and printed.
                            if("0".equals(jsonObject.getString("errno"))){
                                CompanyInfoBean companyInfoBean = FastJsonUtils.parseObject(jsonObject.getString("rst"), CompanyInfoBean.class);
                                if (companyInfoBean!=null)
                                    setCompanyInfo(companyInfoBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fills the form from the saved record. When authStatus is "1", the save button, both photo
     * buttons and the region picker stop taking clicks, while the text fields and the three edit
     * links stay active.
     */
    private void setCompanyInfo(CompanyInfoBean companyInfoBean){

        if (TextUtils.equals("1",companyInfoBean.getAuthStatus())){
            btn_common.setClickable(false);
            btnLicenseTakephoto.setClickable(false);
            btnPublicationsInfoTakephoto.setClickable(false);
            tvCity.setClickable(false);
        }
        editAdress.setText(companyInfoBean.getAddress());
        enterpriseName.setText(companyInfoBean.getCompanyName());
        editNum.setText(companyInfoBean.getNumber());
        tvCity.setText(companyInfoBean.getRegionStr());
        // Only the first image value is carried into photoPath, kept raw so that a later save
        // sends it back unchanged; the second image is only displayed.
        photoPath=companyInfoBean.getImg();
        // Glide loads the full url built by BaseContent.getCompleteImageUrl, shows icon_placehoder
        // while loading and icon_empty on failure, and skips the crossfade through dontAnimate.
        if (!TextUtils.isEmpty(companyInfoBean.getImg()))
            Glide.with(this).load(BaseContent.getCompleteImageUrl(companyInfoBean.getImg())).apply(GlideUtils.defOptions()
                    .placeholder(R.drawable.icon_placehoder)
                    .error(R.drawable.icon_empty).dontAnimate()).into(imgLicense);

        if (!TextUtils.isEmpty(companyInfoBean.getImg2()))
            Glide.with(this).load(BaseContent.getCompleteImageUrl(companyInfoBean.getImg2())).apply(GlideUtils.defOptions()
                    .placeholder(R.drawable.icon_placehoder)
                    .error(R.drawable.icon_empty).dontAnimate()).into(imgPublications);


    }


    /**
     * Uploads a compressed license image. On errno "0" it shows the image in imgLicense and stores
     * the returned url in photoPath. A path with no file behind it returns at once, with no
     * message.
     */
    public void toService(String path) {
        File file = new File(path);
        if (!file.exists())
           return;
        CustomProgress.show(this, "上传中...", true, null);
        // The name sent with the file part is the text after the last '/'; for example,
        // /dir/abc.jpg gives abc.jpg. A path without '/' gives lastIndexOf -1, so the whole path
        // is used.
        String imgName = path.substring(path.lastIndexOf("/") + 1);
        OkHttpUtils.post()
                .url("https://service.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", imgName, file)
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
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                // Glide is bound to the application context, so this load is not
                                // tied to the activity's lifecycle.
                                Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(jsonObject.getString("url"))).apply(GlideUtils.defOptions()
                                        .placeholder(R.drawable.icon_placehoder)
                                        .error(R.drawable.icon_empty).dontAnimate()).into(imgLicense);
                                // The raw url value is stored rather than the completed one, so
                                // goAuthentication posts exactly what the server returned.
                                photoPath = jsonObject.getString("url");
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            // Any failure in the response handling, such as a missing url or
                            // errmsg key, is only printed, and the view and photoPath stay as they
                            // were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The same upload as toService, differing only in the target view imgPublications and the
     * field publishPhotoPath it sets on errno "0".
     */
    public void publishToService(String path) {
        File file = new File(path);
        if (!file.exists())
            return;
        CustomProgress.show(this, "上传中...", true, null);
        String imgName = path.substring(path.lastIndexOf("/") + 1);
        OkHttpUtils.post()
                .url("https://service.example/kindeditor/php/uploadApi.php?mode=2")
                .addFile("imgFile", imgName, file)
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
                            JSONObject jsonObject = new JSONObject(response);
                            if (TextUtils.equals(jsonObject.getString("errno"), "0")) {
                                Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(jsonObject.getString("url"))).apply(GlideUtils.defOptions()
                                        .placeholder(R.drawable.icon_placehoder)
                                        .error(R.drawable.icon_empty).dontAnimate()).into(imgPublications);
                                publishPhotoPath = jsonObject.getString("url");
                            } else {
                                showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
