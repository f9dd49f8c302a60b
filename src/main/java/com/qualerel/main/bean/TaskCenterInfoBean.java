package com.qualerel.main.bean;

import java.util.List;

/**
 * A group of tasks under one tip; isauth is the user's authentication state (0 = none).
 */
public class TaskCenterInfoBean {
    private String tip;
    private int isauth;
    private List<TaskCenterBean> list;

    public String getTip() {
        return tip;
    }

    public int getIsauth() {
        return isauth;
    }

    public List<TaskCenterBean> getList() {
        return list;
    }
}
