/*
 * Describes one item on sale: its category, id, name, purchase options in kit, icon, animation
 * data and usage state. It can be parceled. kit is written with writeList and read back into a
 * fresh ArrayList with the PropPurchaseBean class loader, while animateShow goes through
 * writeParcelable. isSelect is a UI flag carried across as one byte.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PropBean implements Parcelable {

    public int cateid;//分类ID,魔法道具为1 聊天道具为2
    public int pid; //商品ID
    public String pname; //商品名字
    public List<PropPurchaseBean> kit; //购买条目
    public String propIcon;//道具图标
    public AnimBean animateShow; //svga数据
    public int used;//1是当前在使用
    public String remain;//道具使用剩余时长
    public String img; //气泡需要
    public String func;//清屏需要,公屏清空1单控2全控
    public boolean isSelect;

    public boolean isUsed() {
        return used == 1;
    }

    public boolean isTheme() {
        // Category 10 marks a theme item.
        return cateid == 10;
    }

    public PropBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pid);
        dest.writeString(this.pname);
        // writeList writes each element as a generic value, so the reader must pass a class loader
        // that can find PropPurchaseBean.
        dest.writeList(this.kit);
        dest.writeString(this.propIcon);
        dest.writeParcelable(this.animateShow, flags);
        dest.writeInt(this.used);
        dest.writeString(this.remain);
        // The boolean is stored as byte 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.pid = source.readInt();
        this.pname = source.readString();
        // A fresh list is created first because readList appends into an existing list. A list
        // written as null comes back empty rather than null.
        this.kit = new ArrayList<PropPurchaseBean>();
        source.readList(this.kit, PropPurchaseBean.class.getClassLoader());
        this.propIcon = source.readString();
        this.animateShow = source.readParcelable(AnimBean.class.getClassLoader());
        this.used = source.readInt();
        this.remain = source.readString();
        this.isSelect = source.readByte() != 0;
    }

    /**
     * Reads in the same order as readFromParcel, so the two must change together.
     */
    protected PropBean(Parcel in) {
        this.pid = in.readInt();
        this.pname = in.readString();
        this.kit = new ArrayList<PropPurchaseBean>();
        in.readList(this.kit, PropPurchaseBean.class.getClassLoader());
        this.propIcon = in.readString();
        this.animateShow = in.readParcelable(AnimBean.class.getClassLoader());
        this.used = in.readInt();
        this.remain = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<PropBean> CREATOR = new Creator<PropBean>() {
        @Override
        public PropBean createFromParcel(Parcel source) {
            return new PropBean(source);
        }

        @Override
        public PropBean[] newArray(int size) {
            return new PropBean[size];
        }
    };
}
