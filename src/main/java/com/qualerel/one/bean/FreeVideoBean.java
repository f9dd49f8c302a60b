/*
 * Parcelable holder for one integer free-video flag; the parcel carries just that int, written and
 * read with writeInt and readInt.
 */
package com.qualerel.one.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeVideoBean implements Parcelable {
    int is_free_video;


    public int getIs_free_video() {
        return is_free_video;
    }

    public void setIs_free_video(int is_free_video) {
        this.is_free_video = is_free_video;
    }

    /**
     * Any positive value counts as free; zero and negatives, such as -1, read as not free.
     */
    public boolean isFreeVideo() {
        return is_free_video > 0;
    }


    public FreeVideoBean() {
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel, reading the single int
     * it emits.
     */
    public void readFromParcel(Parcel in) {
        this.is_free_video = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_free_video);
    }

    protected FreeVideoBean(Parcel in) {
        this.is_free_video = in.readInt();
    }

    public static final Parcelable.Creator<FreeVideoBean> CREATOR = new Parcelable.Creator<FreeVideoBean>() {
        @Override
        public FreeVideoBean createFromParcel(Parcel source) {
            return new FreeVideoBean(source);
        }

        @Override
        public FreeVideoBean[] newArray(int size) {
            return new FreeVideoBean[size];
        }
    };
}
