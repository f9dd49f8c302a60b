package com.qualerel.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of DynamicCommentPush.newsList: the like count text for the title and the page's
 * interactions.
 */
public class InteractiveBean {
    @JSONField(name = "like_count_text")
    private String likeCountText;
    private List<InteractiveDataBean> list;

    public String getLikeCountText() {
        return likeCountText;
    }

    public void setLikeCountText(String likeCountText) {
        this.likeCountText = likeCountText;
    }

    public List<InteractiveDataBean> getList() {
        return list;
    }

    public void setList(List<InteractiveDataBean> list) {
        this.list = list;
    }
}
