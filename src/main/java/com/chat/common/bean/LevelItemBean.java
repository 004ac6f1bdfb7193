/*
 * Groups a user, an experience LevelBean and two LevelBean lists, and sends them through a Parcel.
 * Single beans go as nested parcelables, and lists go as typed lists rebuilt on read with
 * LevelBean.CREATOR. writeToParcel, readFromParcel and the Parcel constructor keep one order:
 * userInfo, experienceInfo, levelUp, badgeList.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LevelItemBean implements Parcelable {
    /**
     * userInfo
     * experienceInfo
     * levelUp
     * badgeList
     */
    public UserInfoBean userInfo;
    public LevelBean experienceInfo;
    public List<LevelBean> levelUp;
    public List<LevelBean> badgeList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.experienceInfo, flags);
        // writeTypedList stores a null list as a null marker and createTypedArrayList then returns
        // null, so an absent list stays null rather than empty.
        dest.writeTypedList(this.levelUp);
        dest.writeTypedList(this.badgeList);
    }

    /**
     * Same reads as the Parcel constructor; keep both in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.experienceInfo = source.readParcelable(LevelBean.class.getClassLoader());
        this.levelUp = source.createTypedArrayList(LevelBean.CREATOR);
        this.badgeList = source.createTypedArrayList(LevelBean.CREATOR);
    }

    public LevelItemBean() {
    }

    protected LevelItemBean(Parcel in) {
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.experienceInfo = in.readParcelable(LevelBean.class.getClassLoader());
        this.levelUp = in.createTypedArrayList(LevelBean.CREATOR);
        this.badgeList = in.createTypedArrayList(LevelBean.CREATOR);
    }

    public static final Parcelable.Creator<LevelItemBean> CREATOR = new Parcelable.Creator<LevelItemBean>() {
        @Override
        public LevelItemBean createFromParcel(Parcel source) {
            return new LevelItemBean(source);
        }

        @Override
        public LevelItemBean[] newArray(int size) {
            return new LevelItemBean[size];
        }
    };
}
