/*
 * Holds a club's identity and display assets (name, images, intro, member count, frame, medal and
 * level backdrops), and treats a non-empty clubId as proof that a club exists. writeToParcel, the
 * Parcel constructor and readFromParcel share one field order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ClubInfoBean implements Parcelable {
    //公会id
    public String clubId;
    public String tid;
    public String name;
    public String img;
    public String icon;
    public String intro;
    public String memberCount;
    public String portraitBox;
    public String medalBackdrop;
    public String medalName;
    public String[] levelBackdrop;

    public boolean hasClub () {
        // TextUtils.isEmpty covers both null and "", so a bean parsed without an id reports no
        // club.
        return !TextUtils.isEmpty(clubId);
    }

    public ClubInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is clubId, tid, name, medalName, img, intro, memberCount, portraitBox, medalBackdrop,
     * icon, levelBackdrop, not declaration order; moving a field in one method without the others
     * shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        this.clubId = source.readString();
        this.tid = source.readString();
        this.name = source.readString();
        this.medalName = source.readString();
        this.img = source.readString();
        this.intro = source.readString();
        this.memberCount = source.readString();
        this.portraitBox = source.readString();
        this.medalBackdrop = source.readString();
        this.icon = source.readString();
        this.levelBackdrop = source.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clubId);
        dest.writeString(this.tid);
        dest.writeString(this.name);
        dest.writeString(this.medalName);
        dest.writeString(this.img);
        dest.writeString(this.intro);
        dest.writeString(this.memberCount);
        dest.writeString(this.portraitBox);
        dest.writeString(this.medalBackdrop);
        dest.writeString(this.icon);
        // A null array is written as length -1 and createStringArray turns it back into null.
        dest.writeStringArray(this.levelBackdrop);
    }

    protected ClubInfoBean(Parcel in) {
        this.clubId = in.readString();
        this.tid = in.readString();
        this.name = in.readString();
        this.medalName = in.readString();
        this.img = in.readString();
        this.intro = in.readString();
        this.memberCount = in.readString();
        this.portraitBox = in.readString();
        this.medalBackdrop = in.readString();
        this.icon = in.readString();
        this.levelBackdrop = in.createStringArray();
    }

    public static final Creator<ClubInfoBean> CREATOR = new Creator<ClubInfoBean>() {
        @Override
        public ClubInfoBean createFromParcel(Parcel source) {
            return new ClubInfoBean(source);
        }

        @Override
        public ClubInfoBean[] newArray(int size) {
            return new ClubInfoBean[size];
        }
    };
}
