/*
 * Binds a book search result row: a cover image loaded with Glide, the name rendered from HTML,
 * publisher and publish time joined by '|', company name, price and a discount label.
 */
package com.zalbero.shuangchuang.adapter.search;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.main.BookDataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindBookTypeListAdapter extends BaseQuickAdapter<BookDataBean,BaseViewHolder> {
    public FindBookTypeListAdapter(List<BookDataBean> data) {
        super(R.layout.item_book_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDataBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).apply(new RequestOptions()
                .centerCrop().placeholder(R.drawable.logo).dontAnimate()).into((ImageView) helper.getView(R.id.iv_thumb));
        // The replace turns the closing tag written as '</font color="#FF0000">' into a plain
        // '</font>' before Html.fromHtml renders the highlighted name.
        helper.setText(R.id.book_detail_name, Html.fromHtml(item.getName().replace("</font color=\"#FF0000\">", "</font>")))
            .setText(R.id.book_detail_publishing, item.getPublishing()+"|"+item.getPublish_time())
            .setText(R.id.book_circle_name,item.getCompanyName())
            .setText(R.id.book_discount_price,item.getPricing())
            .setText(R.id.book_discount_info,item.getDiscount()+"折");
        // The discount label is hidden when the discount is empty or parses to zero, such as "0"
        // or "0.0"; a non-numeric discount makes Float.parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(item.getDiscount())||Float.parseFloat(item.getDiscount())==0){
            helper.setVisible(R.id.book_discount_info,false);
        } else {
            helper.setVisible(R.id.book_discount_info,true);
        }
    }
}
