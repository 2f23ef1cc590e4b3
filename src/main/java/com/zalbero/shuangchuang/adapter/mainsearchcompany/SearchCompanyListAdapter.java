/*
 * Binds RecommendCircleBean rows into a vertical company list cell with the same fields as the
 * horizontal grid cell: circle name, company name, follower count and logo. All four views are set
 * on every bind, so nothing from a recycled row stays visible.
 */
package com.zalbero.shuangchuang.adapter.mainsearchcompany;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchCompanyListAdapter extends BaseQuickAdapter<RecommendCircleBean, BaseViewHolder> {
    public SearchCompanyListAdapter(List<RecommendCircleBean> data) {
        super(R.layout.item_book_company_vertival, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCircleBean item) {
        helper.setText(R.id.book_company_name, item.getCircleName());
        helper.setText(R.id.book_company_info, item.getCompanyName());
        // Only a positive count is shown, e.g. "5" gives "5人关注"; an empty value or "0" sets blank
        // text instead. A count that is not an integer throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getEmployeeNum()) && Integer.parseInt(item.getEmployeeNum()) > 0) {
            helper.setText(R.id.book_company_love, item.getEmployeeNum() + "人关注");
        } else helper.setText(R.id.book_company_love, "");
        String logoUrl = item.getLogoUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            // The logo URL is completed by BaseContent and loaded via MyApplication.context, with
            // the discover logo as placeholder.
            Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(logoUrl)).
                    apply( GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into((ImageView) helper.getView(R.id.book_company_head));
        } else {
            // An empty logo URL loads the discover logo drawable directly, so the head image never
            // keeps a previous row's picture.
            Glide.with(MyApplication.context).load(R.drawable.logo_discover).into((ImageView) helper.getView(R.id.book_company_head));
        }
    }
}
