package com.qualerel.common.bean;

/**
 * Title and message of a prompt the app shows in a ConfirmDialog.
 */
public class DialogBean {
    private String title;
    private String content;

    public DialogBean() {
    }

    public DialogBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
