/*
 * Turns the single-pick grid into a multi-pick one. It relies on the title bar, recycler and
 * dataList set up by PImageGridActivity.initView. initData seeds the chosen paths from "drr",
 * reads the limit, and binds an adapter whose check mark reflects membership in the selection. A
 * tap toggles a path and refreshes the count in the title. Both exits serialize the selection as a
 * JSON array of paths.
 */
package com.zalbero.shuangchuang.activity.circle.photo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageItem;
import com.zalbero.shuangchuang.utils.FastJsonUtils;
import com.zalbero.shuangchuang.utils.GlideUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-pick grid of one album: PImageGridActivity's grid with a selection mark per picture.
 * Extras "drr" (JSON array of paths already chosen) and "size" (most allowed). "完成" returns
 * result 24 with the chosen "drr"; back returns 25 with it, so the album list remembers it.
 */
public class ImageGridActivity extends PImageGridActivity {

    /**
     * Chosen paths in the order they were picked; membership is tested with contains on each bind
     * and tap.
     */
    private List<String> selected = new ArrayList<>();
    private int size;

    @Override
    public void initData() {
        // A null result from the parser leaves the selection empty.
        List<String> drr = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);
        if (drr != null) {
            selected.addAll(drr);
        }
        // Defaults to 9 when the caller gives no "size".
        size = getIntent().getIntExtra("size", 9);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(24);
            }
        });
        showCount();
        final BaseQuickAdapter<ImageItem, BaseViewHolder> adapter = new BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_image_recyleview, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, ImageItem item) {
                Glide.with(mContext).load(item.imagePath)
                        .apply(GlideUtils.defOptions().centerCrop().placeholder(R.drawable.default_pic).dontAnimate())
                        .into((ImageView) helper.getView(R.id.item_image_grid_iv));
                helper.setImageResource(R.id.item_image_grid_isselected,
                        selected.contains(item.imagePath) ? R.drawable.class_check_true : R.drawable.class_check_false);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String path = dataList.get(position).imagePath;
                // With size 9 and 9 chosen, tapping a chosen picture removes it, while tapping
                // another only shows the limit toast and changes nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= size) {
                    Toast.makeText(ImageGridActivity.this, "最多选择" + size + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(path);
                }
                // Only the tapped cell is redrawn, then the count in the title is refreshed.
                adapter.notifyItemChanged(position);
                showCount();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showCount() {
        // Shows for example "完成(3/9)".
        titleBar.setRightText("完成(" + selected.size() + "/" + size + ")");
    }

    private void back(int resultCode) {
        // Paths keep their selection order; an empty selection gives "[]".
        JSONArray array = new JSONArray();
        for (String path : selected) {
            array.put(path);
        }
        setResult(resultCode, new Intent().putExtra("drr", array.toString()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The title bar's back and the system back both end here with 25, so the caller still gets
        // the selection without "完成".
        back(25);
    }
}
