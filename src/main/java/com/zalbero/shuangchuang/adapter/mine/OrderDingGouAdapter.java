/*
 * Shows order-placement records, one item_order_dinggou row each, with the orderer's name, company
 * and job, totals, status views, avatar and up to three goods. The goods are drawn by a nested
 * NoScrollListView backed by a new OrderDingGouDetailAdapter on each bind. The submit, share and
 * tel views report clicks through the adapter's child click listener.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderDingGouBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDingGouAdapter extends BaseQuickAdapter<OrderDingGouBean, BaseViewHolder> {

    public OrderDingGouAdapter(List<OrderDingGouBean> list) {
        super(R.layout.item_order_dinggou, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDingGouBean item) {

        // For example, company "A" and job "B" give "A·B".
        helper.setText(R.id.order_dinggou_name, item.getNickname())
                .setText(R.id.order_dinggou_job, item.getCompanyName() + "·" + item.getJob())
                .setText(R.id.order_dinggou_price, "共计" + item.getNum() + "册 合计￥" + item.getSum());

        // Status "1" is done and hides submit. Any other status ("0", or "2" once the order has been
        // claimed) is still pending and shows submit.
        if (TextUtils.equals("1", item.getStatus())) {
            helper.setVisible(R.id.order_dingdan_status_false, false);
            helper.setVisible(R.id.order_dingdan_status_true, true);
            helper.setVisible(R.id.order_dinggou_submit, false);
        } else {
            helper.setVisible(R.id.order_dingdan_status_false, true);
            helper.setVisible(R.id.order_dingdan_status_true, false);
            helper.setVisible(R.id.order_dinggou_submit, true);
        }


        int more;
        // More than three goods caps the nested list at 3 and shows order_more_info. Otherwise
        // every good is listed and the hint is hidden.
        if (item.getGoods_list().size() > 3) {
            helper.setVisible(R.id.order_more_info, true);
            more = 3;
        } else {
            more = item.getGoods_list().size();
            helper.setVisible(R.id.order_more_info, false);
        }
        NoScrollListView lv = (NoScrollListView) helper.getView(R.id.order_goods_lv);
        lv.setAdapter(new OrderDingGouDetailAdapter(item.getGoods_list(), MyApplication.context, more));

        // The avatar is loaded into a CircleImageView, with logo_discover as the placeholder while
        // it loads.
        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover)
                        .dontAnimate()
                        .centerCrop())
                .into((CircleImageView) helper.getView(R.id.order_dinggou_head));

        helper.addOnClickListener(R.id.order_dinggou_submit).addOnClickListener(R.id.order_dinggou_share)
                .addOnClickListener(R.id.order_dinggou_tel);
    }
}
