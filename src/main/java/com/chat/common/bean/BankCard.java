/*
 * Four account and contact strings, made Parcelable so they can travel inside a Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {
    public String account;
    public String email;
    public String mobile;
    public String name;

    public BankCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in BankCard(Parcel); a new field has to go in
        // the same position in both.
        dest.writeString(this.account);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
    }

    protected BankCard(Parcel in) {
        this.account = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel source) {
            return new BankCard(source);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
