package com.qualerel.im.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Describe: 聊天消息，包着 IM SDK 的原始消息
 */
public class ImMessageBean {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_CUSTOM = 5;

    /** The other user of the chat. */
    private final String uid;
    private final V2TIMMessage timRawMessage;
    private final int type;
    private final boolean fromSelf;

    public ImMessageBean(String uid, V2TIMMessage timRawMessage, int type, boolean fromSelf) {
        this.uid = uid;
        this.timRawMessage = timRawMessage;
        this.type = type;
        this.fromSelf = fromSelf;
    }

    public String getUid() {
        return uid;
    }

    public V2TIMMessage getTimRawMessage() {
        return timRawMessage;
    }

    public int getType() {
        return type;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }
}
