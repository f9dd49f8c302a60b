/*
 * Holds one interaction row for the interaction list. Its fields carry no @JSONField names, so
 * each one takes the JSON key of the same name, user_nickname and addtime included, when
 * InteractiveBean is parsed.
 */
package com.qualerel.main.bean;

/**
 * One interaction with the current user's dynamics (a like or a comment): who, what and when.
 */
public class InteractiveDataBean {
    private String uid;
    private String user_nickname;
    private String avatar;
    private String content;
    /**
     * The time is kept as the text the server sends and is not parsed here.
     */
    private String addtime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
