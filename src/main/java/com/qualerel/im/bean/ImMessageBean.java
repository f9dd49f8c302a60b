/*
 * Pairs a raw IM SDK message with a flag for whether the current user sent it; both are set once
 * in the constructor.
 */
package com.qualerel.im.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Describe: 聊天消息，包着 IM SDK 的原始消息
 */
public class ImMessageBean {
    private final V2TIMMessage timRawMessage;
    private final boolean fromSelf;

    public ImMessageBean(V2TIMMessage timRawMessage, boolean fromSelf) {
        this.timRawMessage = timRawMessage;
        this.fromSelf = fromSelf;
    }

    public V2TIMMessage getTimRawMessage() {
        return timRawMessage;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }
}
