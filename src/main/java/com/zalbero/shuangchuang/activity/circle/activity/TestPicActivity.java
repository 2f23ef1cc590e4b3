/*
 * Lists the device's image albums and opens a grid picker for the tapped album, then passes the
 * picker's result back to this screen's own caller. The isSingle extra chooses between two
 * pickers. The single-pick grid uses request 21. The multi-pick grid uses request 22 and also
 * receives the current drr string and the size limit. onActivityResult finishes with the grid's
 * data on result 23 or 24. On result 25 it keeps the returned drr, so the next album opened starts
 * from that value.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.ImageBucketAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageBucket;
import com.zalbero.shuangchuang.activity.circle.photo.AlbumHelper;
import com.zalbero.shuangchuang.activity.circle.photo.ImageGridActivity;
import com.zalbero.shuangchuang.activity.circle.photo.PImageGridActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 选择图片文件夹
 */
public class TestPicActivity extends BaseActivity   {

    AlbumHelper helper;
    ImageBucketAdapter adapter;
    List<ImageBucket> dataList;
    /**
     * The field is static, so it is shared by all instances and outlives this screen. Each
     * initView decodes add_pic into it again.
     */
    public static Bitmap bimap ;
    @Bind(R.id.activity_image_bucket_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    private boolean isSingle;
    private String drrString;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView( R.layout.activity_image_buckets);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBar.setTitle("选择相册");
        titleBar.setRightText("取消");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The helper gets the application context before the bucket list is requested from it.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // getBoolean returns false when the extra is absent, which selects the multi-pick grid.
        isSingle = getIntent().getExtras().getBoolean("isSingle");
        dataList = helper.getImagesBucketList(true);
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.add_pic);

        drrString = getIntent().getStringExtra("drr");
        // The limit defaults to 9 when the caller passes no size.
        size = getIntent().getIntExtra("size", 9);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageBucketAdapter(dataList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both branches send the tapped bucket's image list and name. Only the multi-pick
                // branch adds drr and size, and the request code (21 or 22) tells onActivityResult
                // which grid replied.
                if (isSingle) {
                    Intent intent = new Intent(TestPicActivity.this, PImageGridActivity.class);
                    intent.putExtra("dataList",
                            (Serializable) dataList.get(position).imageList);
                    intent.putExtra("album", (Serializable) dataList.get(position).bucketName);
                    startActivityForResult(intent, 21);
                } else {
                    Intent intent = new Intent(TestPicActivity.this,
                            ImageGridActivity.class);
                    intent.putExtra("dataList",
                            (Serializable) dataList.get(position).imageList);
                    intent.putExtra("album", (Serializable) dataList.get(position).bucketName);
                    intent.putExtra("drr", drrString);
                    intent.putExtra("size", size);
                    startActivityForResult(intent, 22);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 21:
                // Only result 23 ends this screen. Any other result from the single-pick grid
                // leaves the album list open for another choice.
                if (resultCode == 23) {
                    if (data != null) {
                        // If the grid returns no data, the screen still finishes but sets no
                        // result.
                        setResult(23, data);
                    }
                    finish();
                }
                break;
            case 22:
                // Result 24 forwards the multi-pick grid's data and closes this screen. Result 25
                // keeps the album list open.
                if (resultCode == 24) {
                    if (data != null) {
                        setResult(24, data);
                    }
                    finish();
                } else if (resultCode == 25) {
                    // 添加图片后返回更新数据
                    drrString = data.getStringExtra("drr");
                }
                break;

        }

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
