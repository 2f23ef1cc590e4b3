/*
 * Holds one feed entry: the poster's avatar and nickname, a time, text content, attached
 * resources, a like count and like state, a top flag, and the users who liked or commented. Unlike
 * ServiceDataBean it is not Serializable, so it cannot be passed through Java serialization as it
 * is. All fields default to null, and the accessors only read or write them.
 */
package com.zalbero.shuangchuang.fragment.bean;

import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.FavsUsersBean;
import com.zalbero.shuangchuang.activity.circle.bean.ResourceBean;
import java.util.List;

public class FreshDataBean {
    private String avatar;
    private String nickname;
    private String inputtime;
    private String isFav;
    /**
     * favourNum is text and isFav is a string flag; nothing here keeps the count in step with
     * favsUsers, so updating one does not update the other.
     */
    private String favourNum;
    private List<FavsUsersBean> favsUsers;
    private String istop;
    private String content;
    /**
     * resource, favsUsers and commentUsers are null until set and are stored by reference, so
     * callers should check for null before iterating.
     */
    private List<ResourceBean> resource;
    private List<CommentUsersBean> commentUsers;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    public List<FavsUsersBean> getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(List<FavsUsersBean> favsUsers) {
        this.favsUsers = favsUsers;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public List<CommentUsersBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<CommentUsersBean> commentUsers) {
        this.commentUsers = commentUsers;
    }
}
