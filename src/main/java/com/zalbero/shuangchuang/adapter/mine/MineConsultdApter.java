/*
 * Binds book consultation rows from OrderConsult: document maker, publisher, book name, publish
 * time, circle name, price and a formatted input time, plus the avatar and cover images. Clicks on
 * the submit container, the contact view and the book area are routed to the owning list's
 * child-click listener.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.OrderConsult;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 图书咨询
 */

public class MineConsultdApter extends BaseQuickAdapter<OrderConsult, BaseViewHolder> {

    public MineConsultdApter(List<OrderConsult> data) {
        super(R.layout.item_mine_consult, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderConsult item) {
        String inputtime = item.getInputtime();
        // Stays empty when inputtime is null or empty, so the time label shows blank instead of
        // failing to parse.
        String format = "";
        if(!TextUtils.isEmpty(inputtime)) {
             // Appending "000" multiplies the value by 1000 before SimpleDateFormat reads it as
             // milliseconds since the epoch, so "1600000000" becomes 1600000000000. A non-numeric
             // value makes new Long throw NumberFormatException, and formatting uses the device's
             // default time zone.
             inputtime += "000";
             format = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Long(inputtime));
        }

        helper.setText(R.id.tv_mine_consult_documentMaker, item.getDocumentMaker())
                .setText(R.id.tv_mine_consult_publishing, item.getPublishing())
                .setText(R.id.tv_mine_consult_bookName, item.getBookName())
                .setText(R.id.tv_mine_consult_publish_time, item.getPublish_time())
                .setText(R.id.tv_mine_consult_circleName, item.getCircleName())//发布人:   父级分类目录
                .setText(R.id.tv_mine_consult_pricing, item.getPricing())
                .setText(R.id.tv_mine_consult_inputtime, format);


        //头像
        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getAvatar())).apply(GlideUtils.defOptions()
                .placeholder(R.drawable.logo_discover).dontAnimate().centerCrop()).into((ImageView) helper.getView(R.id.mine_consult_head));

        // Both images load through the application context, so neither load is tied to the
        // screen's lifecycle, and each shows the logo placeholder while loading.
        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getThumb())).apply(GlideUtils.defOptions()
                .placeholder(R.drawable.logo_discover).dontAnimate().centerCrop()).into((ImageView) helper.getView(R.id.mine_consult_bookpic));
        //编辑
        helper.addOnClickListener(R.id.ll_submit);
        //出版社
        helper.addOnClickListener(R.id.tv_mine_consult_contact_way);

        //图书
        helper.addOnClickListener(R.id.rv_consult);

    }
}
