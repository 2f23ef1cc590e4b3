/*
 * Renders one child category as a chip-style label whose look follows its checked flag: red
 * rounded background with the primary color when checked, and a gray background with gray text
 * otherwise. The data list is supplied later through setNewData by the category adapter that owns
 * the inner list.
 */
package com.zalbero.shuangchuang.adapter.publish;

import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.main.CircleTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 添加标签adapter
 */

public class PublicChoiceClassTwoAdapter extends BaseQuickAdapter<CircleTypeBean.childData,BaseViewHolder> {



    public PublicChoiceClassTwoAdapter( ) {
        super(R.layout.item_tagsearch);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTypeBean.childData item) {
        TextView tv_itemContent = helper.getView(R.id.tv_itemContent);
        tv_itemContent.setText(item.getClassname());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous item's selection look.
        if (item.isChecked()){
            tv_itemContent.setBackgroundResource(R.drawable.shape_search_round_red);
            tv_itemContent.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            tv_itemContent.setBackgroundResource(R.drawable.shape_search_round_gray);
            tv_itemContent.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }
}
