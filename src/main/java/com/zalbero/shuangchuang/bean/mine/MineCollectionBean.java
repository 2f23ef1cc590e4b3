/*
 * Holds one entry: type, avatar, nickname, content and addtime as strings, plus a nested
 * ParamsBean with memberid, uuid and dynamicid. The bean gives type no fixed values, so code that
 * branches on it must match the exact strings it receives. Its ParamsBean is a separate nested
 * class from the one in MessageBean, with a different set of fields, so the two are not
 * interchangeable.
 */
package com.zalbero.shuangchuang.bean.mine;

public class MineCollectionBean {
    /**
     * Null on a new instance; chained calls such as getParams().getUuid() need a null check first.
     */
    private ParamsBean params;
    private String type;
    private String avatar;
    private String nickname;
    private String content;
    private String addtime;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Static nested, so it can be built independently and handed to setParams; each of its three
     * strings is null until set.
     */
    public static class ParamsBean {
        private String memberid;
        private String uuid;
        private String dynamicid;

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDynamicid() {
            return dynamicid;
        }

        public void setDynamicid(String dynamicid) {
            this.dynamicid = dynamicid;
        }
    }
}
