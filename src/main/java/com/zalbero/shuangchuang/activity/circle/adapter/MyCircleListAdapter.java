/*
 * Binds CircleListBean rows to the circle list layout through BaseQuickAdapter, showing each
 * circle's name, logo and an admin badge.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCircleListAdapter extends BaseQuickAdapter<CircleListBean, BaseViewHolder> {

    public MyCircleListAdapter() {
        super(R.layout.item_circlelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListBean item) {
        helper.setText(R.id.tv_name, item.getCircleName());
        String role = item.getRole();
        // The badge shows only when role is exactly "1"; null, empty or any other role hides it,
        // which also resets recycled rows.
        helper.setVisible(R.id.img_isAdmin, !TextUtils.isEmpty(role) && "1".equals(role));
        Glide.with(mContext)
                .load(BaseContent.getCompleteImageUrl(item.getLogoUrl()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_thumb));
    }
}
