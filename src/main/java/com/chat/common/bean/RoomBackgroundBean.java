/*
 * Room background entry that Android can pass in a Parcel. type decides its kind, with isStatic
 * matching 1 and isDynamic matching 2, and isUsed is true only when isUse equals 1. getDays
 * prefers the remain text and falls back to the days count. writeToParcel and the Parcel
 * constructor must keep all nine fields in one order, because a Parcel returns values by position.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoomBackgroundBean implements Parcelable {
    public String file;
    public boolean isPlay;
    public int isUse;
    public String pic;
    public String picId;
    public String remain;
    public int type;
    public String price;
    public int days;

    public RoomBackgroundBean() {
    }

    public boolean isStatic() {
        return type == 1;
    }

    public boolean isDynamic() {
        return type == 2;
    }

    public boolean isUsed() {
        return isUse == 1;
    }

    /**
     * The selection state is kept in isPlay, so isSelect and isPlay always agree.
     */
    public boolean isSelect() {
        return isPlay;
    }

    /**
     * With remain null or empty, days 30 gives "30"; with remain set, that text is returned
     * unchanged and days is ignored.
     */
    public String getDays() {
        return TextUtils.isEmpty(remain) ? String.valueOf(days) : remain;
    }

    public String getPriceStr() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file);
        // isPlay is stored as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isUse);
        dest.writeString(this.pic);
        dest.writeString(this.picId);
        dest.writeString(this.remain);
        dest.writeInt(this.type);
        dest.writeString(this.price);
        dest.writeInt(this.days);
    }

    /**
     * Reads the nine fields in the exact write order, including the isPlay byte in second place.
     */
    protected RoomBackgroundBean(Parcel in) {
        this.file = in.readString();
        this.isPlay = in.readByte() != 0;
        this.isUse = in.readInt();
        this.pic = in.readString();
        this.picId = in.readString();
        this.remain = in.readString();
        this.type = in.readInt();
        this.price = in.readString();
        this.days = in.readInt();
    }

    public static final Creator<RoomBackgroundBean> CREATOR = new Creator<RoomBackgroundBean>() {
        @Override
        public RoomBackgroundBean createFromParcel(Parcel source) {
            return new RoomBackgroundBean(source);
        }

        @Override
        public RoomBackgroundBean[] newArray(int size) {
            return new RoomBackgroundBean[size];
        }
    };
}
