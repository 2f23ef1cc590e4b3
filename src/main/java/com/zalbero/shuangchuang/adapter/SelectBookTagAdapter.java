/*
 * BaseQuickAdapter for the chip tags inside a book category. A checked ChildBean's name is drawn
 * on a red rounded background with primary-colored text, and an unchecked one on a gray background
 * with gray text.
 */
package com.zalbero.shuangchuang.adapter;

import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.BookListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectBookTagAdapter extends BaseQuickAdapter<BookListBean.ChildBean,BaseViewHolder> {
    public SelectBookTagAdapter( ) {
        super(R.layout.item_tagsearch);

    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean.ChildBean item) {
        TextView textView = helper.getView(R.id.tv_itemContent);
        textView.setText(item.getClassname());
        
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // look of its previous item.
        if (item.isChecked()){
            textView.setBackgroundResource(R.drawable.shape_search_round_red);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        }else{
            textView.setBackgroundResource(R.drawable.shape_search_round_gray);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));

        }
    }
}
