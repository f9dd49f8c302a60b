/*
 * Receives a conversation list load's result: the users, or an error code and message.
 */
package chat;

import com.qualerel.im.bean.ImUserBean;

import java.util.List;

/**
 * Describe: 会话列表的回调
 */
public interface ImUserListCallback {
    void onSuccess(List<ImUserBean> list);

    void onFailure(int code, String msg);
}
