/*
 * initView reads the album's items and name from the intent into protected fields that
 * ImageGridActivity reuses. initData binds them to a four-column grid whose tap returns one path
 * and closes the screen.
 */
package com.zalbero.shuangchuang.activity.circle.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageItem;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-pick grid of one album ("dataList" of ImageItem, "album" name). A tap returns result 23
 * with the picture's path under "uri".
 */
public class PImageGridActivity extends BaseActivity {

    protected EaseTitleBar titleBar;
    protected RecyclerView recyclerView;
    protected List<ImageItem> dataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views initView looks up are already
        // inflated when it runs.
        setContentView(R.layout.activity_image_grid);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        recyclerView = (RecyclerView) findViewById(R.id.image_grid_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Unchecked cast: the "dataList" extra has to be a serialized List of ImageItem. When the
        // extra is absent, an empty list gives an empty grid instead of a null dataList for
        // subclasses.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra("dataList");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        titleBar.setTitle(getIntent().getStringExtra("album"));
    }

    @Override
    public void initData() {
        PmageGridAdapter adapter = new PmageGridAdapter(dataList);
        adapter.setOnItemClickListener(new PmageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("uri", dataList.get(position).imagePath);
                // The caller reads the chosen path from "uri" when the result code is 23.
                setResult(23, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
