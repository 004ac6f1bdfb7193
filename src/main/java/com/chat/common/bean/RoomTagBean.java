/*
 * A selectable key/value tag that can be written to and read from an Android Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomTagBean implements Parcelable {
    public boolean isSelect;
    public String key;
    public String value;

    public RoomTagBean() {
    }

    public RoomTagBean(String key, String value, boolean isSelect) {
        this.key = key;
        this.value = value;
        this.isSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSelect is stored as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    /**
     * Reads in the same order writeToParcel writes: the selection byte, then key, then value.
     */
    protected RoomTagBean(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * Android uses this creator to rebuild tags and tag arrays from a Parcel.
     */
    public static final Creator<RoomTagBean> CREATOR = new Creator<RoomTagBean>() {
        @Override
        public RoomTagBean createFromParcel(Parcel source) {
            return new RoomTagBean(source);
        }

        @Override
        public RoomTagBean[] newArray(int size) {
            return new RoomTagBean[size];
        }
    };
}
