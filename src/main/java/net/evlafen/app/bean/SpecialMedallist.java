/*
 * Describes one medal with a title, icon and description, plus separate lists of uids, usernames
 * and avatars. The fields are public as well as having getters, so code can assign them directly.
 * The lists are stored by reference, so changes to the caller's lists show through here.
 */
package net.evlafen.app.bean;

import java.util.List;

public class SpecialMedallist {

    public String title;
    public String icon;
    public String desc;
    public List<Integer> uid;

    public String getTitle() {
        return title;
    }
    public String getIcon() {
        return icon;
    }
    public String getDesc() {
        return desc;
    }
    public List<Integer> getUid() {
        return uid;
    }
    public List<String> getUsername() {
        return username;
    }
    public List<String> getAvatar() {
        return avatar;
    }
    public List<String> username;
    public List<String> avatar;
    public SpecialMedallist(String title, String icon, String desc, List<Integer> uid, List<String> username, List<String> avatar) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;

    }
}
