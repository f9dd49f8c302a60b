// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): one C2C message of the in-process IM service.
package com.tencent.imsdk.v2;

/**
 * A message as one user's store holds it: the sender's copy and the receiver's copy are separate
 * objects with the same msgID, so read state and local data are per user.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;

    String msgID;
    String sender;
    String userID;
    boolean self;
    boolean read;
    long seq;
    long timestamp;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;
    V2TIMLocationElem locationElem;
    V2TIMCustomElem customElem;
    private String cloudCustomData;
    private int localCustomInt;

    /**
     * The copy the receiver's store keeps: unread, not from self, its peer being the sender.
     */
    V2TIMMessage copyForReceiver() {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.userID = sender;
        m.seq = seq;
        m.timestamp = timestamp;
        m.elemType = elemType;
        m.textElem = textElem;
        m.imageElem = imageElem;
        m.soundElem = soundElem;
        m.locationElem = locationElem;
        m.customElem = customElem == null ? null : new V2TIMCustomElem(customElem.getData());
        m.cloudCustomData = cloudCustomData;
        return m;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The other user of the C2C conversation.
     */
    public String getUserID() {
        return userID;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * Seconds since the epoch.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public V2TIMLocationElem getLocationElem() {
        return locationElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        this.cloudCustomData = data;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int value) {
        this.localCustomInt = value;
    }
}
