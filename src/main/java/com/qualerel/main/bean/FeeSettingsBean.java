package com.qualerel.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One fee setting of User.ObtainFeeConfig (video, voice or text): the price the user asks now and
 * the prices the user may pick.
 */
public class FeeSettingsBean implements Serializable {
    private String value;
    private List<String> list;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
