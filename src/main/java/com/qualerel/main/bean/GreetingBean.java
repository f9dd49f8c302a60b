/*
 * Holds one greeting from the greeting list, mapped by fastjson from each entry of the "text"
 * array in loadGreetings.
 */
package com.qualerel.main.bean;

/**
 * One greeting template of GreetingTemplate.Greetinglist.
 */
public class GreetingBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
