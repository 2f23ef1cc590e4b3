/*
 * Holds one service-list entry whose fields cover several kinds of content at once: poster and
 * circle details with comment and like counts and user lists, book-style details (name, publisher,
 * publish time, pricing, discount, thumbnail, bookid), share information and several ids. Which
 * fields are filled depends on the entry; type is a string tag, and nothing here validates it or
 * links it to the other fields. All values start as null, and every accessor only reads or writes
 * its own field. The nested ShareBean groups the four share strings.
 */
package com.zalbero.shuangchuang.bean.service;

import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.DynamicBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable applies to the whole object graph: serializing an instance succeeds only if each
 * non-null referenced object is itself serializable, meaning the two lists and their elements,
 * extData and share. ShareBean is serializable, and the types imported from the circle package
 * must be as well.
 */
public class ServiceDataBean implements Serializable {
    private String type;
    private String avatar;
    /**
     * Counts such as commentNum and favourNum are text, so changing one means parsing it,
     * adjusting it and writing it back through the setter; for example "4" becomes "5".
     */
    private String commentNum;
    private String favourNum;
    private String nickname;
    private String inputtime;
    private String circleName;
    /**
     * favsUsers and commentUsers are null until set and are kept by reference, so edits to a list
     * passed in show through the getter.
     */
    private List<FavsUsersBean> favsUsers;
    /**
     * extData reuses the nested type from DynamicBean, so any change to that type's fields also
     * changes what this bean carries.
     */
    private DynamicBean.ExtDataBean extData;
    /**
     * istop, like isFav further down, is a flag stored as a string; nothing here converts it, so
     * each caller decides which text counts as true.
     */
    private String istop;
    private String title;
    private String discount;
    private String thumb;
    private String name;
    private String publishing;
    private String publish_time;
    private String pricing;
    private List<CommentUsersBean> commentUsers;
    /**
     * share is null unless it is set, so code that builds a share action should check it and each
     * of its four strings.
     */
    private ShareBean share;
    /**
     * The id fields dynamicid, utid, circleid, dataid, uuid, memberid and bookid are independent
     * strings; nothing here ties any one of them to another or to type.
     */
    private String dynamicid;
    private String utid;
    private String circleid;
    private String dataid;
    private String uuid;
    private String memberid;
    private String isFav;
    private String bookid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public List<FavsUsersBean> getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(List<FavsUsersBean> favsUsers) {
        this.favsUsers = favsUsers;
    }

    public DynamicBean.ExtDataBean getExtData() {
        return extData;
    }

    public void setExtData(DynamicBean.ExtDataBean extData) {
        this.extData = extData;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public List<CommentUsersBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<CommentUsersBean> commentUsers) {
        this.commentUsers = commentUsers;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getUtid() {
        return utid;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    /**
     * Serializable and static, so it can be serialized with its parent or on its own, and created
     * without a ServiceDataBean. It holds a share link, title, image and description as text.
     */
    public static class ShareBean implements Serializable {
        private String shareUrl;
        private String shareTit;
        private String shareImg;
        private String shareDesc;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTit() {
            return shareTit;
        }

        public void setShareTit(String shareTit) {
            this.shareTit = shareTit;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }
    }
}
