/*
 * Builds the form for completing a product or service: a name field, a cover image, and a category
 * list the user can edit, reorder and delete from. Tapping the cover area opens
 * ActivityCoverActivity. The returned image path is previewed and uploaded, and the server's URL
 * for it is kept in thumbUrl. The footer's add and adjust buttons share onClick with the cover
 * tap. The adapter's per-row flags carry the editing state: isDelClcked marks the row waiting for
 * delete confirmation, and clicked marks the row whose name is editable.
 */
package com.zalbero.shuangchuang.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.activity.ActivityCoverActivity;
import com.zalbero.shuangchuang.activity.circle.adapter.EditSortAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.SortBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 完善产品或服务
 */
public class PublishServiceActivity extends BaseActivity implements EditSortAdapter.onGetViewHeightListener {

    private TextView mCoverhint;
    private EditText mEtName;
    private ImageView iv_thumb;
    private TextView tv_add, tv_adjust;
    private RecyclerView mRecyclerView;
    private EditSortAdapter adapter;
    private View footer;
    /**
     * Used both as the request code and as the result code that onActivityResult expects back from
     * the cover picker.
     */
    private int IMG_CODE = 8;
    /**
     * thumbUrl is set only when the upload response reports errno "0", so it keeps its previous
     * value after a failed upload.
     */
    private String thumbUrl = "", logoUrl = "";
    /**
     * Toggled by the adjust button: true means the next tap enters adjust mode, false means the
     * next tap leaves it.
     */
    private boolean type = true;//true调整分类，false完成调整
    List<SortBean> oldList = new ArrayList<>();
    List<String> recommendList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_service);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        EaseTitleBar title = (EaseTitleBar) findViewById(R.id.title_bar);
        title.leftBack(this);
        title.leftText("取消");
        title.setTitle("完善产品或服务");
        title.setRightText("发布");
        title.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mCoverhint = (TextView) findViewById(R.id.activity_creatcircle_coverhint);
        mEtName = (EditText) findViewById(R.id.activity_creatcircle_et_name);
        iv_thumb = (ImageView) findViewById(R.id.activity_creatcircle_cover);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_edit_sort_rv);
        // The adapter is built around recommendList, so changes made through adapter.getData() go
        // into that list.
        adapter = new EditSortAdapter(recommendList);
        adapter.setOnNameClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        //添加底部视图
        footer = LayoutInflater.from(this).inflate(R.layout.activity_edit_sort_footer, null);
        tv_add = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_add);
        tv_adjust = (TextView) footer.findViewById(R.id.activity_edit_sort_tv_adjust);
        tv_add.setOnClickListener(this);
        tv_adjust.setOnClickListener(this);
        // Footer views are inflated here rather than found in the layout, so their clicks reach
        // onClick only through these setOnClickListener calls.
        adapter.addFooterView(footer);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping the row body cancels that row's pending delete, but only if it is
                    // currently marked "1".
                    case R.id.item_edit_sort_view:
                        if ("1".equals(PublishServiceActivity.this.adapter.getData().get(position).getIsDelClcked())) {
                            PublishServiceActivity.this.adapter.getData().get(position).setIsDelClcked("0");
                            adapter.notifyDataSetChanged();
                        }

                        break;

                    // Marks only the tapped row "1" and resets every other row to "0", so at most
                    // one row shows its delete confirmation at a time.
                    case R.id.item_edit_sort_del_iv:
                        for (int i = 0; i < PublishServiceActivity.this.adapter.getData().size(); i++) {
                            if (i == position) {
                                PublishServiceActivity.this.adapter.getData().get(position).setIsDelClcked("1");
                            } else {
                                PublishServiceActivity.this.adapter.getData().get(i).setIsDelClcked("0");
                            }
                        }
                        adapter.notifyDataSetChanged();

                        //关闭软键盘
                        hideInputMethod();
                        break;

                    // The confirm-delete text removes the row straight from the adapter's data.
                    case R.id.item_edit_sort_del_tv:
                        adapter.remove(position);
                        break;
                }
            }
        });

        //拖动监听
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        // Swipe flags are set, but the helper below only enables dragging, which starts from the
        // handle view item_edit_sort_yidong_img.
        callback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);

        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        };

        adapter.enableDragItem(helper, R.id.item_edit_sort_yidong_img, true);
        adapter.setOnItemDragListener(listener);
    }

    @Override
    public void initData() {

    }

    /**
     * 上传图片
     */
    public void toService(String url) {
        LogUtils.e("===============", url);
        // The path is checked on disk first, so a missing file ends the method without a request
        // or a toast.
        File file = new File(url);
        if (!file.exists()) {
            return;
        }
        // Sends a multipart upload with field imgFile. The file name is the part after the last
        // '/', so "/sdcard/pic/a.jpg" is sent as "a.jpg".
        OkHttpUtils.post().url("https://app-server.example/kindeditor/php/uploadApi.php?mode=2").addFile("imgFile", url.substring(url.lastIndexOf("/") + 1), file).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("===============onError", e.getMessage());
                showToast("封面上传失败，请重新选择！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("===============", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires errno to equal the string "0". A missing key or unparseable
                    // body falls into the catch and shows the same failure toast.
                    if ("0".equals(jsonObject.getString("errno"))) {
                        thumbUrl = jsonObject.getString("url");
                    } else {
                        showToast("封面上传失败，请重新选择！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("封面上传失败，请重新选择！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: request code 8, a non-null data intent and result code 8. The image
        // path is read from the extra named "IMG_CODE".
        if (requestCode == PublishServiceActivity.this.IMG_CODE && data != null) {
            if (resultCode == IMG_CODE) {
                String imgpath = data.getStringExtra("IMG_CODE");
                // Clearing the hint and loading the preview with Glide happen before the upload,
                // so the cover shows even if the upload later fails.
                mCoverhint.setText("");
                Glide.with(this).load(imgpath).into(iv_thumb);
                //上传图片
                toService(imgpath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chang_menu_ll_photo:
                Intent intent = new Intent(this, ActivityCoverActivity.class);
                intent.putExtra("search", mEtName.getText().toString());
                // Passes 75 by 32 as the cover's width and height, with the typed name as a search
                // term.
                intent.putExtra("width", 75);
                intent.putExtra("height", 32);
                startActivityForResult(intent, IMG_CODE);
                break;
            case R.id.activity_edit_sort_tv_adjust://调整分类
                if (type) {
                    tv_adjust.setText("调整完成");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mx_text_red));
                    adapter.setFlag(true);
                    type = false;
                } else {//点击完成
                    //退出编辑状态
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setIsDelClcked("0");
                    }

                    tv_adjust.setText("调整分类");
                    tv_adjust.setTextColor(getResources().getColor(R.color.mark_chuanbo));
                    adapter.setFlag(false);
                    type = true;
                }

                //关闭软键盘
                hideKeyboard();
                break;

            case R.id.activity_edit_sort_tv_add:
                //默认不可编辑
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setClicked(false);
                }
                adapter.notifyDataSetChanged();

                //判断上一个是否为空
                if (adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (TextUtils.isEmpty(adapter.getData().get(i).getClassName())) {
                            showToast("请完善上一个分类名称！");
                            return;
                        }
                        String currentName = adapter.getData().get(i).getClassName();
                        for (int j = i + 1; j < adapter.getData().size(); j++) {
                            String itemName = adapter.getData().get(j).getClassName();
                            if (currentName.equals(itemName)) {
                                showToast("分类名称不能相同！");
                                return;
                            }
                        }
                    }
                }

                //可以添加
                SortBean sortBean = new SortBean();
                sortBean.setClassid("0");
                sortBean.setClassName("");
                sortBean.setClicked(true);

                //加入adapter
                adapter.addData(sortBean);
                break;
            default:
                break;
        }

    }

    @Override
    public void onGetViewHeight(View footerView, View editView, int location) {

    }
}
