/*
 * Renders book category names as a selectable list. The row whose FindBookType is checked gets a
 * light gray background, a visible selection marker and the primary text color; unchecked rows get
 * the gray look.
 */
package com.zalbero.shuangchuang.adapter.main;

import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.FindBookType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindBookListAdapter extends BaseQuickAdapter<FindBookType, BaseViewHolder> {
    public FindBookListAdapter(List<FindBookType> list) {
        super(R.layout.item_find_book_list,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindBookType bookType) {
        baseViewHolder.setText(R.id.find_book_type,bookType.getClassname());
        TextView textView = baseViewHolder.getView(R.id.find_book_type);
        // Every branch sets the background, the marker and the text color, so a recycled row never
        // keeps the previous item's selection look.
        if(bookType.isCheck()){
            baseViewHolder.setBackgroundRes(R.id.find_book_type,R.color.background_light_gray);
            baseViewHolder.setVisible(R.id.view_select,true);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            baseViewHolder.setBackgroundRes(R.id.find_book_type,R.color.background_gray);
            baseViewHolder.setVisible(R.id.view_select,false);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_three));
        }
    }


}
