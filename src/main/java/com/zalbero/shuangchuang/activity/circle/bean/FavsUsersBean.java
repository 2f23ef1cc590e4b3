/*
 * Holds a user's nickname and avatar, plus a static helper that edits a list of such users in
 * place.
 */
package com.zalbero.shuangchuang.activity.circle.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FavsUsersBean implements Serializable {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Removes the first entry with the nickname from the list, if there is one. */
    public static void removeFirst(List<FavsUsersBean> users, String nickname) {
        // Returns right after the first removal, so later duplicates stay: for [A, B, A] and "A",
        // [B, A] remains. Two nulls count as equal, so a null nickname removes the first entry
        // whose nickname is null.
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).getNickname(), nickname)) {
                users.remove(i);
                return;
            }
        }
    }
}
