/*
 * A named time type with a numeric ctype that can be written to and read from an Android Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeTypeBean implements Parcelable {
    public int ctype;
    public String name;

    public TimeTypeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ctype, then name; the Parcel constructor reads them back in this same order.
        dest.writeInt(this.ctype);
        dest.writeString(this.name);
    }

    protected TimeTypeBean(Parcel in) {
        this.ctype = in.readInt();
        this.name = in.readString();
    }

    /**
     * Creator that Android calls to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TimeTypeBean> CREATOR = new Creator<TimeTypeBean>() {
        @Override
        public TimeTypeBean createFromParcel(Parcel source) {
            return new TimeTypeBean(source);
        }

        @Override
        public TimeTypeBean[] newArray(int size) {
            return new TimeTypeBean[size];
        }
    };
}
