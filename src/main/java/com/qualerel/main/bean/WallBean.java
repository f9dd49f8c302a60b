package com.qualerel.main.bean;

/**
 * One item of a user's picture wall: type 0 is a picture.
 */
public class WallBean {
    private String thumb;
    private int type;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
