/*
 * Holds one order entry: id, num, sum, nickname, status and avatar as strings, plus a goods_list
 * of OrderDingGouBean.GoodsListBean items.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.util.List;

public class OrderBuyBean {
    private String id;
    private String num;
    /**
     * num and sum are independent strings; nothing here derives them from goods_list or keeps them
     * in step with it.
     */
    private String sum;
    private String nickname;
    private String status;
    /**
     * The element type is the nested GoodsListBean of OrderDingGouBean, not the one in
     * OrderRenLingBean, so lists from those two beans cannot be swapped; null until setGoods_list.
     */
    private List<OrderDingGouBean.GoodsListBean> goods_list;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderDingGouBean.GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderDingGouBean.GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
