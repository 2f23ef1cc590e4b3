/*
 * Lists BookListBean categories. Each row shows the category name, a check icon and a nested list
 * of child tags laid out as wrapping chips. A checked category shows its tag list and the true
 * check icon, while an unchecked one hides the list. Every bind builds a fresh ChipsLayoutManager
 * and SelectBookTagAdapter over the category's child list. Tapping a tag flips that ChildBean's
 * checked flag in place and redraws the nested list.
 */
package com.zalbero.shuangchuang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.BookListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectBookAdapter  extends BaseQuickAdapter<BookListBean,BaseViewHolder> {
    public SelectBookAdapter( List<BookListBean> data) {
        super(R.layout.item_select_book, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BookListBean item) {
        helper.setText(R.id.tv_book_title,item.getClassname());

        RecyclerView  recyclerView = helper.getView(R.id.recycler_book_tag_list);
        // Visibility and icon are set in both branches because rows are recycled; otherwise a row
        // bound as checked would keep its tags visible when reused for an unchecked item.
        if (item.isChecked()){
            recyclerView.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_book_check,R.drawable.class_check_true);
        }else{
            recyclerView.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_book_check,R.drawable.class_check_false);
        }

        // Built on every bind: chips sit left-aligned and top-aligned in horizontal rows of up to
        // 100 and wrap to new rows. Scrolling is off, so the nested list sizes to its content
        // inside the outer list.
        ChipsLayoutManager chipsLayoutManager =    ChipsLayoutManager.newBuilder(mContext)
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
                .build();

        recyclerView.setLayoutManager(chipsLayoutManager);
        // Nested scrolling is off, so scroll gestures go to the outer list.
        recyclerView.setNestedScrollingEnabled(false);


        // The click handler reads this list by index, so a tap at index i toggles the i-th child
        // of this category.
        final List<BookListBean.ChildBean> list = item.getChild();
        final SelectBookTagAdapter tagAdapter = new SelectBookTagAdapter();
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setNewData(list);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // i is the tapped adapter position, used as the index into the category's child
                // list.
                BookListBean.ChildBean childBean = list.get(i);
                TextView textView =view.findViewById(R.id.tv_itemContent);

                // toggle the tapped tag
                if (childBean.isChecked()) {
                    childBean.setChecked(false);
                } else {
                    childBean.setChecked(true);

                }
                // Redraws the whole tag list so SelectBookTagAdapter.convert recolors the tapped
                // chip from its new checked state; the category row itself is not rebound.
                baseQuickAdapter.notifyDataSetChanged();


            }
        });


    }
}
