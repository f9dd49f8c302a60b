/*
 * Holds a call order's type and message; being Serializable, it can travel as an Intent extra to
 * the next screen.
 */
package com.qualerel.one.order;

import java.io.Serializable;

/**
 * A call: call_type 1 is video, 2 is voice.
 */
public class VoiceOrder implements Serializable {
    private int call_type;
    private String msg;

    public int getCall_type() {
        return call_type;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
