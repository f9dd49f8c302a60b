/*
 * Builds one UserBean from the constructor's id, name, avatar and sex, then orderChat picks the
 * screen by type: TEXT opens the chat room with that user, CALL starts CallActivity with both the
 * user and the order as extras, and VIP starts VipActivity with the order alone.
 */
package com.qualerel.one.order;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.bean.UserBean;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.activity.VipActivity;
import com.qualerel.one.activity.CallActivity;

import java.io.Serializable;

/**
 * Carries out an order for a chat with one user: the order goes to the screen its type calls for.
 */
public class ChatService {
    private final UserBean user = new UserBean();

    public ChatService(String uid, String name, String avatar, int sex) {
        user.setId(uid);
        user.setUserNiceName(name);
        user.setAvatar(avatar);
        user.setSex(sex);
    }

    /**
     * Any other type, including null, starts nothing; the order is not used for TEXT.
     */
    public void orderChat(OrderType type, Serializable order, Context context) {
        if (type == OrderType.TEXT) {
            ChatRoomActivity.forward(context, user, false, false, true);
        } else if (type == OrderType.CALL) {
            context.startActivity(new Intent(context, CallActivity.class)
                    .putExtra("user", user)
                    .putExtra("order", order));
        } else if (type == OrderType.VIP) {
            context.startActivity(new Intent(context, VipActivity.class).putExtra("order", order));
        }
    }
}
