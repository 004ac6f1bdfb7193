/*
 * Room summary that Android can pass in a Parcel; isInLive is true only when live equals 1.
 * writeToParcel writes followCount, roomid and then live, and the Parcel constructor reads them in
 * that same order, because Parcel values come back by position. CREATOR is the hook Android calls
 * to rebuild instances.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalRoomBean implements Parcelable {
    public String followCount;
    public String roomid;
    public int live;

    public PersonalRoomBean() {
    }

    public boolean isInLive() {
        return live == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.followCount);
        dest.writeString(this.roomid);
        dest.writeInt(this.live);
    }

    /**
     * A field added to this class must be added at the same position here and in writeToParcel, or
     * every later value is misread.
     */
    protected PersonalRoomBean(Parcel in) {
        this.followCount = in.readString();
        this.roomid = in.readString();
        this.live = in.readInt();
    }

    public static final Creator<PersonalRoomBean> CREATOR = new Creator<PersonalRoomBean>() {
        @Override
        public PersonalRoomBean createFromParcel(Parcel source) {
            return new PersonalRoomBean(source);
        }

        @Override
        public PersonalRoomBean[] newArray(int size) {
            return new PersonalRoomBean[size];
        }
    };
}
