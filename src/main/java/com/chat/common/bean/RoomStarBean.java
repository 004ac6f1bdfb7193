/*
 * Describes a room's star grade: level, colors, medal and experience, with level and progress
 * formatted for display. It is Parcelable, so write order and read order must match field by
 * field.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomStarBean implements Parcelable {
    public String bgColor;
    public int level;
    public String lvColor;
    public String medal;
    public String[] progress;
    public int next;
    public String background;
    public long exp;
    public long nextExp;

    public RoomStarBean() {
    }

    /**
     * Prefixes the number; level 3 gives "LV3".
     */
    public String getLevel() {
        return "LV" + level;
    }

    /**
     * Gives the percentage of exp toward nextExp, capped at 100: exp 30 with nextExp 120 gives 25,
     * and exp 150 gives 100. A nextExp of 0 or less counts as full, which also avoids dividing by
     * zero.
     */
    public int getProgress() {
        return nextExp > 0 ? (int) Math.min(100, exp * 100 / nextExp) : 100;
    }

    /**
     * With withNext set and a positive nextExp this gives "30/120"; otherwise it gives just "30".
     */
    public String getProgressDesc(boolean withNext) {
        return withNext && nextExp > 0 ? exp + "/" + nextExp : String.valueOf(exp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bgColor);
        dest.writeInt(this.level);
        dest.writeString(this.lvColor);
        dest.writeString(this.medal);
        dest.writeStringArray(this.progress);
        dest.writeInt(this.next);
        dest.writeString(this.background);
        dest.writeLong(this.exp);
        dest.writeLong(this.nextExp);
    }

    protected RoomStarBean(Parcel in) {
        this.bgColor = in.readString();
        this.level = in.readInt();
        this.lvColor = in.readString();
        this.medal = in.readString();
        // createStringArray returns null when writeStringArray was given null, so a missing
        // progress array survives the round trip.
        this.progress = in.createStringArray();
        this.next = in.readInt();
        this.background = in.readString();
        this.exp = in.readLong();
        this.nextExp = in.readLong();
    }

    public static final Creator<RoomStarBean> CREATOR = new Creator<RoomStarBean>() {
        @Override
        public RoomStarBean createFromParcel(Parcel source) {
            return new RoomStarBean(source);
        }

        @Override
        public RoomStarBean[] newArray(int size) {
            return new RoomStarBean[size];
        }
    };
}
