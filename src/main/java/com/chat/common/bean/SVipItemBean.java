/*
 * Describes one privilege entry with text, images and two int flags, and can travel through an
 * Android Parcel. Both the protected constructor used by CREATOR and readFromParcel read the same
 * sequence that writeToParcel writes: title, desc, icon, effect, then the has and size ints.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SVipItemBean implements Parcelable {
    public String title;
    public String desc;
    public String icon;
    public int has; //0最高vip等级没有  1最高vip等级有
    public int size;//0普通  1大字
    public AnimBean animateShow;// svg动画地址
    public String effect;
    public Link link;
    public String name;

    public boolean hasPrivilege() {
        return has == 1;
    }
    public boolean isBig() {
        return size == 1;
    }
    /**
     * Returns effect when it holds text, else icon; for example effect null and icon set gives
     * icon.
     */
    public String getImg() {
        if (TextUtils.isEmpty(effect)) return icon;
        return effect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reading order must match writeToParcel exactly, since Parcel values are positional; swapping
     * two reads shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.desc = source.readString();
        this.icon = source.readString();
        this.effect = source.readString();
        this.has = source.readInt();
        this.size = source.readInt();
    }

    public SVipItemBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.icon);
        dest.writeString(this.effect);
        dest.writeInt(this.has);
        dest.writeInt(this.size);
    }

    protected SVipItemBean(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.icon = in.readString();
        this.effect = in.readString();
        this.has = in.readInt();
        this.size = in.readInt();
    }

    /**
     * CREATOR delegates to the protected constructor, which restores the same fields in the same
     * order as readFromParcel.
     */
    public static final Parcelable.Creator<SVipItemBean> CREATOR = new Parcelable.Creator<SVipItemBean>() {
        @Override
        public SVipItemBean createFromParcel(Parcel source) {
            return new SVipItemBean(source);
        }

        @Override
        public SVipItemBean[] newArray(int size) {
            return new SVipItemBean[size];
        }
    };
}
