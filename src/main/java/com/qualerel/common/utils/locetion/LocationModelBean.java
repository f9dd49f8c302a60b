/*
 * Holds one located position: longitude, latitude and the province, city and district names, all
 * set in the constructor and then only read.
 */
package com.qualerel.common.utils.locetion;

/**
 * A position found by the location service, with its address parts.
 */
public class LocationModelBean {
    private double longitude;
    private double latitude;
    private String province;
    private String city;
    private String district;

    /**
     * Longitude comes before latitude here, the reverse of the common latitude-longitude order, so
     * check the argument order when calling.
     */
    public LocationModelBean(double longitude, double latitude, String province, String city, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
