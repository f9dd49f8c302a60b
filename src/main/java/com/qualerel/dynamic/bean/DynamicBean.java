package com.qualerel.dynamic.bean;

import com.qualerel.common.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One dynamic (post) as the server describes it: text, pictures, a voice clip or a video, counts
 * and its author. Field names follow the server's JSON keys.
 */
public class DynamicBean {
    private String id;
    private String content;
    private List<String> thumbs = new ArrayList<>();
    private String voice;
    private int length;
    private String video;
    private String video_thumb;
    private String likes;
    private int islike;
    private String comments;
    private String datetime;
    private UserBean userinfo;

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

    /**
     * Picture urls; empty when the dynamic has none.
     */
    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs == null ? new ArrayList<>() : thumbs;
    }

    /**
     * Url of the voice clip; empty when the dynamic has none.
     */
    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Length of the voice clip in seconds.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Url of the video; empty when the dynamic has none.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * 1 when the signed-in user likes it.
     */
    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }
}
