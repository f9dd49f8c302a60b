// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): listener for incoming messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    /**
     * Called for each message that reaches the logged-in user.
     */
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
