/*
 * Describes a club level: the current value against the total needed, plus name, background, icon,
 * rank text and level backdrops. getProgress turns value and total into a whole percentage, and
 * the bean is Parcelable in one fixed field order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubLevelBean implements Parcelable {

    //等级
    public int level;
    public String name;
    //当前值
    public int value;
    //要达到的值
    public int total;
    public String bg;
    //icon
    public String icon;
    public String clubId;
    //排名
    public String top;

    public String[] levelBackdrop;

    public String getTopStr() {
        // Plain concatenation, so top "3" gives "Top3" and a null top gives "Topnull".
        return "Top" + top;
    }

    public int getProgress() {
        // Float division then truncation: 45 of 60 gives 4500 / 60 = 75. A total of 0 gives a
        // float infinity, which the cast clamps to an int extreme, or 0 when value is also 0.
        return (int) ((value * 100f) / total);
    }

    public ClubLevelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is icon, bg, top, value, name, clubId, total, level, levelBackdrop, shared with
     * writeToParcel and the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.icon = source.readString();
        this.bg = source.readString();
        this.top = source.readString();
        this.value = source.readInt();
        this.name = source.readString();
        this.clubId = source.readString();
        this.total = source.readInt();
        this.level = source.readInt();
        this.levelBackdrop = source.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.bg);
        dest.writeString(this.top);
        dest.writeInt(this.value);
        dest.writeString(this.name);
        dest.writeString(this.clubId);
        dest.writeInt(this.total);
        dest.writeInt(this.level);
        dest.writeStringArray(this.levelBackdrop);
    }

    protected ClubLevelBean(Parcel in) {
        this.icon = in.readString();
        this.bg = in.readString();
        this.top = in.readString();
        this.value = in.readInt();
        this.name = in.readString();
        this.clubId = in.readString();
        this.total = in.readInt();
        this.level = in.readInt();
        this.levelBackdrop = in.createStringArray();
    }

    public static final Creator<ClubLevelBean> CREATOR = new Creator<ClubLevelBean>() {
        @Override
        public ClubLevelBean createFromParcel(Parcel source) {
            return new ClubLevelBean(source);
        }

        @Override
        public ClubLevelBean[] newArray(int size) {
            return new ClubLevelBean[size];
        }
    };
}
