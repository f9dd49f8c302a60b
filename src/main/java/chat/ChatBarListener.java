/*
 * Callback contract for the host of a chat input bar: button-tap hooks without arguments, one
 * method that supplies a ViewGroup, and two that receive an int.
 */
package chat;

import android.view.ViewGroup;

/**
 * Describe: 聊天底部的点击事件
 */
public interface ChatBarListener {
    /**
     * 选择图片
     */
    void onChooseImageClick();

    /**
     * 摄像
     */
    void onCameraClick();


    /**
     * 语音按钮
     */
    void onVoiceClick();


    /**
     * 语音输入
     */
    void onVoiceInputClick();

    /**
     * 语音聊天
     */
    void onVoiceChatClick();

    /**
     * 视频聊天
     */
    void onVideoChatClick();


    /**
     * 礼物按钮
     */
    void onGiftClick();

    /**
     * 关闭按钮
     */
    void onCloseClick();


    /**
     * 获取要显示的图片父布局
     */
    ViewGroup getImageParentView();



    /**
     * 显示隐藏时弹窗变化
     */
    void onPopupWindowChanged(int height);



    /**
     * Unlike the tap hooks it takes an int index; this interface places no range on that value.
     */
    void setChatBulletBox(int index);

}
