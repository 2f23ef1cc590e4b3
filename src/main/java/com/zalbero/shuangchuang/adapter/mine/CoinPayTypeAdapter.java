/*
 * Binds each recharge option row: the coin count with the 学币 suffix, the price with a yuan sign,
 * and an orange or gray outline chosen by the item's ischeck flag.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.CoinPayTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Recharge options: coins and their price in yuan; the chosen option is outlined in orange.
 */
public class CoinPayTypeAdapter extends BaseQuickAdapter<CoinPayTypeBean, BaseViewHolder> {

    public CoinPayTypeAdapter() {
        super(R.layout.item_coin_pay_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinPayTypeBean item) {
        // Both outlines are set on every bind, so a recycled row never keeps the previous item's
        // outline. For example, coinNum 100 and moneyRmb 10 show as "100学币" and "¥10".
        helper.setText(R.id.item_coin_pay_type_coin, item.coinNum + "学币")
                .setText(R.id.item_coin_pay_type_money, "¥" + item.moneyRmb)
                .setBackgroundRes(R.id.item_coin_pay_type_ll, item.ischeck ? R.drawable.shape_stroke_orange : R.drawable.shape_stroke_gray);
    }
}
