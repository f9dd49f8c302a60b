package com.qualerel.one.order;

/**
 * What the server makes of a chat request: a text chat, a call, or the VIP offer.
 */
public enum OrderType {
    TEXT, CALL, VIP
}
