/*
 * Holds one prize entry of a ranking reward pool: a key, a name, a display value with and without
 * unit, an icon, texts before and after locking, a value colour and a size flag. It can be
 * parceled. isBig reads size, where 1 selects the ranking-board layout. writeToParcel writes eight
 * strings and then one int, and readFromParcel and the Parcel constructor follow that order field
 * by field, so a new field must go in the same place in all three.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜赏金池奖品数据
 */
public class RewardItemBean implements Parcelable {

    public String price;
    public String tle;
    public String key;// 排行榜奖励者自定义
    public String name;// 排行榜名字
    public String value;// 要渲染出的值
    public String valueStr;// value带有单位的，如艾特(6300)
    public String icon;// icon地址
    public String txt;// 锁定前的文案
    public String desc;// 锁定后的文案
    public String valueClr;// 附加值显示颜色,默认为金色
    public int size;//1是排行榜  根据size 有不同的显示逻辑，1为排行榜，style不用


    public boolean isBig() {
        // Only size 1 counts as big; 0 and any other value use the other layout.
        return size == 1;
    }

    public RewardItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.valueStr);
        dest.writeString(this.icon);
        dest.writeString(this.txt);
        dest.writeString(this.desc);
        dest.writeString(this.valueClr);
        dest.writeInt(this.size);
    }

    public void readFromParcel(Parcel source) {
        this.key = source.readString();
        this.name = source.readString();
        this.value = source.readString();
        this.valueStr = source.readString();
        this.icon = source.readString();
        this.txt = source.readString();
        this.desc = source.readString();
        this.valueClr = source.readString();
        this.size = source.readInt();
    }

    protected RewardItemBean(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.value = in.readString();
        this.valueStr = in.readString();
        this.icon = in.readString();
        this.txt = in.readString();
        this.desc = in.readString();
        this.valueClr = in.readString();
        this.size = in.readInt();
    }

    public static final Creator<RewardItemBean> CREATOR = new Creator<RewardItemBean>() {
        @Override
        public RewardItemBean createFromParcel(Parcel source) {
            return new RewardItemBean(source);
        }

        @Override
        public RewardItemBean[] newArray(int size) {
            return new RewardItemBean[size];
        }
    };
}
