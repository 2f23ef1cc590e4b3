/*
 * A rich-text editing screen: it opens with HTML handed in by the caller, lets the user format it
 * from a toolbar of 23 image buttons, and hands the edited HTML back on save. It has two modes.
 * With a "position" extra it edits one text and returns position and text. Without one, it edits
 * the first ActivityDetailsBean of a serializable "list" and returns that list. Image buttons
 * start a chain: storage permission, picture picker, crop, then upload. Once the server returns a
 * URL, the image is inserted or updated in the editor. The shared fields string, flag and
 * mFilePath carry state between these asynchronous callbacks.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShowImagesBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.FileUtils;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.utils.permissions.PermissionUtils;
import com.zalbero.shuangchuang.view.ColorPickerDialog;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar buttons are dispatched through this activity's own onClick. Results go back to the
 * caller through setResult before finish.
 */
public class ActivityTextActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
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
    /**
     * -1 means list mode, in which the text lives inside introList. Any other value is echoed back
     * with result code 321.
     */
    private int position=-1;
    /**
     * The editor's current HTML. It is seeded from the intent and replaced on every text change.
     * Its last value is what save returns.
     */
    private String string=null;
    /**
     * The crop output file. It is set in onActivityResult before the crop starts and read again
     * when the crop result arrives.
     */
    private String mFilePath;
    /**
     * Set by the two image buttons before picking. false makes the upload insert a new image, and
     * true calls updateImage instead.
     */
    private boolean flag;
    /**
     * Request code 0 for the picture picker, which is also the value onActivityResult checks.
     */
    public static final int PHOTO_ZOOM = 0;
    /**
     * Request code handed to the storage permission helper.
     */
    private int LocaPicsCode = 4097;
    /**
     * Holds whichever color picker was opened last. The text and background pickers share it.
     */
    private ColorPickerDialog dialog;
    public String oldString; //上次打开后传过来的原始string
    private List<ActivityDetailsBean> introList = new ArrayList<>();
    /**
     * Result code used for list mode. Position mode uses 321.
     */
    private int detailsCode=5;
    private boolean status=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before the base onCreate. initView is not called in this class,
        // and it binds views that must already be inflated.
        setContentView(R.layout.activity_text_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Must run first, because every view field used below is null until bound.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extra, the default -1 selects list mode.
        position = intent.getIntExtra("position",-1);
        if (position==-1){
            // List mode expects a "list" extra, since its size is read right away. An empty list
            // starts the editor with an empty string.
            introList = (List<ActivityDetailsBean>) intent.getSerializableExtra("list");
            if(introList.size()>0){
                string = introList.get(0).getText();
            }else{
                string="";
            }
            oldString=string;
        }else{
            // In position mode, a missing "text" extra leaves string null, so the editor then
            // shows the placeholder.
            string = intent.getStringExtra("text");
            oldString=string;
        }

        // 显示帮助信息
        if(MyApplication.getInstance().getBaseSharePreference().readDialogShow().equals("0")){
            // The help dialog opens automatically only while the stored flag reads "0". Dismissing
            // it stores "1", so it appears once until that preference is reset.
            loadhelperData();
            DialogUtil.showHelperDialog(this, new DialogUtil.ShowposterListener() {
                @Override
                public void onDissMissClick() {
                    MyApplication.getInstance().getBaseSharePreference().saveDialogShow("1");
                }
            });
        }

        // The title-bar help icon reopens the same help dialog on demand. Its dismissal also
        // stores "1".
        titleBar.setRightTextleftImage(R.drawable.posterhelper);
        titleBar.setRightTextleftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadhelperData();
                DialogUtil.showHelperDialog(ActivityTextActivity.this, new DialogUtil.ShowposterListener() {
                    @Override
                    public void onDissMissClick() {
                        MyApplication.getInstance().getBaseSharePreference().saveDialogShow("1");
                    }
                });
            }
        });

        titleBar.setTitle("活动内容");
        titleBar.setRightText("保存");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back through the title bar clears status before calling siyonwang, unlike save,
                // which sets it.
                status=false;
                richEditor.siyonwang();
                // ok() leaves the user editing. no() finishes without calling setResult, so the
                // caller gets no edited data.
                DialogUtil.showCustomDialog(ActivityTextActivity.this, "修改内容尚未保存,确定返回么", "取消", "确定", new DialogUtil.MyCustomDialogListener() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {
                        finish();
                    }
                });

            }
        });
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save path. It returns the last string reported by the text-change listener, not
                // a fresh read of the editor.
                status=true;
                richEditor.siyonwang();
                Intent intent = new Intent();
                // Position mode returns exactly two extras, "position" and "text", with result
                // code 321.
                if(position!=-1){
                    intent.putExtra("position",position);
                    intent.putExtra("text",string);
                    setResult(321,intent);

                }else{
                    // Only the first bean's text is replaced. Any further beans go back unchanged.
                    if(introList.size()>0){
                        introList.get(0).setText(string);
                        intent.putExtra("list", (Serializable) introList);
                        setResult(detailsCode,intent);
                    } else{
                        // With an empty list, a single bean with type "1" and sort "1" is created
                        // to carry the text.
                        ActivityDetailsBean bean = new ActivityDetailsBean();
                        bean.setType("1");
                        bean.setSort("1");
                        bean.setText(string);
                        introList.add(bean);
                        intent.putExtra("list", (Serializable) introList);
                        setResult(detailsCode,intent);
                    }
                }
                showToast("已保存");
                finish();
            }
        });

        richEditor.setEditorFontSize(14);
        richEditor.setEditorFontColor(Color.BLACK);
        richEditor.setPadding(10, 10, 20, 10);
        // null and "" both count as empty and show the placeholder instead of loading HTML.
        if(string!=null && !string.equals("")){
            richEditor.setHtml(string);
        }else{
            richEditor.setPlaceholder("活动描述、行程、卖点等");
        }

        // Keeps string in step with the editor. If the user never types, save returns the original
        // text unchanged.
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
               string=text;
            }
        });

        // All 23 toolbar buttons route to onClick below. A button added to the layout also needs a
        // case there.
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
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each case maps one toolbar button to one editor command. Undo and redo are on 1 and 2,
        // and inline styles are on 3 to 6.
        switch (v.getId()){
            case R.id.imageView1:
               richEditor.undo();
                break;
            case R.id.imageView2:
                richEditor.redo();
                break;
            case R.id.imageView3:
                // The selected state flips on every tap and is never read back from the editor.
                // The highlight can therefore drift from the style at the cursor.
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
            // Buttons 7 to 13 issue indent, outdent, bullet, numbered-list and alignment commands
            // with no state of their own.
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

                // Buttons 14 to 19 pass the sizes 6, 12, 18, 24, 30 and 36 to the editor
                // unchanged.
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
                // Starts from black and applies the chosen color to text. The background picker
                // below starts from white and sets the text background.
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
                dialog=new ColorPickerDialog(this, Color.WHITE, "选择文字背景颜色", new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        richEditor.setTextBackgroundColor(color);
                    }
                });
                dialog.show();
                break;
            case R.id.imageView22://插入图片
                // flag is set before the permission request, because the upload callback reads it
                // much later to choose insertImage.
                flag=false;
                PermissionUtils.requstAcivityStorage(this, LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent intent=new Intent(ActivityTextActivity.this,TestPicActivity.class);
                        intent.putExtra("isSingle",true);
                        // The picker is asked for one picture, and its result returns under
                        // PHOTO_ZOOM.
                        startActivityForResult(intent,PHOTO_ZOOM);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
                break;
            case R.id.imageView23:
                // Same flow as imageView22, but flag=true makes the uploaded image replace through
                // updateImage.
                flag=true;
                PermissionUtils.requstAcivityStorage(this, LocaPicsCode, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent intent=new Intent(ActivityTextActivity.this,TestPicActivity.class);
                        intent.putExtra("isSingle",true);
                        startActivityForResult(intent,PHOTO_ZOOM);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A picker result with no intent is ignored. A crop result is handled below even then.
        if (intent != null
                && requestCode == PHOTO_ZOOM) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    // The picker returns a file path under the "uri" key, which is turned into a
                    // file Uri for the cropper.
                    String path = intent.getExtras().getString("uri");
                    Uri uri = Uri.fromFile(new File(path));
                    // 裁剪图片
                    mFilePath = FileUtils.SDPATH2;
                    // 创建文件夹
                    File dirFile = new File(mFilePath);
                    // The target folder is created if missing, so the cropper can write its
                    // output.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }

                    // The name is the current time in milliseconds. For example, 123456 gives
                    // SDPATH2 + "/123456.jpg".
                    mFilePath += "/" + System.currentTimeMillis() + ".jpg";

                    Uri imageUri = Uri.fromFile(new File(mFilePath));

                    // Cropping allows no flipping. Its result comes back with
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which is handled next.
                    CropImage.activity(uri)
                            .setOutputUri(imageUri)
                            .setAllowFlipping(false)
                            .start(this);
            }

        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            // On success, the file at mFilePath set above is uploaded. Other non-error codes, such
            // as a cancel, do nothing.
            if (resultCode == RESULT_OK) {
                upLoadImage(mFilePath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is told; the image is not uploaded.
                result.getError();
                // On a crop error, the user sees a toast and no upload starts.
                showToast("图片裁剪失败，请重试！");

            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }





    /**
     * Uploads the cropped file and puts its server URL into the editor. A null or empty path does
     * nothing.
     */
    private void upLoadImage(String avatar) {
        // 上传图片

        if (avatar != null && !"".equals(avatar)) {
            // A progress dialog stays up until onFinish, whatever the outcome.
            CustomProgress.show(this, "保存中...", true, null);
            RequestParams params = new RequestParams();
            File file = new File(avatar);
            try {
                // If the file is missing, the exception is only printed, and the request below is
                // still sent.
                params.put("imgFile", file);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            AsyncHttpUtil.postFile("https://api.example/kindeditor/php/uploadApi.php?mode=1", avatar, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        JSONObject object=new JSONObject(content);
                        String errno = object.getString("errno");
                        // errno "0" means success, and "url" holds a path that is appended to the
                        // asset host prefix. The url is also passed as the editor's second
                        // argument.
                        if(errno.equals("0")){
                            String url = object.getString("url");
                            // flag was set by whichever image button started this chain.
                            if(flag){
                                richEditor.updateImage("https://assets.example/static"+url, url);
                            }else{
                                richEditor.insertImage("https://assets.example/static"+url, url);
                            }
                        }else{
                            // Any other errno, a JSON parse error or a network failure gives the
                            // same retry toast.
                            showToast("保存图片失败,请重试");
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("保存图片失败,请重试");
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
                    // The progress dialog is hidden only if it is still showing, so a second hide
                    // is skipped.
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }

                }
            });


        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //显示帮助
    private void loadhelperData() {
        // Loads the help images for the helper dialog. Failures are ignored, and the dialog keeps
        // whatever data it had.
        AsyncHttpUtil<String> util = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String errno = object.getString("errno");
                    if ("0".equals(errno)) {
                        String rst = object.getString("rst");
                        // "rst" holds a JSON array that is parsed into ShowImagesBean items. A
                        // null result skips the update.
                        List<ShowImagesBean> dataresposList = FastJsonUtils.getObjectsList(rst, ShowImagesBean.class);
                        List<ImageView> list = new ArrayList<>();
                        if(null != dataresposList){
                            list.clear();
                            // One blank ImageView is made per bean, so both lists passed to
                            // setHelperData have the same length.
                            for (ShowImagesBean bean : dataresposList) {
                                ImageView image = new ImageView(ActivityTextActivity.this);
                                list.add(image);
                            }

                            DialogUtil.setHelperData(list, dataresposList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFail(ExceptionType e) {

            }

            @Override
            public void finish() {

            }
        });
        // The help image set is chosen by a fixed id in the query string.
        util.get("https://api.example/api.php?m=get.helpimgs&id=26", true);
    }

    @Override
    public void onBackPressed() {
        // The system back key skips the unsaved-changes dialog. It calls siyonwang and finishes
        // without setting a result.
        status=false;
        richEditor.siyonwang();
        super.onBackPressed();
    }

}
