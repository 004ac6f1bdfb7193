/*
 * Holder for three strings that Android can pass in a Parcel. writeToParcel writes p1, p2 and p3
 * in that order, and the Parcel constructor reads them back by position, so the two methods must
 * stay in step.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkPm implements Parcelable {
    public String p1;
    public String p2;
    public String p3;

    public LinkPm() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p1);
        dest.writeString(this.p2);
        dest.writeString(this.p3);
    }

    /**
     * Reading these in any order other than the write order would swap their values without any
     * error.
     */
    protected LinkPm(Parcel in) {
        this.p1 = in.readString();
        this.p2 = in.readString();
        this.p3 = in.readString();
    }

    public static final Creator<LinkPm> CREATOR = new Creator<LinkPm>() {
        @Override
        public LinkPm createFromParcel(Parcel source) {
            return new LinkPm(source);
        }

        @Override
        public LinkPm[] newArray(int size) {
            return new LinkPm[size];
        }
    };
}
