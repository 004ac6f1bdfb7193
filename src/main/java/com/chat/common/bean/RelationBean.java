/*
 * Relation flags between users that Android can pass in a Parcel. Each flag is an int that the
 * boolean getters read, and writeToParcel and the Parcel constructor carry the four ints in the
 * order isFriend, isApply, isBlack, isSupport. That order is the only link between the two
 * methods, since a Parcel stores no names.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationBean implements Parcelable {
    public int isFriend;
    public int isApply;
    public int isBlack;
    public int isSupport;

    public RelationBean() {
    }

    /**
     * Each predicate is true only for the value 1, so 0, 2 or -1 all read as false.
     */
    public boolean isFriend() {
        return isFriend == 1;
    }

    public boolean isApply() {
        return isApply == 1;
    }

    public boolean isBlackList() {
        return isBlack == 1;
    }

    public boolean isSupported() {
        return isSupport == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isFriend);
        dest.writeInt(this.isApply);
        dest.writeInt(this.isBlack);
        dest.writeInt(this.isSupport);
    }

    /**
     * Reads the four ints in the write order; a mismatch here would silently move one flag's value
     * into another.
     */
    protected RelationBean(Parcel in) {
        this.isFriend = in.readInt();
        this.isApply = in.readInt();
        this.isBlack = in.readInt();
        this.isSupport = in.readInt();
    }

    public static final Creator<RelationBean> CREATOR = new Creator<RelationBean>() {
        @Override
        public RelationBean createFromParcel(Parcel source) {
            return new RelationBean(source);
        }

        @Override
        public RelationBean[] newArray(int size) {
            return new RelationBean[size];
        }
    };
}
