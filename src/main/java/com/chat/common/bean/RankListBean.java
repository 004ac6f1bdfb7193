/*
 * Holds one ranking row, which may describe a user, a room or a club, with rank, score value, type
 * and reward, win and lose strings. getAvatar and getName check the user first, then the room,
 * then the club, so a row carrying several shows the user's data. setIconType maps the type to an
 * icon drawable. It can be parceled; userInfo and roomInfo go through writeParcelable with their
 * own class loaders.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.chat.common.R;

/**
 * 排行榜列表数据
 */
public class RankListBean implements Parcelable {

    public String id; //每一排行榜都有个ID来区分的
    public UserInfoBean userInfo;// 用户信息
    public RoomInfoBean roomInfo;// 房间信息
    public UserInfoBean loverUserInfo;// 情侣信息
    public ClubInfoBean clubInfo;// 工会房间信息
    public int rank;
    public String value;
    public int type;//类型（1财富2魅力3方格）
    public String reward;//赏金池	integer
    public String win;
    public String lose;

    /**
     * Type 1 shows the diamond icon, 2 the heart and 3 the fire icon. Any other type sets resource
     * 0, which clears the image.
     */
    public void setIconType(ImageView imageView) {
        switch (type) {
            case 1:
                imageView.setImageResource(R.drawable.icon_diamond);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_heart);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_hot_fire);
                break;
            default:
                imageView.setImageResource(0);
                break;
        }
    }

    public boolean isSquare() {
        return type == 3;
    }

    /**
     * Priority order: user avatar, else room cover, else club image, else an empty string. The
     * field is returned as is, so a user whose avatar is null gives null rather than falling back
     * to the room.
     */
    public String getAvatar() {
        if (userInfo != null) {
            return userInfo.avatar;
        } else if (roomInfo != null) {
            return roomInfo.cover;
        } else if (clubInfo != null) {
            return clubInfo.img;
        } else {
            return "";
        }
    }

    /**
     * Same priority as getAvatar: user nickname, then room name, then club name, else an empty
     * string.
     */
    public String getName() {
        if (userInfo != null) {
            return userInfo.nickname;
        } else if (roomInfo != null) {
            return roomInfo.name;
        } else if (clubInfo != null) {
            return clubInfo.name;
        } else {
            return "";
        }
    }

    /**
     * Only users and rooms have a country image here; a row with only a club gives an empty
     * string.
     */
    public String getCountryImg() {
        if (userInfo != null) {
            return userInfo.countryImg;
        } else if (roomInfo != null) {
            return roomInfo.countryImg;
        } else {
            return "";
        }
    }

    public boolean hasData() {
        // At least one of the three info objects must be set. When all three are null, every
        // getter above returns an empty string.
        return userInfo != null || roomInfo != null || clubInfo != null;
    }

    public RankListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable writes the class name and then the object; a null is written as a marker
        // and read back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.roomInfo, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.rank);
        dest.writeString(this.value);
        dest.writeString(this.reward);
        dest.writeString(this.win);
        dest.writeString(this.lose);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.roomInfo = source.readParcelable(RoomInfoBean.class.getClassLoader());
        this.type = source.readInt();
        this.rank = source.readInt();
        this.value = source.readString();
        this.reward = source.readString();
        this.win = source.readString();
        this.lose = source.readString();
    }

    protected RankListBean(Parcel in) {
        this.id = in.readString();
        // Each nested type is read with its own class loader so that readParcelable can resolve
        // its CREATOR.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.roomInfo = in.readParcelable(RoomInfoBean.class.getClassLoader());
        this.type = in.readInt();
        this.rank = in.readInt();
        this.value = in.readString();
        this.reward = in.readString();
        this.win = in.readString();
        this.lose = in.readString();
    }

    public static final Creator<RankListBean> CREATOR = new Creator<RankListBean>() {
        @Override
        public RankListBean createFromParcel(Parcel source) {
            return new RankListBean(source);
        }

        @Override
        public RankListBean[] newArray(int size) {
            return new RankListBean[size];
        }
    };
}
