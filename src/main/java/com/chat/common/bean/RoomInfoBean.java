/*
 * Describes one room and can travel through an Android Parcel. Flag fields use 1 for true and are
 * read through small helper methods, and getShowId picks which id to display. A Parcel holds
 * values by position, not by name, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. The nested grade is written as a Parcelable through
 * RoomStarBean's own methods.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoomInfoBean implements Parcelable {
    public String activeDesc;
    public String backs;
    public String countryImg;
    public String cover;
    public RoomStarBean grade;
    public String intro;
    public int isFollowed;
    public String label;
    public String member;
    public String name;
    public String nums;
    public int onlineNum;
    public long owner;
    public int rank;
    public int roomType;
    public String roomid;
    public String pwd;
    public String active;
    public String beautyId;
    public int mode;
    public int guestMic;

    public RoomInfoBean() {
    }

    /**
     * Prefers beautyId unless it is empty or the string "0". For example, beautyId "0" with roomid
     * "123" shows "123".
     */
    public String getShowId() {
        return !TextUtils.isEmpty(beautyId) && !TextUtils.equals(beautyId, "0") ? beautyId : roomid;
    }

    /**
     * Only the value 1 counts as followed; 0 or any other number gives false.
     */
    public boolean isFollow() {
        return isFollowed == 1;
    }

    public boolean isPwd() {
        return !TextUtils.isEmpty(pwd);
    }

    /**
     * False when grade is null, so callers need not check grade first.
     */
    public boolean showRoomMedal() {
        return grade != null && !TextUtils.isEmpty(grade.medal);
    }

    public boolean isMovieMode() {
        return mode == 1;
    }

    public boolean guestMic() {
        return guestMic == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field by field. A new field must go at
        // the same position in both places, or every later value lands in the wrong field.
        dest.writeString(this.activeDesc);
        dest.writeString(this.backs);
        dest.writeString(this.countryImg);
        dest.writeString(this.cover);
        dest.writeParcelable(this.grade, flags);
        dest.writeString(this.intro);
        dest.writeInt(this.isFollowed);
        dest.writeString(this.label);
        dest.writeString(this.member);
        dest.writeString(this.name);
        dest.writeString(this.nums);
        dest.writeInt(this.onlineNum);
        dest.writeLong(this.owner);
        dest.writeInt(this.rank);
        dest.writeInt(this.roomType);
        dest.writeString(this.roomid);
        dest.writeString(this.pwd);
        dest.writeString(this.active);
        dest.writeString(this.beautyId);
        dest.writeInt(this.mode);
        dest.writeInt(this.guestMic);
    }

    protected RoomInfoBean(Parcel in) {
        this.activeDesc = in.readString();
        this.backs = in.readString();
        this.countryImg = in.readString();
        this.cover = in.readString();
        // Uses RoomStarBean's class loader so the nested Parcelable can be found when it is read
        // back. A null grade written by writeParcelable comes back as null.
        this.grade = in.readParcelable(RoomStarBean.class.getClassLoader());
        this.intro = in.readString();
        this.isFollowed = in.readInt();
        this.label = in.readString();
        this.member = in.readString();
        this.name = in.readString();
        this.nums = in.readString();
        this.onlineNum = in.readInt();
        this.owner = in.readLong();
        this.rank = in.readInt();
        this.roomType = in.readInt();
        this.roomid = in.readString();
        this.pwd = in.readString();
        this.active = in.readString();
        this.beautyId = in.readString();
        this.mode = in.readInt();
        this.guestMic = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android calls it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<RoomInfoBean> CREATOR = new Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            return new RoomInfoBean(source);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
