package com.qualerel.one.order;

import android.content.Context;

/**
 * Hands out the chat service for a user.
 */
public class GoRobotService {

    public ChatService getChatService(Context context, String uid, String name, String avatar, int sex) {
        return new ChatService(uid, name, avatar, sex);
    }
}
