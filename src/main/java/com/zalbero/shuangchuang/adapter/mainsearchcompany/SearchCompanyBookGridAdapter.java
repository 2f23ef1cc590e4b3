/*
 * Binds BookDataBean rows into a book grid cell showing a cover thumbnail, name, publisher with
 * publish time, company, price and an optional discount tag.
 */
package com.zalbero.shuangchuang.adapter.mainsearchcompany;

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

public class SearchCompanyBookGridAdapter extends BaseQuickAdapter<BookDataBean, BaseViewHolder> {
    public SearchCompanyBookGridAdapter(List<BookDataBean> data) {
        super(R.layout.item_book_detail_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDataBean item) {
        // The cover is center-cropped with the app logo as placeholder and no fade.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getThumb())).apply(new RequestOptions().centerCrop().placeholder(R.drawable.logo).dontAnimate()).into((ImageView) helper.getView(R.id.iv_thumb));
        // Publisher and time are joined by "|", and the discount gets the "折" suffix, so "8.5"
        // shows "8.5折".
        helper.setText(R.id.book_detail_name, item.getName()).setText(R.id.book_detail_publishing, item.getPublishing() + "|" + item.getPublish_time()).setText(R.id.book_circle_name, item.getCompanyName()).setText(R.id.book_discount_price, item.getPricing()).setText(R.id.book_discount_info, item.getDiscount() + "折");
        // isEmpty is checked first so parseFloat never sees null or ""; a discount parsing to
        // zero, such as "0" or "0.00", hides the tag, while a non-numeric value throws
        // NumberFormatException.
        helper.setVisible(R.id.book_discount_info, !(TextUtils.isEmpty(item.getDiscount()) || Float.parseFloat(item.getDiscount()) == 0));
    }
}
