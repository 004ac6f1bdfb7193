/*
 * Holds a list of room types and a current type, and can be written to and read from a Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomTypeResult implements Parcelable {
    public List<RoomTypeBean> config;
    public int type;

    public RoomTypeResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each RoomTypeBean through its own writeToParcel and records a null
        // list, which comes back as null.
        dest.writeTypedList(this.config);
        dest.writeInt(this.type);
    }

    protected RoomTypeResult(Parcel in) {
        // Rebuilds the list with RoomTypeBean.CREATOR. type is read after the list because it was
        // written after it.
        this.config = in.createTypedArrayList(RoomTypeBean.CREATOR);
        this.type = in.readInt();
    }

    public static final Creator<RoomTypeResult> CREATOR = new Creator<RoomTypeResult>() {
        @Override
        public RoomTypeResult createFromParcel(Parcel source) {
            return new RoomTypeResult(source);
        }

        @Override
        public RoomTypeResult[] newArray(int size) {
            return new RoomTypeResult[size];
        }
    };
}
