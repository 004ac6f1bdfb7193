package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyResult implements Parcelable {

    public FamilyResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected FamilyResult(Parcel in) {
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
