/*
 * Holder for ratio and targetUserid strings that Android can pass in a Parcel. writeToParcel and
 * the Parcel constructor handle ratio first and targetUserid second, and both must keep that
 * order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoveBellBean implements Parcelable {
    public String ratio;
    public String targetUserid;

    public LoveBellBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ratio);
        dest.writeString(this.targetUserid);
    }

    /**
     * Reads in the write order; a field added to this class must go at the same position in both
     * methods.
     */
    protected LoveBellBean(Parcel in) {
        this.ratio = in.readString();
        this.targetUserid = in.readString();
    }

    public static final Creator<LoveBellBean> CREATOR = new Creator<LoveBellBean>() {
        @Override
        public LoveBellBean createFromParcel(Parcel source) {
            return new LoveBellBean(source);
        }

        @Override
        public LoveBellBean[] newArray(int size) {
            return new LoveBellBean[size];
        }
    };
}
