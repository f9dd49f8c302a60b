package com.qualerel.main.bean;

/**
 * One task of the task center. status 1 means done; path names where an unfinished task leads.
 */
public class TaskCenterBean {
    private String icon;
    private String name;
    private String reward_text;
    private int status;
    private String path;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getReward_text() {
        return reward_text;
    }

    public boolean isStatus() {
        return status == 1;
    }

    public String getPath() {
        return path;
    }
}
