/*
 * Binds coin record rows: the title, a formatted time, and a signed amount shown in one of two
 * views depending on the record's direction.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 金币明细
 */

public class CoinRecordAdapter extends BaseQuickAdapter<CoinRecordBean, BaseViewHolder> {


    public CoinRecordAdapter(List<CoinRecordBean> data) {
        super(R.layout.item_coin_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordBean item) {
        //标题名称
        helper.setText(R.id.balance_title, item.getTitle())
                .setText(R.id.balance_time, BaseMethod.getDateTime(String.valueOf(item.getInputtime()), "yyyy年MM月dd日HH:mm:ss"));


        // Only dotype "1" counts as an addition. TextUtils.equals also accepts null, so a missing
        // dotype falls to the subtract branch; for example, money 5 shows as "-5".
        if (TextUtils.equals(item.getDotype(), "1")) {
            //add
            helper.setVisible(R.id.balance_money_add, true);
            helper.setVisible(R.id.balance_money_subtract, false);
            helper.setText(R.id.balance_money_add, "+" + item.getMoney());
        } else {
            helper.setVisible(R.id.balance_money_subtract, true);
            helper.setVisible(R.id.balance_money_add, false);
            helper.setText(R.id.balance_money_subtract, "-" + item.getMoney());
        }
    }
}
