/*
 * Received gift, with img and num strings, that Android can pass in a Parcel. writeToParcel and
 * the Parcel constructor keep img before num, and both must stay in that order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveGiftBean implements Parcelable {
    public String img;
    public String num;

    public ReceiveGiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.num);
    }

    /**
     * Reads by position in the write order, so swapping these lines would swap img and num.
     */
    protected ReceiveGiftBean(Parcel in) {
        this.img = in.readString();
        this.num = in.readString();
    }

    public static final Creator<ReceiveGiftBean> CREATOR = new Creator<ReceiveGiftBean>() {
        @Override
        public ReceiveGiftBean createFromParcel(Parcel source) {
            return new ReceiveGiftBean(source);
        }

        @Override
        public ReceiveGiftBean[] newArray(int size) {
            return new ReceiveGiftBean[size];
        }
    };
}
