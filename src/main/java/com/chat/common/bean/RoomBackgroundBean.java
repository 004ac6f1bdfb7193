package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomBackgroundBean implements Parcelable {
    public AnimBean file;
    public boolean isPlay;
    public String isUse;
    public String pic;
    public String picId;
    public String remain;

    public RoomBackgroundBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.file, flags);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.isUse);
        dest.writeString(this.pic);
        dest.writeString(this.picId);
        dest.writeString(this.remain);
    }

    protected RoomBackgroundBean(Parcel in) {
        this.file = in.readParcelable(AnimBean.class.getClassLoader());
        this.isPlay = in.readByte() != 0;
        this.isUse = in.readString();
        this.pic = in.readString();
        this.picId = in.readString();
        this.remain = in.readString();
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
