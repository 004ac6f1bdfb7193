/*
 * Holds one medal entry with its progress, claim and display flags, and can be written to and
 * rebuilt from an Android Parcel. The small query methods turn numeric flags into booleans for the
 * UI, and getProgress turns value and require into a percentage. The grade list nests more
 * MedalBean objects, which are parceled recursively through the same CREATOR. Writing and both
 * reading paths must keep one shared field order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 勋章数据
 */
public class MedalBean implements Parcelable {
    public int level;
    public int type; //类型(1徽章2头像框3倍数4爵位)
    public String icon; //已激活获取试戴图片(没获取到为空)
    public String wear; //是否佩戴(w佩戴中)
    public int value; //当前进度值
    public int require; //达到需求值
    public int isFetch; //是否可领取(1是)
    public int barHide;//是否隐藏进度条(1隐藏0显示)
    public String points;//阶段
    public String explain;//说明文字
    public String name;
    public int repeat;//是否可重复获取(1可)
    public int slot; //勋章栏(1主信息栏2个人信息栏)
    public List<MedalBean> grade;//等级说明

    /**
     * Any positive slot counts, so slot 1 and slot 2 both give true.
     */
    public boolean isSlot() {
        return slot > 0;
    }

    /**
     * 获取徽章
     */
    public boolean canFetch() {
        return isFetch == 1;
    }

    /**
     * 进度值
     */
    public int getProgress() {
        // Percentage of value against require, truncated toward zero: value 3 and require 8 give
        // 3*100/8 = 37.5, returned as 37. A require of zero or below returns 0 instead of dividing
        // by zero. A value above require gives more than 100, because nothing clamps it.
        return require > 0 ? (int) (value * 100f / require) : 0;
    }

    /**
     * 不可重复获取的则会被隐藏刻度尺，只显示ICON信息
     */
    public boolean isReceived() {
        // True only when the progress bar is hidden and the medal cannot be obtained again.
        // barHide 1 with repeat 1 gives false.
        return barHide == 1 && repeat == 0;
    }

    public boolean hasMedal() {
        // A null icon and an empty icon both count as not held.
        return !TextUtils.isEmpty(icon);
    }

    public MedalBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.wear);
        dest.writeInt(this.value);
        dest.writeInt(this.require);
        dest.writeInt(this.isFetch);
        dest.writeInt(this.barHide);
        dest.writeString(this.points);
        dest.writeString(this.explain);
        dest.writeString(this.name);
        dest.writeInt(this.repeat);
        dest.writeInt(this.slot);
        dest.writeTypedList(this.grade);
    }

    /**
     * Refills an existing instance in place, mirroring the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.icon = source.readString();
        this.wear = source.readString();
        this.value = source.readInt();
        this.require = source.readInt();
        this.isFetch = source.readInt();
        this.barHide = source.readInt();
        this.points = source.readString();
        this.explain = source.readString();
        this.name = source.readString();
        this.repeat = source.readInt();
        this.slot = source.readInt();
        // Recursive: each nested grade entry is built through CREATOR, which calls the Parcel
        // constructor.
        this.grade = source.createTypedArrayList(MedalBean.CREATOR);
    }

    protected MedalBean(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readString();
        this.wear = in.readString();
        this.value = in.readInt();
        this.require = in.readInt();
        this.isFetch = in.readInt();
        this.barHide = in.readInt();
        this.points = in.readString();
        this.explain = in.readString();
        this.name = in.readString();
        this.repeat = in.readInt();
        this.slot = in.readInt();
        this.grade = in.createTypedArrayList(MedalBean.CREATOR);
    }

    public static final Creator<MedalBean> CREATOR = new Creator<MedalBean>() {
        @Override
        public MedalBean createFromParcel(Parcel source) {
            return new MedalBean(source);
        }

        @Override
        public MedalBean[] newArray(int size) {
            return new MedalBean[size];
        }
    };
}
