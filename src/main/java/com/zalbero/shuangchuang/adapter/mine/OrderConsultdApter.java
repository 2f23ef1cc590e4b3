/*
 * Shows consult requests, one item_order_consult row each, with the maker's name, book name,
 * contact lines, status views, avatar and book thumbnail. Status "0" picks the red status and
 * submit views, and any other status picks the gray ones. Clicks on ll_submit and
 * order_consult_tel go to the adapter's child click listener for the host to handle.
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

import java.util.List;

public class OrderConsultdApter extends BaseQuickAdapter<OrderConsult, BaseViewHolder> {

    public OrderConsultdApter(List<OrderConsult> list) {
        super(R.layout.item_order_consult, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderConsult item) {
        // The document maker fills both the name view and the "联系人：" contact line.
        helper.setText(R.id.order_consult_name, item.getDocumentMaker())
                .setText(R.id.order_consult_bookname, item.getName())
                .setText(R.id.order_consult_contact, "联系人：" + item.getDocumentMaker())
                .setText(R.id.order_consult_telnum, "联系电话：" + item.getContact_way());

        // Each branch sets all four views because rows are recycled. A null or any non-"0" status
        // falls into the gray branch.
        if (TextUtils.equals("0", item.getStatus())) {
            helper.setVisible(R.id.order_consult_status_red, true);
            helper.setVisible(R.id.order_consult_submit_red, true);
            helper.setVisible(R.id.order_consult_status_gray, false);
            helper.setVisible(R.id.order_consult_submit_gray, false);
        } else {
            helper.setVisible(R.id.order_consult_status_red, false);
            helper.setVisible(R.id.order_consult_submit_red, false);
            helper.setVisible(R.id.order_consult_status_gray, true);
            helper.setVisible(R.id.order_consult_submit_gray, true);
        }

        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover)
                        .dontAnimate()
                        .centerCrop())
                .into((ImageView) helper.getView(R.id.order_consult_head));


        // The second load fills the book picture from the thumb path, with the same placeholder
        // and crop as the avatar.
        Glide.with(MyApplication.context).load(BaseContent.getCompleteImageUrl(item.getThumb()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover)
                        .dontAnimate()
                        .centerCrop())
                .into((ImageView) helper.getView(R.id.order_consult_bookpic));

        helper.addOnClickListener(R.id.ll_submit);
        helper.addOnClickListener(R.id.order_consult_tel);

    }
}
