package com.qualerel.one.order;

import java.io.Serializable;

/**
 * A chat that goes on in text.
 */
public class TextOrder implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
