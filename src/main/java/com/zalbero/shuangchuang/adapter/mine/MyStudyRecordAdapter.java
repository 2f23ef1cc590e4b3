/*
 * Holds the given list of MyStudyRecordBean and inflates item_my_study_record for each one.
 * convert sets no views, so each row shows only what the layout itself contains.
 */
package com.zalbero.shuangchuang.adapter.mine;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.mine.MyStudyRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyStudyRecordAdapter extends BaseQuickAdapter<MyStudyRecordBean, BaseViewHolder> {

    public MyStudyRecordAdapter(List<MyStudyRecordBean> list) {
        super(R.layout.item_my_study_record, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStudyRecordBean item) {

    }
}
