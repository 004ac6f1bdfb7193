/*
 * Prop category settings that Android can pass in a Parcel: cateid and menu ints and an mname
 * string. writeToParcel and the Parcel constructor keep the order cateid, menu, mname, and must
 * stay matched because the values are read back by position.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropConfigBean implements Parcelable {
    public int cateid;
    public int menu;
    public String mname;

    public PropConfigBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cateid);
        dest.writeInt(this.menu);
        dest.writeString(this.mname);
    }

    /**
     * Reads in the write order; a mismatch would give menu the value of cateid and shift every
     * later field.
     */
    protected PropConfigBean(Parcel in) {
        this.cateid = in.readInt();
        this.menu = in.readInt();
        this.mname = in.readString();
    }

    public static final Creator<PropConfigBean> CREATOR = new Creator<PropConfigBean>() {
        @Override
        public PropConfigBean createFromParcel(Parcel source) {
            return new PropConfigBean(source);
        }

        @Override
        public PropConfigBean[] newArray(int size) {
            return new PropConfigBean[size];
        }
    };
}
