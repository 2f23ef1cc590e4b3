/*
 * Binds collection message rows from MineCollectionBean into item_message_detail_info, with no
 * click handling of its own. Type "2" shows the item's content, "3" a fixed liked-your-post line,
 * and "4" a fixed collected-your-post line. Each also loads the avatar and sets the nickname and a
 * formatted time, and any other type binds nothing.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.MineCollectionBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息 收藏
 */

public class MineCommentsAdapter extends BaseQuickAdapter<MineCollectionBean,BaseViewHolder> {
    public MineCommentsAdapter(List<MineCollectionBean> data) {
        super(R.layout.item_message_detail_info, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectionBean item) {

        // getType() must be non-null, since equals is called on it, and matching is exact string
        // equality.
        if(item.getType().equals("2")){
            // The avatar URL comes from BaseContent.getCompleteImageUrl; the default head image
            // shows while loading and if loading fails.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            // The time string is addtime with "000" appended, so 1600000000 becomes
            // "1600000000000" before getStandardDate2 formats it.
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
            // Here the content label shows fixed text rather than the item's content.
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
