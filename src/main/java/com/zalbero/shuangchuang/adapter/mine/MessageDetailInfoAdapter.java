/*
 * Binds message detail rows from PriseListBean into item_message_detail_info. Type "2" shows the
 * item's own content, "3" a fixed liked-your-post line, and "4" a fixed collected-your-post line.
 * Each also loads the avatar and sets the nickname and a formatted time. Rows of any other type
 * keep whatever the holder already shows.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.PriseListBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息详细信息
 */

public class MessageDetailInfoAdapter extends BaseQuickAdapter<PriseListBean, BaseViewHolder> {
    public MessageDetailInfoAdapter(List<PriseListBean> data) {
        super(R.layout.item_message_detail_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriseListBean item) {
        // Types are compared as exact strings, and getType() must be non-null since equals is
        // called on it.
        if(item.getType().equals("2")){
            // Placeholder and error both use the default head image, and dontAnimate makes the new
            // avatar appear without a transition.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            // addtime gets "000" appended before getStandardDate2; for example, 1600000000 is
            // passed as "1600000000000".
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,item.getContent())
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }else  if(item.getType().equals("3")){
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            // For types "3" and "4" the content label gets fixed text, so the item's own content
            // is not shown.
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,"赞了你的动态")
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }else  if(item.getType().equals("4")){
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,"收藏了你的动态")
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }
    }
}
