/*
 * Shows buy orders, each in an item_order_buy row with buyer name, total count and sum, avatar,
 * status views and up to three goods lines. The goods are drawn by a nested NoScrollListView whose
 * OrderDingGouDetailAdapter is rebuilt on every bind with the capped count. The submit, tel and
 * head views report clicks through the adapter's child click listener, so the host screen handles
 * those actions.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderBuyBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderBuyAdapter extends BaseQuickAdapter<OrderBuyBean, BaseViewHolder> {

    public OrderBuyAdapter(List<OrderBuyBean> list) {
        super(R.layout.item_order_buy, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBuyBean item) {
        // For example, num 2 and sum 30 give "共计2册 合计￥30".
        helper.setText(R.id.order_buy_name, item.getNickname())
                .setText(R.id.order_buy_price, "共计" + item.getNum() + "册 合计￥" + item.getSum());

        // "0" shows only status_false; "1" shows status_true and tel; "2" shows status_false with
        // submit and tel. Any other status sets no visibility, so a recycled row keeps the
        // previous order's views.
        if (TextUtils.equals("0", item.getStatus())) {
            helper.setVisible(R.id.order_buy_status_false, true);
            helper.setVisible(R.id.order_buy_status_true, false);
            helper.setVisible(R.id.order_buy_submit, false);
            helper.setVisible(R.id.order_buy_tel, false);
        } else if (TextUtils.equals("1", item.getStatus())) {
            helper.setVisible(R.id.order_buy_status_false, false);
            helper.setVisible(R.id.order_buy_status_true, true);
            helper.setVisible(R.id.order_buy_submit, false);
            helper.setVisible(R.id.order_buy_tel, true);
        } else if (TextUtils.equals("2", item.getStatus())) {
            helper.setVisible(R.id.order_buy_status_false, true);
            helper.setVisible(R.id.order_buy_status_true, false);
            helper.setVisible(R.id.order_buy_submit, true);
            helper.setVisible(R.id.order_buy_tel, true);
        }
        // At most three goods are listed; more are hinted by order_more_info
        int more;
        // For example, 5 goods give more = 3 and show order_more_info, while 2 goods give more = 2
        // and hide it. An empty list gives 0 rows.
        if (item.getGoods_list().size() > 3) {
            helper.setVisible(R.id.order_more_info, true);
            more = 3;
        } else {
            more = item.getGoods_list().size();
            helper.setVisible(R.id.order_more_info, false);
        }
        NoScrollListView lv = (NoScrollListView) helper.getView(R.id.order_goods_lv);
        // The nested adapter reads only the first `more` entries of the goods list.
        lv.setAdapter(new OrderDingGouDetailAdapter(item.getGoods_list(), MyApplication.context, more));

        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover)
                        .dontAnimate()
                        .centerCrop())
                .into((ImageView) helper.getView(R.id.order_buy_head));

        helper.addOnClickListener(R.id.order_buy_submit)
                .addOnClickListener(R.id.order_buy_tel)
                .addOnClickListener(R.id.order_buy_head);

    }
}
