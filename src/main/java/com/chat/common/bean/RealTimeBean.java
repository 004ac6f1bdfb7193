/*
 * Holds a user's real-person verification state, a per-minute price string and the verification
 * image. It can be parceled. isAuth turns the numeric flag into a boolean that is true only for 1.
 * The write order is int, string, string, and readFromParcel and the Parcel constructor must read
 * in exactly that order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimeBean implements Parcelable {
    public int auth;//1认证    0未认证
    public String price;//钻石/分钟
    public String authImg; //真人认证图片

    public boolean isAuth() {
        return auth == 1;
    }

    public RealTimeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.auth);
        dest.writeString(this.price);
        dest.writeString(this.authImg);
    }

    public void readFromParcel(Parcel source) {
        this.auth = source.readInt();
        this.price = source.readString();
        this.authImg = source.readString();
    }

    protected RealTimeBean(Parcel in) {
        this.auth = in.readInt();
        this.price = in.readString();
        this.authImg = in.readString();
    }

    public static final Creator<RealTimeBean> CREATOR = new Creator<RealTimeBean>() {
        @Override
        public RealTimeBean createFromParcel(Parcel source) {
            return new RealTimeBean(source);
        }

        @Override
        public RealTimeBean[] newArray(int size) {
            return new RealTimeBean[size];
        }
    };
}
