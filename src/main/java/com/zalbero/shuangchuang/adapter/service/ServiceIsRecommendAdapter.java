/*
 * Binds each LinageBean to an item_service_isrecommend tile, setting its name and loading its
 * image, with a fixed fallback picture when no image path is given.
 */
package com.zalbero.shuangchuang.adapter.service;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.LinageBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceIsRecommendAdapter extends BaseQuickAdapter<LinageBean,BaseViewHolder> {


    public ServiceIsRecommendAdapter(List<LinageBean> data) {
        super(R.layout.item_service_isrecommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinageBean item) {
        helper.setText(R.id.service_text_recommend, item.getName());
        // An empty or null path skips the network load. Glide is bound to the application context,
        // so loads are not tied to any one activity's lifecycle.
        String img = item.getImg();
        if (!TextUtils.isEmpty(img)) {
            // The path is expanded to a full URL first. icon_placehoder shows while loading and
            // logo_error shows if the load fails.
            Glide.with(MyApplication.context)
                    .load(BaseContent.getCompleteImageUrl(img))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.icon_placehoder)
                            .error(R.drawable.logo_error)
                            .dontAnimate()
                    )
                    .into(((ImageView) helper.getView(R.id.service_img_recommend)));
        } else {
            // Loading the fallback drawable through Glide, rather than setting it directly,
            // replaces any request still pending on this recycled view.
            Glide.with(MyApplication.context)
                    .load(R.drawable.logo_discover)
                    .into(((ImageView) helper.getView(R.id.service_img_recommend)));
        }
    }
}
