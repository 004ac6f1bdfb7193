/*
 * Image data that Android can pass between components in a Parcel: a location array, width,
 * height, url, thumb and a whList of integers. writeToParcel writes the fields in one fixed order,
 * and the Parcel constructor must read them in that same order, because a Parcel returns values by
 * position, not by name. CREATOR is the hook Android calls to rebuild an instance or an array of
 * them.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImgOptionBean implements Parcelable {
    public List<Integer> whList;
    public int[] location;
    public int width;
    public int height;
    public String url;
    public String thumb;

    /**
     * This constructor does not set whList, so whList stays null until it is assigned.
     */
    public ImgOptionBean(int[] location, int width, int height, String url, String thumb) {
        this.location = location;
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumb = thumb;
    }

    public ImgOptionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.whList);
        dest.writeIntArray(this.location);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
    }

    protected ImgOptionBean(Parcel in) {
        // The list is created before readList because readList fills an existing list rather than
        // returning a new one.
        this.whList = new ArrayList<>();
        in.readList(this.whList, Integer.class.getClassLoader());
        // createIntArray is the reading counterpart of writeIntArray, so it keeps the array at the
        // same position in the stream.
        this.location = in.createIntArray();
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.thumb = in.readString();
    }

    public static final Creator<ImgOptionBean> CREATOR = new Creator<ImgOptionBean>() {
        @Override
        public ImgOptionBean createFromParcel(Parcel source) {
            return new ImgOptionBean(source);
        }

        @Override
        public ImgOptionBean[] newArray(int size) {
            return new ImgOptionBean[size];
        }
    };
}
