/*
 * Carries one level record, with level, display strings, a string array and experience counts, and
 * moves it through a Parcel. writeToParcel, readFromParcel and the Parcel constructor use the same
 * order, with clr last though it is declared before the counts; reads must match writes position
 * for position, or every later value shifts.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelBean implements Parcelable {
    /**
     * img
     * level
     * tle
     * tle1
     * desc
     * clr v1 v2
     */
    public int level;
    public String img;
    public String tle;
    public String tle1;
    public String desc;
    public String[] clr;
    public long experience;
    public long nextExperience;

    /**
     * Gives the experience still needed, for example 500 minus 300 is 200; it turns negative when
     * experience exceeds nextExperience.
     */
    public long getExperienceDiff() {
        return nextExperience - experience;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.img);
        dest.writeString(this.tle);
        dest.writeString(this.tle1);
        dest.writeString(this.desc);
        dest.writeLong(this.experience);
        dest.writeLong(this.nextExperience);
        // writeStringArray keeps a null array as null, and createStringArray returns null for it
        // on the read side.
        dest.writeStringArray(this.clr);
    }

    /**
     * Refills an existing instance; it repeats the constructor's reads, so both must change
     * together.
     */
    public void readFromParcel(Parcel source) {
        this.level = source.readInt();
        this.img = source.readString();
        this.tle = source.readString();
        this.tle1 = source.readString();
        this.desc = source.readString();
        this.experience = source.readLong();
        this.nextExperience = source.readLong();
        this.clr = source.createStringArray();
    }

    public LevelBean() {
    }

    protected LevelBean(Parcel in) {
        this.level = in.readInt();
        this.img = in.readString();
        this.tle = in.readString();
        this.tle1 = in.readString();
        this.desc = in.readString();
        this.experience = in.readLong();
        this.nextExperience = in.readLong();
        this.clr = in.createStringArray();
    }

    public static final Parcelable.Creator<LevelBean> CREATOR = new Parcelable.Creator<LevelBean>() {
        @Override
        public LevelBean createFromParcel(Parcel source) {
            return new LevelBean(source);
        }

        @Override
        public LevelBean[] newArray(int size) {
            return new LevelBean[size];
        }
    };
}
