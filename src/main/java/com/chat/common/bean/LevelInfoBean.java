/*
 * Pairs two LevelBean records, wealth and charm, and passes them through a Parcel as nested
 * parcelables. Writes and reads follow the same order, wealth then charm, in writeToParcel,
 * readFromParcel and the Parcel constructor.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelInfoBean implements Parcelable {
    public LevelBean wealth;
    public LevelBean charm;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each bean's class name with its data, and a null bean is written
        // as null, so readParcelable gives null back.
        dest.writeParcelable(this.wealth, flags);
        dest.writeParcelable(this.charm, flags);
    }

    public void readFromParcel(Parcel source) {
        this.wealth = source.readParcelable(LevelBean.class.getClassLoader());
        this.charm = source.readParcelable(LevelBean.class.getClassLoader());
    }

    public LevelInfoBean() {
    }

    protected LevelInfoBean(Parcel in) {
        this.wealth = in.readParcelable(LevelBean.class.getClassLoader());
        this.charm = in.readParcelable(LevelBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LevelInfoBean> CREATOR = new Parcelable.Creator<LevelInfoBean>() {
        @Override
        public LevelInfoBean createFromParcel(Parcel source) {
            return new LevelInfoBean(source);
        }

        @Override
        public LevelInfoBean[] newArray(int size) {
            return new LevelInfoBean[size];
        }
    };
}
