/*
 * Reports a send's outcome: the sent message, or an error code and text.
 */
package chat;

import com.qualerel.im.bean.ImMessageBean;

/**
 * Describe: 发送消息的回调
 */
public interface SendMessageCallback {
    void onSendSuccess(ImMessageBean message);

    void onSendFailure(int code, String msg);
}
