/*
 * Binds comment and like message rows from MessageListBean into item_message_detail_info. Type "2"
 * shows the item's own content and "3" a fixed liked-your-post line. Both load the avatar and set
 * the nickname and a formatted time; any other type leaves the row unbound.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.MessageListBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 赞，评论的详细信息
 */

public class CollectionInfoAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public CollectionInfoAdapter(List<MessageListBean> data) {
        super(R.layout.item_message_detail_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        // getType() must be non-null because equals is called on it; only the exact strings "2"
        // and "3" bind anything.
        if(item.getType().equals("2")){
            // The default head image covers both the loading and the failed-load states.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            // addtime has "000" appended before going to getStandardDate2, so 1600000000 is passed
            // as "1600000000000".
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
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,"赞了你的动态")
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }

    }
}
