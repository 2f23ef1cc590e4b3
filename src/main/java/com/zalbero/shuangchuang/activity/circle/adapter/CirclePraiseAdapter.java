/*
 * Binds each like on a dynamic to a row with a round avatar, the nickname and a readable time. The
 * rows come from the data held by the quick-adapter base class.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CirclePraiseListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * People who liked a dynamic: avatar, nickname and when they liked it.
 */
public class CirclePraiseAdapter extends BaseQuickAdapter<CirclePraiseListBean, BaseViewHolder> {

    public CirclePraiseAdapter() {
        // Row layout holding the avatar, name and time views used below.
        super(R.layout.item_person_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, CirclePraiseListBean item) {
        // Falls back to the single-person placeholder while loading or when the URL fails.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_single).circleCrop().dontAnimate())
                .into((ImageView) helper.getView(R.id.item_person_avatar));
        // inputtime is in seconds; "000" makes it milliseconds.
        helper.setText(R.id.item_person_name, item.getNickname())
                .setText(R.id.item_person_time, BaseMethod.getStandardDate2(item.getInputtime() + "000"));
    }
}
