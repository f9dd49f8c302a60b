package com.qualerel.im.bean;

import com.qualerel.common.bean.UserBean;

/**
 * Describe: 会话列表里的用户，带最后一条消息、时间、未读数和置顶
 */
public class ImUserBean extends UserBean {
    private String lastMessage;
    private String lastTime;
    private int unReadCount;
    private boolean pinned;

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** List rows: when the user was invited (agent list) or when the call was (video records). */
    private String addtime;
    /** When the user beckoned the current user. */
    private String createtime;
    /** How long a recorded video call lasted, as the server writes it. */
    private String length;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /** The intimacy shown beside the conversation. */
    private String density;
    /** Whether the conversation is ticked in the list's select mode. */
    private boolean customStatus;

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public boolean isCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(boolean customStatus) {
        this.customStatus = customStatus;
    }
}
