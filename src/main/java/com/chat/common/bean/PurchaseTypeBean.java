/*
 * Payment type that Android can pass in a Parcel: ico, mixdata and name strings and an int
 * paytype. writeToParcel writes the three strings first and paytype last, and the Parcel
 * constructor must read them in exactly that order, because values come back by position.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseTypeBean implements Parcelable {
    public String ico;
    public String mixdata;
    public String name;
    public int paytype;

    public PurchaseTypeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ico);
        dest.writeString(this.mixdata);
        dest.writeString(this.name);
        dest.writeInt(this.paytype);
    }

    /**
     * Reading paytype before the strings would read a string slot as an int and corrupt every
     * later field.
     */
    protected PurchaseTypeBean(Parcel in) {
        this.ico = in.readString();
        this.mixdata = in.readString();
        this.name = in.readString();
        this.paytype = in.readInt();
    }

    public static final Creator<PurchaseTypeBean> CREATOR = new Creator<PurchaseTypeBean>() {
        @Override
        public PurchaseTypeBean createFromParcel(Parcel source) {
            return new PurchaseTypeBean(source);
        }

        @Override
        public PurchaseTypeBean[] newArray(int size) {
            return new PurchaseTypeBean[size];
        }
    };
}
