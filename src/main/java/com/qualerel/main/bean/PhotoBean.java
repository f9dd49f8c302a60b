package com.qualerel.main.bean;

import java.io.Serializable;

/**
 * One photo of a user's album as the server sends it. status: 0 under review, 1 approved,
 * 2 rejected.
 */
public class PhotoBean implements Serializable {
    private String id;
    private String uid;
    private String thumb;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
