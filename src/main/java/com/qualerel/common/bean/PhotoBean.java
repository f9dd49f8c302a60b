/*
 * Carries a photo's id and thumbnail string and can travel in a Parcel. The Parcel constructor
 * reads the two strings in the order writeToParcel writes them: id, then thumb.
 */
package com.qualerel.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a user's album as the profile carries it.
 */
public class PhotoBean implements Parcelable {
    private String id;
    private String thumb;

    public PhotoBean() {
    }

    /**
     * Reached through CREATOR. Reading in a different order from writeToParcel would swap id and
     * thumb without any error.
     */
    protected PhotoBean(Parcel in) {
        id = in.readString();
        thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thumb);
    }

    @Override
    public int describeContents() {
        // 0, since the object holds no file descriptors.
        return 0;
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
