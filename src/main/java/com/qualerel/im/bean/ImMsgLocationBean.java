/*
 * Holds a location message's address and its latitude and longitude, all set once by the
 * constructor and only read afterwards.
 */
package com.qualerel.im.bean;

/**
 * Describe: 位置消息的内容
 */
public class ImMsgLocationBean {
    private final String address;
    private final double lat;
    private final double lng;

    public ImMsgLocationBean(String address, double lat, double lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
