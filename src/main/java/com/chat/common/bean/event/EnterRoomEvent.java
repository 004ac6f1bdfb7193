/*
 * Carries five boolean flags for entering a room and can travel through an Android Parcel, with
 * each flag written as one byte.
 */
package com.chat.common.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterRoomEvent implements Parcelable {
    public boolean isAddFriend;
    public boolean isOnMic;
    public boolean isSayHi;
    public boolean isSendGift;
    public boolean isShowRedPackage;

    public EnterRoomEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0 in a fixed order that the Parcel constructor repeats.
        // Swapping two lines on only one side would swap those flags when they are read back.
        dest.writeByte(this.isAddFriend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnMic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSayHi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSendGift ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowRedPackage ? (byte) 1 : (byte) 0);
    }

    protected EnterRoomEvent(Parcel in) {
        // Any non-zero byte reads as true.
        this.isAddFriend = in.readByte() != 0;
        this.isOnMic = in.readByte() != 0;
        this.isSayHi = in.readByte() != 0;
        this.isSendGift = in.readByte() != 0;
        this.isShowRedPackage = in.readByte() != 0;
    }

    /**
     * Creator that Android uses to rebuild events and event arrays from a Parcel.
     */
    public static final Creator<EnterRoomEvent> CREATOR = new Creator<EnterRoomEvent>() {
        @Override
        public EnterRoomEvent createFromParcel(Parcel source) {
            return new EnterRoomEvent(source);
        }

        @Override
        public EnterRoomEvent[] newArray(int size) {
            return new EnterRoomEvent[size];
        }
    };
}
