package com.qualerel.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One banner slide: its image and the link a tap opens. Field names follow the server's JSON keys.
 */
public class BannerBean {
    private String image;
    private String link;

    @JSONField(name = "image")
    public String getImageUrl() {
        return image;
    }

    @JSONField(name = "image")
    public void setImageUrl(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
