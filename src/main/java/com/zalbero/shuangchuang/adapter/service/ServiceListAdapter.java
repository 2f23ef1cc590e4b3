/*
 * Binds each RecommendCircleBean to an item_service_list row, putting the circle name in the title
 * and the company name in the content line. The thumbnail is loaded through Glide. A non-empty
 * logo URL is turned into a full address by BaseContent.getCompleteImageUrl and shown with
 * logo_discover as the placeholder. A null or empty URL loads logo_discover itself.
 */
package com.zalbero.shuangchuang.adapter.service;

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

/**
 * 找服务_列表
 */
public class ServiceListAdapter extends BaseQuickAdapter<RecommendCircleBean, BaseViewHolder> {
    public ServiceListAdapter(List<RecommendCircleBean> data) {
        super(R.layout.item_service_list, data);
    }


    /**
     * BaseQuickAdapter calls this for each bound row. Both branches load into img_thumb, so a
     * recycled row gets a fresh image rather than keeping the logo of its previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecommendCircleBean item) {
        helper.setText(R.id.tv_service_list_title, item.getCircleName());
        helper.setText(R.id.tv_service_list_content, item.getCompanyName());
        if (!TextUtils.isEmpty(item.getLogoUrl())) {
            // Glide is given the application context, so the request is not tied to an activity's
            // lifecycle. dontAnimate makes the swap from placeholder to logo immediate.
            Glide.with(MyApplication.context)
                    .load(BaseContent.getCompleteImageUrl(item.getLogoUrl()))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_thumb));
        } else {
            Glide.with(MyApplication.context)
                    .load(R.drawable.logo_discover)
                    .into((ImageView) helper.getView(R.id.img_thumb));
        }
    }
}
