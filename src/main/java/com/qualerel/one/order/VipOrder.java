package com.qualerel.one.order;

import java.io.Serializable;

/**
 * An order whose text the next screen shows, e.g. why VIP is needed.
 */
public class VipOrder implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
