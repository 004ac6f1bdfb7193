/*
 * Holds up to two FamilyInfoBean values; hasFamily and hasLiveFamily only test which of them is
 * non-null.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyResult implements Parcelable {
    public FamilyInfoBean familyInfo;
    public FamilyInfoBean unionInfo;

    public FamilyResult() {
    }

    public boolean hasFamily() {
        return familyInfo != null;
    }

    public boolean hasLiveFamily() {
        return unionInfo != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for a null field, so a missing family comes back as
        // null and the has-checks stay correct after the round trip.
        dest.writeParcelable(this.familyInfo, flags);
        dest.writeParcelable(this.unionInfo, flags);
    }

    protected FamilyResult(Parcel in) {
        // The FamilyInfoBean class loader lets the written class name be resolved, and the reads
        // follow the write order.
        this.familyInfo = in.readParcelable(FamilyInfoBean.class.getClassLoader());
        this.unionInfo = in.readParcelable(FamilyInfoBean.class.getClassLoader());
    }

    public static final Creator<FamilyResult> CREATOR = new Creator<FamilyResult>() {
        @Override
        public FamilyResult createFromParcel(Parcel source) {
            return new FamilyResult(source);
        }

        @Override
        public FamilyResult[] newArray(int size) {
            return new FamilyResult[size];
        }
    };
}
