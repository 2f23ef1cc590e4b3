/*
 * Lists top-level circle categories. Each row shows the category name, a check icon and a nested
 * chip list of child categories, and the chip list is visible only when the category is checked.
 * Each bind builds a fresh ChipsLayoutManager and child adapter for the row's inner RecyclerView.
 * A tap on a chip marks that child checked and clears every sibling, so the child choice is
 * single-select within one category.
 */
package com.zalbero.shuangchuang.adapter.publish;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.main.CircleTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 圈子类型选择
 */

public class PublishChoiceClassAdapter extends BaseQuickAdapter<CircleTypeBean,BaseViewHolder> {

    public PublishChoiceClassAdapter(List<CircleTypeBean> data) {
        super(R.layout.item_select_book, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CircleTypeBean item) {
        helper.setText(R.id.tv_book_title, item.getClassname());
        final RecyclerView recyclerView = helper.getView(R.id.recycler_book_tag_list);
        final List<CircleTypeBean.childData> list = item.getChildClass();
        // The checked flag drives both the inner list's visibility and the check icon; GONE
        // removes the chip list from layout, so unchecked rows collapse.
        if (item.isChecked()){
            recyclerView.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_book_check, R.drawable.class_check_true);
        }else {
            recyclerView.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_book_check, R.drawable.class_check_false);
        }
        // Chips wrap left-aligned across rows, up to 100 per row, and inner scrolling is off, so
        // the chip list takes its full height inside the outer list.
        recyclerView.setLayoutManager(ChipsLayoutManager.newBuilder(mContext)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(100)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build());
        recyclerView.setNestedScrollingEnabled(false);

        PublicChoiceClassTwoAdapter adapter = new PublicChoiceClassTwoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with three children and position 1 tapped, the flags become false,
                // true, false; they are written into the bean list, so they persist when the row
                // is rebound.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position){
                        list.get(i).setChecked(true);
                    }else {
                        list.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
