/*
 * Edits an ordered list of activity-description blocks, each either text (type "1") or an image
 * group (type "2"), shown in a drag-sortable list. It receives the blocks as a serializable "list"
 * extra, turns each image block's grid URLs into "url:"-prefixed entries in drr, and lets the user
 * add, delete, reorder and edit text, and add images by camera, gallery or a preview screen, each
 * returning through onActivityResult by request code. On save it uploads every local image path
 * one at a time, chaining keepUploading and toService through the shared index and childIndex
 * cursors, then commitNodeInfo rebuilds each block's grid list and returns the list as the result.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ActivityDetailAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityDetailsBean;
import com.zalbero.shuangchuang.activity.circle.bean.ShowImagesBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.utils.SystemBarTintManager;
import com.zalbero.shuangchuang.utils.dialog.DialogUtil;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.zalbero.shuangchuang.utils.popup.PopupUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.DragSortListView.DragSortListView;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's row callbacks (text, add, picture, delete), so every row action comes
 * back here with the row position.
 */
public class ActivityDetailsActivity extends BaseActivity implements ActivityDetailAdapter.OnClickNodeImgsListener {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.dragSortListView)
    DragSortListView dragSortListView;
    @Bind(R.id.add_image_text_button)
    ImageView addImageTextButton;
    @Bind(R.id.the_text_layout)
    LinearLayout theTextLayout;
    @Bind(R.id.the_image_layout)
    LinearLayout theImageLayout;
    @Bind(R.id.the_double_layout)
    LinearLayout theDoubleLayout;
    @Bind(R.id.the_scrollView)
    ScrollView theScrollView;
    @Bind(R.id.dialog_image)
    ImageView dialogImage;
    /**
     * Working copy of the blocks; its order is the display order and becomes each block's sort
     * value on save and on commit.
     */
    private List<ActivityDetailsBean> list = new ArrayList<>();
    private ActivityDetailAdapter adapter;
    private InputMethodManager imm;
    private PopupWindow cameraPopupWindow;
    //图片地址
    private String photoPath;
    public static final int TAKE_PICTURE = 1;
    /**
     * Cursors for the save-time upload chain: index is the block being uploaded, childIndex the
     * next local path within it; both go back to 0 when the chain ends or an upload fails.
     */
    private int index = 0, childIndex = 0;
    /**
     * Block that camera, gallery and preview results are applied to; set by onClickAdd and
     * onClickPic before the other screen opens.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("详细活动介绍");
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文字图片重新排序
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSort(i + "");
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).getPathList().clear();
                    for (int j = 0; j < list.get(i).getDrr().size(); j++) {
                        if (!list.get(i).getDrr().get(j).contains("url:")) {
                            list.get(i).getPathList().add(list.get(i).getDrr().get(j));
                        }
                    }
                }
                // The progress dialog stays up through the whole upload chain; it is hidden on
                // upload failure or in onDestroy after finish.
                CustomProgress.show(ActivityDetailsActivity.this, "上传中...", true, null);
                keepUploading();
            }
        });
        imm = (InputMethodManager) ActivityDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The incoming blocks are copied into the existing list field, so list stays the same
        // object the adapter and callbacks use; a missing extra leaves it empty.
        List list1 = (List) getIntent().getSerializableExtra("list");
        list.clear();
        if (list1 != null) {
            list.addAll(list1);
        }
        dialogImage.setOnClickListener(this);
        addImageTextButton.setOnClickListener(this);
        theTextLayout.setOnClickListener(this);
        theImageLayout.setOnClickListener(this);
        // The add button starts visible and the text/image chooser hidden; onClick swaps them.
        addImageTextButton.setVisibility(View.VISIBLE);
        theDoubleLayout.setVisibility(View.GONE);
        adapter = new ActivityDetailAdapter();
        adapter.setOnClickNodeImgsListener(this);
        dragSortListView.setDropListener(onDrop);
        dragSortListView.setAdapter(adapter);
        // Clears pList (URLs from an earlier upload) and, for image blocks, rebuilds drr from
        // gridList with a "url:" prefix, e.g. grid URL x becomes "url:x", so remote and local
        // images share one list.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getpList().clear();//每次使用前先清空已上传的地址
            if (list.get(i).getType().equals("2")) {
                List<String> drr = new ArrayList<>();
                for (int j = 0; j < list.get(i).getGridList().size(); j++) {
                    drr.add("url:" + list.get(i).getGridList().get(j).getUrl());
                }
                list.get(i).setDrr(drr);
            }
        }
        adapter.setList(list);

        // ok is the camera choice and goes through the permission check; no opens the multi-picker
        // with the selected block's current drr as a JSON array under request code 1001.
        cameraPopupWindow = PopupUtils.getCameraPopupWindow(this, "拍照", "相册", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {
                requestPermission();
            }

            @Override
            public void no() {
                Intent intent = new Intent(ActivityDetailsActivity.this, TestPicActivity.class);
                intent.putExtra("isSingle", false);
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.get(selectedIndex).getDrr().size(); i++) {
                    array.put(list.get(selectedIndex).getDrr().get(i));
                }
                intent.putExtra("drr", array.toString());
                intent.putExtra("size", 8);
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code matches one screen started here: 123 text editor, TAKE_PICTURE camera,
        // 101 photo preview, 1001 gallery picker; results land on the block at the returned
        // position or at selectedIndex.
        switch (requestCode) {
            case 123:
                if (requestCode == 123 && resultCode == 321) {
                    if (data != null) {
                        // -1 is the fallback when no position came back, and then the text is
                        // dropped.
                        int position = data.getIntExtra("position", -1);
                        String text = data.getStringExtra("text");
                        if (position != -1) {
                            list.get(position).setText(text);
                            adapter.setList(list);
                        }
                    }
                }
                break;
            case TAKE_PICTURE:
                //压缩的图片的地址集合
                if (resultCode == Activity.RESULT_OK) {
                    // photoPath was stored by TakePicture because the camera writes to
                    // EXTRA_OUTPUT and returns no path itself; the photo is compressed and the
                    // compressed file's path, a local entry without "url:", is appended to the
                    // selected block.
                    if (!TextUtils.isEmpty(photoPath)) {
                        Luban.compress(this, new File(photoPath))
                                .putGear(Luban.THIRD_GEAR)
                                .launch(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        CustomProgress.show(ActivityDetailsActivity.this, "加载中...", false, null);
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        list.get(selectedIndex).getDrr().add(file.getAbsolutePath());
                                        CustomProgress.hideProgress();
                                        adapter.setList(list);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        CustomProgress.hideProgress();
                                    }
                                });
                    }
                }
                // This refresh runs before compression finishes; onSuccess refreshes again once
                // the new path is added.
                adapter.setList(list);
                break;
            case 101:
                switch (resultCode) {
                    case 102:
                        // The preview screen returns the edited drr as a JSON string that replaces
                        // the block's whole list, so removals made there carry over.
                        List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                        list.get(selectedIndex).setDrr(drr);
                        adapter.setList(list);
                        break;
                }
                break;
            case 1001:
                // Result 24 from the gallery picker likewise replaces drr wholesale with the
                // picker's selection.
                if (resultCode == 24) {
                    List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    list.get(selectedIndex).setDrr(drr);
                    adapter.setList(list);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // On API 19 and above the window gets FLAG_TRANSLUCENT_STATUS and the status bar a
        // transparent tint.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            //使状态栏透明
            setTranslucentStatus(true);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.transparent);
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping add swaps the button for the text/image chooser; each choice appends a block
            // and swaps back.
            case R.id.add_image_text_button:
                addImageTextButton.setVisibility(View.GONE);
                theDoubleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.the_text_layout:
                // New text block: type "1", empty text and title, sort set to its index at the end
                // of the list, e.g. the fourth block gets "3".
                ActivityDetailsBean bean = new ActivityDetailsBean();
                bean.setType("1");
                bean.setText("");
                bean.setTitle("");
                bean.setSort(list.size() + "");
                list.add(bean);
                adapter.setList(list);
                addImageTextButton.setVisibility(View.VISIBLE);
                theDoubleLayout.setVisibility(View.GONE);
                break;
            case R.id.the_image_layout:
                // New image block: type "2" with empty drr and gridList, so later images have a
                // list to go into and commitNodeInfo has a gridList to clear.
                List<String> drr = new ArrayList<>();
                drr.clear();
                ActivityDetailsBean bean2 = new ActivityDetailsBean();
                bean2.setDrr(drr);
                bean2.setType("2");
                bean2.setGridList(new ArrayList<>());
                bean2.setSort(list.size() + "");
                list.add(bean2);
                adapter.setList(list);
                addImageTextButton.setVisibility(View.VISIBLE);
                theDoubleLayout.setVisibility(View.GONE);
                break;
            case R.id.dialog_image:
                // Dismissing the helper image records "1" through saveDialogShow in the app's
                // shared preferences.
                if (dialogImage.getVisibility() == View.VISIBLE) {
                    dialogImage.setVisibility(View.GONE);
                    MyApplication.getInstance().getBaseSharePreference().saveDialogShow("1");
                }
                break;
        }
    }

    private void requestPermission() {
        //6.0 需要动态获取权限
        //第一个参数是context上下文，第二个参数是需要获取的权限，第三个参数是请求码

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * Request code tying requestPermissions to onRequestPermissionsResult.
     */
    private int Permission = 19;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Permission) {
            // Only the first result is checked, as the camera is the only permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户已经授权成功
                TakePicture();
            } else {
                showToast("尚未开启相机权限，请前往设置中设置");
            }
        }
    }

    /**
     * 拍照
     */
    public void TakePicture() {
        // The path is built in two steps: first the folder, created if absent, then a file name
        // from the current millisecond time, so each shot gets a new file.
        photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/"
                + "meixian" + "/";
        File dir = new File(photoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        photoPath = photoPath + String.valueOf(System.currentTimeMillis())
                + ".jpg";

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri;
        File file = new File(photoPath);
        if (Build.VERSION.SDK_INT < 24) {
            photoUri = Uri.fromFile(file);
        } else {
            photoUri = FileProvider.getUriForFile(this, "com.zalbero.android.lamiyun.fileProvider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    public void onClickText(int position) {
        // The text editor gets the current text and position and returns both with result 321,
        // handled under request code 123.
        Intent intent = new Intent(ActivityDetailsActivity.this, ActivityTextActivity.class);
        intent.putExtra("text", list.get(position).getText());
        intent.putExtra("position", position);
        startActivityForResult(intent, 123);
    }

    @Override
    public void onClickAdd(int index) {
        // selectedIndex must be set before the popup shows, because both the camera and gallery
        // results read it when they return.
        selectedIndex = index;
        PopupUtils.popBackground(ActivityDetailsActivity.this, cameraPopupWindow);
        cameraPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDelButtonClick(int position) {
        // Removing shifts later blocks down by one; their sort values are rewritten on save.
        list.remove(position);
        adapter.setList(list);
    }

    @Override
    public void onClickPic(int index, int position) {
        selectedIndex = index;
        // Opens the preview at the tapped picture with the block's drr as JSON; its edits return
        // under request code 101.
        Intent intent = new Intent(ActivityDetailsActivity.this, PhotoActivity.class);
        intent.putExtra("ID", position);
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.get(index).getDrr().size(); i++) {
            array.put(list.get(index).getDrr().get(i));
        }
        intent.putExtra("drr", array.toString());
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save chain ends in finish() with the progress dialog still up, so it is hidden here.
        if (CustomProgress.dialogIshowing()) {
            CustomProgress.hideProgress();
        }
    }

    /**
     * Uploads one file as the multipart field imgFile; j is the block that receives the returned
     * URL. A reply with errno "0" appends url to that block's pList and calls keepUploading for
     * the next file, so uploads run strictly one after another.
     */
    public void toService(String photoPath, final int j) {
        String url = "https://api.example/kindeditor/php/uploadApi.php?mode=3";
        File file = new File(photoPath);
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", file);
            AsyncHttpUtil.postFile(url, photoPath, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    LogUtils.e("=======onFailure==",content);
                    // Failure aborts the save: cursors reset and every pList is cleared, so the
                    // next save uploads all files again from the start.
                    index = 0;
                    childIndex = 0;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getpList().clear();
                    }
                    CustomProgress.hideProgress();
                }

                @Override
                public void onSuccess(int code, String content) {
                    super.onSuccess(code, content);
                    try {
                        JSONObject object = new JSONObject(content);
                        if (object.getString("errno").equals("0")) {
                            list.get(j).getpList().add(object.getString("url"));
                            keepUploading();
                        } else {
                            // Any other errno shows errmsg and the chain goes no further.
                            showToast(object.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts at most one upload and returns; toService's success calls it again. Trace:
     * block 0 has two local paths, block 1 none. Call 1: childIndex 0 is not the last, so it
     * becomes 1 and path 0 of block 0 goes up. Call 2: childIndex 1 is the last, so index moves to
     * 1, childIndex resets and path 1 of block 0 goes up. Call 3: block 1 has no paths and is the
     * last block, so cursors reset and commitNodeInfo runs.
     */
    public void keepUploading() {
        // Reached after the last block's last path was uploaded, or at once when the list is
        // empty.
        if (index == list.size()) {
            Log.e("=======if======", "去上传" + index);
            index = 0;
            childIndex = 0;
            commitNodeInfo();
        } else {
            if (list.get(index).getPathList().size() > 0) {
                Log.e("=============", "有图片" + index);
                if (childIndex < list.get(index).getPathList().size()) {
                    // On a block's last path the cursors advance before the upload, so the next
                    // callback starts at the following block; temp keeps the path index that
                    // childIndex no longer holds.
                    if (childIndex == list.get(index).getPathList().size() - 1) {
                        Log.e("=============", "有图片" + index + "并且去上传" + childIndex + "然后继续上传下一个类别");
                        index++;
                        int temp = childIndex;
                        childIndex = 0;
                        toService(list.get(index - 1).getPathList().get(temp), index - 1);
                    } else {
                        childIndex++;
                        Log.e("=============", "有图片" + index + "并且去上传" + (childIndex - 1));
                        toService(list.get(index).getPathList().get(childIndex - 1), index);
                    }
                }
            } else {
                // Blocks without local paths are skipped by recursing; the last such block ends
                // the chain.
                if (index < list.size() - 1) {
                    Log.e("=============", "无图片" + index);
                    index++;
                    keepUploading();
                } else {
                    Log.e("======else=======", "去上传" + index);
                    index = 0;
                    childIndex = 0;
                    commitNodeInfo();
                }
            }
        }
    }

    /**
     * Rebuilds each block's gridList from its remote drr entries plus the newly uploaded pList
     * URLs, then returns the whole list as the result with detailsCode and closes.
     */
    public void commitNodeInfo() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + "");
            list.get(i).getGridList().clear();
            // New uploads are numbered after the remote images: position is drr size minus
            // uploaded count. E.g. drr ["url:a", "/x.jpg"] with one upload gives position 1, so a
            // keeps sort 0 (its drr index, with the four-character "url:" prefix cut by
            // substring(4)) and the upload gets sort 1.
            int position = list.get(i).getDrr().size() - list.get(i).getpList().size();
            if (list.get(i).getDrr() != null && list.get(i).getDrr().size() > 0) {
                for (int j = 0; j < list.get(i).getDrr().size(); j++) {
                    if (list.get(i).getDrr().get(j).contains("url:")) {
                        ActivityDetailsBean grid = new ActivityDetailsBean();
                        grid.setUrl((list.get(i).getDrr().get(j)).substring(4));
                        grid.setSort(j + "");
                        list.get(i).getGridList().add(grid);
                    }
                }
            }
            if (list.get(i).getpList() != null && list.get(i).getpList().size() > 0) {
                for (int j = 0; j < list.get(i).getpList().size(); j++) {
                    ActivityDetailsBean grid = new ActivityDetailsBean();
                    grid.setSort((j + position) + "");
                    grid.setUrl(list.get(i).getpList().get(j));
                    list.get(i).getGridList().add(grid);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) list);
        setResult(detailsCode, intent);
        finish();
    }

    /**
     * Result code the caller receives together with the edited list.
     */
    private int detailsCode = 5;

    /**
     * Reorders rows through the adapter when a drag is dropped; dropping an item back in place
     * does nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                ActivityDetailsBean item = (ActivityDetailsBean) adapter.getItem(from);//得到list选中项
                adapter.remove(from);//将list选中项删除
                adapter.insert(item, to);//将list选中项插入
            }
        }
    };

    //加载功能演示的帮助数据
    private void loadhelperData() {
        String url = "https://api.example/api.php?m=get.helpimgs&id=20";
        new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {

            @Override
            public void updata(String result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    if ("0".equals(object.getString("errno"))) {
                        List<ShowImagesBean> imagesBeanList = FastJsonUtils.getObjectsList(object.getString("rst"), ShowImagesBean.class);
                        List<ImageView> images = new ArrayList<>();
                        if (imagesBeanList != null) {
                            images.clear();
                            for (ShowImagesBean bean : imagesBeanList)
                                images.add(new ImageView(ActivityDetailsActivity.this));

                            DialogUtil.setHelperData(images, imagesBeanList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
            }

            @Override
            public void finish() {
            }
        }).get(url, true);

    }

}
