/*
 * Describes one SVip tier: animation, items, level, points and price text. buyType 1 marks a
 * diamond purchase. Fields go through an Android Parcel in one fixed order, and the animation and
 * item list are parcelled through AnimBean and SVipItemBean.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SVipBean implements Parcelable {
    public AnimBean animateShow;
    public String etime;
    public String give;
    public String icon;
    public List<SVipItemBean> item;
    public int level;
    public String name;
    public long point;
    public String priceTxt;
    public String typeid;
    public int buyType;

    public SVipBean() {
    }

    public boolean isDiamondsBuy() {
        return buyType == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // animateShow goes first as a nested Parcelable, so the constructor must read it first,
        // using AnimBean's class loader.
        dest.writeParcelable(this.animateShow, flags);
        dest.writeString(this.etime);
        dest.writeString(this.give);
        dest.writeString(this.icon);
        // writeTypedList records a null item list, and createTypedArrayList turns it back into
        // null on reading.
        dest.writeTypedList(this.item);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeLong(this.point);
        dest.writeString(this.priceTxt);
        dest.writeString(this.typeid);
        dest.writeInt(this.buyType);
    }

    protected SVipBean(Parcel in) {
        this.animateShow = in.readParcelable(AnimBean.class.getClassLoader());
        this.etime = in.readString();
        this.give = in.readString();
        this.icon = in.readString();
        this.item = in.createTypedArrayList(SVipItemBean.CREATOR);
        this.level = in.readInt();
        this.name = in.readString();
        this.point = in.readLong();
        this.priceTxt = in.readString();
        this.typeid = in.readString();
        this.buyType = in.readInt();
    }

    /**
     * Lets Android rebuild SVipBean instances and arrays from a Parcel.
     */
    public static final Creator<SVipBean> CREATOR = new Creator<SVipBean>() {
        @Override
        public SVipBean createFromParcel(Parcel source) {
            return new SVipBean(source);
        }

        @Override
        public SVipBean[] newArray(int size) {
            return new SVipBean[size];
        }
    };
}
