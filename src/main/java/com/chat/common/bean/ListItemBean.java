/*
 * Represents one list row that can show a user, a room or both, with relation, role info, realtime
 * status, gifts and cars, and passes it through a Parcel. writeToParcel, readFromParcel and the
 * Parcel constructor share one field order. game, supporter, personal, clubInfo and hotGame are
 * not part of that order, so they come back null after a round trip. The getters fall back to
 * empty strings when their source object is missing.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class ListItemBean implements Parcelable {
    public UserInfoBean loverUserInfo;
    public String ctypeName;
    public String nickname;
    public String num;
    public int type;
    public int isOnline;
    public String game;


    /**
     * Reads authImg from realtime, which is declared further down, and gives an empty string when
     * realtime is null.
     */
    public String getAuthImg() {
        return realtime != null ? realtime.authImg : "";
    }

    public boolean isIncrease() {
        return type == 1;
    }

    /**
     * The field and the method share the name isOnline; the method is true only for the value 1,
     * so 0, 2 or any other code reads as offline.
     */
    public boolean isOnline() {
        return isOnline == 1;
    }

    /**
     * 关注 粉丝
     */
    public UserInfoBean userInfo;
    public RelationBean relation;//关系

    /**
     * 排麦
     */
    public RoleInfoBean roleInfo;
    public RealTimeBean realtime;
    public String created_at;

    public boolean isSelect;
    public String index;

    public SupporterBean supporter;
    public List<ReceiveGiftBean> gifts;
    public List<PropBean> cars;

    public boolean isMyRoom;
    public PersonalInfo personal;
    public RoomInfoBean roomInfo;
    public ClubInfoBean clubInfo;

    public List<RoomMenuBean> hotGame;

    public PersonalRoomBean room;

    /**
     * Sets only isMyRoom; every other field stays null, zero or false until filled.
     */
    public ListItemBean(boolean isMyRoom) {
        this.isMyRoom = isMyRoom;
    }

    /**
     * Holds users and num; it is never written to a Parcel.
     */
    public static class SupporterBean {
        public String[] users;
        public String num;
    }

    public String getRoomId() {
        return roomInfo != null ? roomInfo.roomid : "";
    }

    /**
     * Prefers a non-empty room name, then userInfo.nickname, then an empty string; a room whose
     * name is empty falls through to the user's nickname.
     */
    public String getShowName() {
        return roomInfo != null && !TextUtils.isEmpty(roomInfo.name) ? roomInfo.name :
                userInfo != null ? userInfo.nickname : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ctypeName);
        dest.writeString(this.nickname);
        dest.writeString(this.num);
        dest.writeInt(this.type);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.loverUserInfo, flags);
        dest.writeParcelable(this.relation, flags);
        dest.writeParcelable(this.realtime, flags);
        dest.writeParcelable(this.roleInfo, flags);
        dest.writeParcelable(this.roomInfo, flags);
        dest.writeString(this.created_at);
        // Booleans go as one byte, 1 for true and 0 for false; the readers treat any non-zero byte
        // as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.index);
        // Typed lists keep null as null on read, and are rebuilt with ReceiveGiftBean.CREATOR and
        // PropBean.CREATOR.
        dest.writeTypedList(this.gifts);
        dest.writeTypedList(this.cars);
        dest.writeParcelable(this.room, flags);
        dest.writeByte(this.isMyRoom ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOnline);
    }

    /**
     * Refills an existing instance with exactly the constructor's reads; both must follow
     * writeToParcel's order, since a Parcel is read by position and one extra or missing read
     * shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        this.ctypeName = source.readString();
        this.nickname = source.readString();
        this.num = source.readString();
        this.type = source.readInt();
        this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.loverUserInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.relation = source.readParcelable(RelationBean.class.getClassLoader());
        this.realtime = source.readParcelable(RealTimeBean.class.getClassLoader());
        this.roleInfo = source.readParcelable(RoleInfoBean.class.getClassLoader());
        this.roomInfo = source.readParcelable(RoomInfoBean.class.getClassLoader());
        this.created_at = source.readString();
        this.isSelect = source.readByte() != 0;
        this.index = source.readString();
        this.gifts = source.createTypedArrayList(ReceiveGiftBean.CREATOR);
        this.cars = source.createTypedArrayList(PropBean.CREATOR);
        this.room = source.readParcelable(PersonalRoomBean.class.getClassLoader());
        this.isMyRoom = source.readByte() != 0;
        this.isOnline = source.readInt();
    }

    public ListItemBean() {
    }

    protected ListItemBean(Parcel in) {
        this.ctypeName = in.readString();
        this.nickname = in.readString();
        this.num = in.readString();
        this.type = in.readInt();
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.loverUserInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.relation = in.readParcelable(RelationBean.class.getClassLoader());
        this.realtime = in.readParcelable(RealTimeBean.class.getClassLoader());
        this.roleInfo = in.readParcelable(RoleInfoBean.class.getClassLoader());
        this.roomInfo = in.readParcelable(RoomInfoBean.class.getClassLoader());
        this.created_at = in.readString();
        this.isSelect = in.readByte() != 0;
        this.index = in.readString();
        this.gifts = in.createTypedArrayList(ReceiveGiftBean.CREATOR);
        this.cars = in.createTypedArrayList(PropBean.CREATOR);
        this.room = in.readParcelable(PersonalRoomBean.class.getClassLoader());
        this.isMyRoom = in.readByte() != 0;
        this.isOnline = in.readInt();
    }

    public static final Creator<ListItemBean> CREATOR = new Creator<ListItemBean>() {
        @Override
        public ListItemBean createFromParcel(Parcel source) {
            return new ListItemBean(source);
        }

        @Override
        public ListItemBean[] newArray(int size) {
            return new ListItemBean[size];
        }
    };
}
