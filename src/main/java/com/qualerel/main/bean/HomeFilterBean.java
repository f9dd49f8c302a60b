package com.qualerel.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One criterion of the home filter: the request key, its title and the options the server offers.
 * selectList holds the options the user ticked (not part of the server's JSON).
 */
public class HomeFilterBean {
    private String key;
    private String title;
    private List<String> list;
    private transient List<String> selectList = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getSelectList() {
        return selectList;
    }
}
