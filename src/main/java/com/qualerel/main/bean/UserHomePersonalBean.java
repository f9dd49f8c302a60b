package com.qualerel.main.bean;

/**
 * One cell of the personal grid on a user's home page: a label and its value.
 */
public class UserHomePersonalBean {
    private final String name;
    private final String content;

    public UserHomePersonalBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
