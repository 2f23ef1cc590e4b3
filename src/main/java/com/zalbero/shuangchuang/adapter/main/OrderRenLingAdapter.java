/*
 * Shows the goods of an OrderRenLingBean order as rows of name, book number, author, price,
 * publisher and count. Each row switches between the img_renling image and the lin_img_renling
 * container according to its claim value.
 */
package com.zalbero.shuangchuang.adapter.main;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.main.OrderRenLingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderRenLingAdapter extends BaseQuickAdapter<OrderRenLingBean.GoodsListBean, BaseViewHolder> {
    public OrderRenLingAdapter(List<OrderRenLingBean.GoodsListBean> list) {
        super(R.layout.item_order_renling, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderRenLingBean.GoodsListBean goodsListBean) {
        // Fixed labels precede each value, and the count shows as "x" plus the number, for example
        // x2.
        baseViewHolder.setText(R.id.tv_book_name, goodsListBean.getName())
                .setText(R.id.tv_book_num, "书号：" + goodsListBean.getISBN())
                .setText(R.id.tv_book_author,"作者：" +  goodsListBean.getAuthor())
                .setText(R.id.tv_book_price, goodsListBean.getPrice())
                .setText(R.id.tv_book_publish, "出版社：" + goodsListBean.getPublishing())
                .setText(R.id.tv_book_count, "x" + goodsListBean.getNum());
        // Concatenating with "" turns any claim type into text; a null claim becomes "null" and
        // matches neither branch.
        String claim = "" + goodsListBean.getClaim();
        // Each branch sets both views, because a recycled holder keeps the previous row's
        // visibility.
        if(claim.equals("1")){
            baseViewHolder.setVisible(R.id.img_renling,true);
            baseViewHolder.setVisible(R.id.lin_img_renling,false);
        }if(claim.equals("0")){
            // Only rows with claim "0" register rv_renling with the adapter's child-click
            // listener.
            baseViewHolder.addOnClickListener(R.id.rv_renling);
            baseViewHolder.setVisible(R.id.img_renling,false);
            baseViewHolder.setVisible(R.id.lin_img_renling,true);
        }
    }
}
