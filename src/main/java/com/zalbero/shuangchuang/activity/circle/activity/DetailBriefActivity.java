/*
 * Keeps a list of blocks; each picture block holds drr, a list of full addresses. Pictures already
 * on the server carry the SERVER prefix, and new ones are local paths. Incoming gridList urls are
 * prefixed into drr, and picking, preview and saving all work on drr. Saving moves the cursor pair
 * uploadBlock/uploadPicture through drr, uploading one local picture at a time and resuming from
 * the upload callback. It then rebuilds each gridList from drr without the prefix and numbers the
 * sort fields.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ProductBriefEditAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits a product's detailed description: text blocks (type "1", written in ActivityTextActivity)
 * and picture blocks (type "2"). Extras "list" (List<ProductBriefBean>), "search", "brieftype"
 * ("1" / "2" adds that kind of block at once). Saving uploads new pictures and returns result 5
 * with "list", each picture block's gridList holding url and sort.
 */
public class DetailBriefActivity extends BaseActivity implements ProductBriefEditAdapter.OnClickNodeImgsListener {

    /**
     * The prefix is how uploadNext tells pictures already online from local files.
     */
    private static final String SERVER = ReleaseDynamicActivity.SERVER;
    private static final int TEXT_CODE = 123, PICK_CODE = 1001, PHOTO_CODE = 101;
    private List<ProductBriefBean> list = new ArrayList<>();
    private ProductBriefEditAdapter adapter;
    /**
     * Index of the block whose pictures are being picked or previewed, read back when that result
     * arrives.
     */
    private int selected;
    private int uploadBlock, uploadPicture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_brief);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("详情介绍");
        titleBar.leftBack(this);
        titleBar.setRightText("保存");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomProgress.show(DetailBriefActivity.this, "上传中...", false, null);
                // Resets the cursor so every save starts from the first block. Pictures uploaded
                // by an earlier attempt already start with SERVER and are skipped.
                uploadBlock = 0;
                uploadPicture = 0;
                uploadNext();
            }
        });
        adapter = new ProductBriefEditAdapter();
        adapter.setOnClickNodeImgsListener(this);
        ((ListView) findViewById(R.id.detail_brief_lv)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        List<ProductBriefBean> given = (List<ProductBriefBean>) getIntent().getSerializableExtra("list");
        if (given != null) {
            for (ProductBriefBean bean : given) {
                if ("2".equals(bean.getType())) {
                    List<String> drr = new ArrayList<>();
                    if (bean.getGridList() != null) {
                        for (ProductBriefBean grid : bean.getGridList()) {
                            // For example, a grid url "a.jpg" becomes SERVER + "a.jpg" in drr.
                            drr.add(SERVER + grid.getUrl());
                        }
                    }
                    bean.setDrr(drr);
                }
                list.add(bean);
            }
        }
        adapter.setList(list);
        String type = getIntent().getStringExtra("brieftype");
        // Any other brieftype, including none, adds no block.
        if ("1".equals(type) || "2".equals(type)) {
            addBlock(type);
        }
    }

    @Override
    public void addListener() {
        findViewById(R.id.detail_brief_btn_text).setOnClickListener(this);
        findViewById(R.id.detail_brief_btn_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_brief_btn_text:
                addBlock("1");
                break;
            case R.id.detail_brief_btn_image:
                addBlock("2");
                break;
        }
    }

    /** Adds a block at the end and opens its editor. */
    private void addBlock(String type) {
        ProductBriefBean bean = new ProductBriefBean();
        bean.setType(type);
        bean.setText("");
        // Empty lists rather than null, so picking, preview and upload can use them at once.
        bean.setDrr(new ArrayList<String>());
        bean.setGridList(new ArrayList<ProductBriefBean>());
        list.add(bean);
        adapter.setList(list);
        if ("1".equals(type)) {
            onClickText(list.size() - 1);
        } else {
            onClickAdd(list.size() - 1);
        }
    }

    @Override
    public void onClickText(int position) {
        Intent intent = new Intent(this, ActivityTextActivity.class);
        intent.putExtra("text", list.get(position).getText());
        // The position goes out and comes back with the text, so the result updates the right
        // block.
        intent.putExtra("position", position);
        startActivityForResult(intent, TEXT_CODE);
    }

    @Override
    public void onClickAdd(int position) {
        selected = position;
        ReleaseDynamicActivity.pickPictures(this, list.get(position).getDrr(), 8, PICK_CODE);
    }

    @Override
    public void onClickPic(int position, int p) {
        selected = position;
        ReleaseDynamicActivity.viewPictures(this, list.get(position).getDrr(), p, PHOTO_CODE);
    }

    @Override
    public void onDelButtonClick(int position) {
        adapter.remove(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, and the adapter is not refreshed.
        if (data == null) {
            return;
        }
        if (requestCode == TEXT_CODE && resultCode == 321) {
            int position = data.getIntExtra("position", -1);
            // A position outside the list is ignored, so the text is dropped.
            if (position >= 0 && position < list.size()) {
                list.get(position).setText(data.getStringExtra("text"));
            }
        } else if (requestCode == PICK_CODE && resultCode == 24) {
            list.get(selected).setDrr(ReleaseDynamicActivity.mergePicked(list.get(selected).getDrr(), data));
        } else if (requestCode == PHOTO_CODE && resultCode == 102) {
            List<String> drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
            // If the preview result does not parse, the block is left with no pictures.
            list.get(selected).setDrr(drr == null ? new ArrayList<String>() : drr);
        }
        adapter.setList(list);
    }

    /**
     * Walks every picture of every picture block in order; local files are uploaded and replaced
     * by "url:" + the server path, then the list goes back.
     */
    private void uploadNext() {
        // Example: block 0 is text and block 1 holds [SERVER + "a", local "b"]. Block 0 moves the
        // cursor to block 1; "a" is online, so uploadPicture becomes 1; "b" is local, so it is
        // uploaded and the method returns. The callback then re-enters here and finds index 1
        // online.
        while (uploadBlock < list.size()) {
            ProductBriefBean block = list.get(uploadBlock);
            List<String> drr = block.getDrr();
            if ("2".equals(block.getType()) && drr != null && uploadPicture < drr.size()) {
                if (!drr.get(uploadPicture).startsWith(SERVER)) {
                    upload(drr, uploadPicture);
                    // Returns with the cursor still on this picture; upload's callback calls
                    // uploadNext again once the entry is replaced.
                    return;
                }
                uploadPicture++;
            } else {
                uploadBlock++;
                uploadPicture = 0;
            }
        }
        CustomProgress.hideProgress();
        for (int i = 0; i < list.size(); i++) {
            ProductBriefBean block = list.get(i);
            // sort is the block's index in the list, as a string.
            block.setSort(String.valueOf(i));
            List<ProductBriefBean> grid = new ArrayList<>();
            if ("2".equals(block.getType()) && block.getDrr() != null) {
                for (int j = 0; j < block.getDrr().size(); j++) {
                    ProductBriefBean picture = new ProductBriefBean();
                    // By this point every picture entry starts with SERVER, so stripping its
                    // length leaves the server path.
                    picture.setUrl(block.getDrr().get(j).substring(SERVER.length()));
                    picture.setSort(String.valueOf(j));
                    grid.add(picture);
                }
            }
            // Text blocks get an empty gridList.
            block.setGridList(grid);
        }
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) list);
        setResult(5, intent);
        finish();
    }

    private void upload(final List<String> drr, final int index) {
        ReleaseDynamicActivity.uploadPicture(this, drr.get(index), "3", "图片上传失败，请稍后再试！", new ReleaseDynamicActivity.OnUploaded() {
            @Override
            public void onUploaded(String url) {
                // Replaces the entry in place, so the next uploadNext pass sees it as online and
                // moves on.
                drr.set(index, SERVER + url);
                uploadNext();
            }
        });
    }
}
