/*
 * Holds one activity entry whose time is in epoch seconds and converts it for display and start
 * checks. getLocalTime and getTime scale the seconds to milliseconds, and isActStart compares
 * against the current time in seconds, so all three assume the same unit. writeToParcel, the
 * Parcel constructor used by CREATOR and readFromParcel all handle the eleven fields in one fixed
 * order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public class ActivityBean implements Parcelable{
    public String aid;
    public String roomid;
    public String typeName;
    public String name;
    public String txt;
    public String img;
    public long userid;
    public int status;
    public int type;
    public int reserve;
    public long time;

    /**
     * Passes milliseconds to AppUtils.formatDateTime; a time of 1,700,000,000 seconds becomes
     * 1,700,000,000,000.
     */
    public String getLocalTime() {
       return AppUtils.formatDateTime(this.time*1000);
    }

    /**
     * 转换为毫秒时间
     */
    public long getTime() {
        // A zero time falls back to the current clock, so callers get a usable millisecond value;
        // otherwise the seconds are multiplied by 1000.
        if(time == 0){
            return System.currentTimeMillis();
        }
        return time * 1000;
    }

    /**
     * 1已开始 0未开始
     */
    public boolean isActStart() {
        // True when status is 1 or when the current second is already past time; with time 0 any
        // present clock counts as started.
        return status==1|| ((System.currentTimeMillis() / 1000) > time);
    }

    public boolean isReserved() {
        return reserve==1;
    }

    public ActivityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in the same order the Parcel constructor uses; both must match
     * writeToParcel or every later field shifts.
     */
    public void readFromParcel(Parcel source) {
        this.aid = source.readString();
        this.roomid = source.readString();
        this.typeName = source.readString();
        this.name = source.readString();
        this.txt = source.readString();
        this.img = source.readString();
        this.userid = source.readLong();
        this.status = source.readInt();
        this.type = source.readInt();
        this.reserve = source.readInt();
        this.time = source.readLong();
    }

    /**
     * Writes the six strings first, then userid, status, type, reserve and time; any change here
     * must be mirrored in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aid);
        dest.writeString(this.roomid);
        dest.writeString(this.typeName);
        dest.writeString(this.name);
        dest.writeString(this.txt);
        dest.writeString(this.img);
        dest.writeLong(this.userid);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.reserve);
        dest.writeLong(this.time);
    }

    protected ActivityBean(Parcel in) {
        this.aid = in.readString();
        this.roomid = in.readString();
        this.typeName = in.readString();
        this.name = in.readString();
        this.txt = in.readString();
        this.img = in.readString();
        this.userid = in.readLong();
        this.status = in.readInt();
        this.type = in.readInt();
        this.reserve = in.readInt();
        this.time = in.readLong();
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };
}
