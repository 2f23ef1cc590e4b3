/*
 * Supplies rows inflated from item_coin_question for a list of CoinQuestionBean; convert sets no
 * views, so each row shows the layout exactly as inflated, whatever the item holds.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.CoinQuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 金币常见问题
 */

public class CoinPayQuestionAdapter extends BaseQuickAdapter<CoinQuestionBean, BaseViewHolder> {


    public CoinPayQuestionAdapter(List<CoinQuestionBean> data) {
        super(R.layout.item_coin_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinQuestionBean item) {

    }
}
