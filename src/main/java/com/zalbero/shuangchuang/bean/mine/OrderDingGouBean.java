/*
 * Holds one order entry as shown in a list: who placed it (nickname, avatar, mobile, company name,
 * job), its status, the order-level num and sum, and a reduced item list that carries only name
 * and num. All values are strings that default to null, and each accessor only reads or writes its
 * matching field.
 */
package com.zalbero.shuangchuang.bean.mine;

import java.util.List;

public class OrderDingGouBean {
    private String id;
    private String mobile;
    private String num;
    private String sum;
    private String companyName;
    private String job;
    private String nickname;
    /**
     * status is free text; this class defines no set of allowed values, so any comparison against
     * specific codes is left to the caller.
     */
    private String status;
    /**
     * The list is null until it is set, and it is stored by reference.
     */
    private List<GoodsListBean> goods_list;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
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

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This type is separate from OrderDetailBean.GoodsListBean despite the same name: it has only
     * name and num, so the two types are not interchangeable.
     */
    public static class GoodsListBean {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
