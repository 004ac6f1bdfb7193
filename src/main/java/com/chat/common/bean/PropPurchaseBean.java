/*
 * Holds one purchase option for an item: a package id, a coin price and a per-day cost, both kept
 * as strings. The three fields are written as int, string, string, and readFromParcel and the
 * Parcel constructor must read them back in that order. Instances inside PropBean travel through
 * writeList, which needs this class to stay Parcelable.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 道具包
 */
public class PropPurchaseBean implements Parcelable {

    public int kid;//金币包ID
    public String coins;//氪币
    public String dayConsume;//多少金币一天

    public PropPurchaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kid);
        dest.writeString(this.coins);
        dest.writeString(this.dayConsume);
    }

    /**
     * Refills an existing instance with the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.kid = source.readInt();
        this.coins = source.readString();
        this.dayConsume = source.readString();
    }

    protected PropPurchaseBean(Parcel in) {
        this.kid = in.readInt();
        this.coins = in.readString();
        this.dayConsume = in.readString();
    }

    public static final Creator<PropPurchaseBean> CREATOR = new Creator<PropPurchaseBean>() {
        @Override
        public PropPurchaseBean createFromParcel(Parcel source) {
            return new PropPurchaseBean(source);
        }

        @Override
        public PropPurchaseBean[] newArray(int size) {
            return new PropPurchaseBean[size];
        }
    };
}
