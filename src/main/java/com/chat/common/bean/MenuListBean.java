/*
 * Describes one navigation tab: the interface module name, the display name, the display style and
 * a numeric type that selects which page opens. A tab may hold child tabs of the same class. It
 * can be parceled; children are written as a typed list and rebuilt through CREATOR, so a whole
 * tab tree travels as one object. The boolean helpers read the type or module fields.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class MenuListBean implements Parcelable {

    public String module;// 导航页对应接口名
    public String name;// 导航页名
    /**
     * The initialisers run in every constructor, but the Parcel constructor then overwrites them
     * with whatever was written, including null for style.
     */
    public String style = "1"; //展示的数量
    public int type = 1; //跳什么页面 1人气 2关注，3.好友动态 4.语音房
    public int index;
    public String mixData;

    public ArrayList<MenuListBean> children;

    public boolean isVoiceRoom() {
        // TextUtils.equals compares null-safely, so a null module gives false rather than
        // throwing.
        return TextUtils.equals(module, "veroom");
    }

    public boolean isPopular() {
        return type == 1;
    }

    public boolean isFollow() {
        return type == 2;
    }

    public boolean isFriendDynamic() {
        return type == 3;
    }//好友动态

    public boolean isRoomAboutMe() {
        // This tests the same value, 2, as isFollow, so the two methods always return the same
        // result.
        return type == 2;//房间里关注我的人
    }

    /**
     * style keeps its default "1"; index and mixData stay at 0 and null.
     */
    public MenuListBean(String name, String module, int type) {
        this.name = name;
        this.module = module;
        this.type = type;
    }

    public MenuListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module);
        dest.writeString(this.name);
        dest.writeString(this.style);
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.mixData);
        // A null children list is written as a null marker, and createTypedArrayList reads it back
        // as null.
        dest.writeTypedList(this.children);
    }

    public void readFromParcel(Parcel source) {
        this.module = source.readString();
        this.name = source.readString();
        this.style = source.readString();
        this.type = source.readInt();
        this.index = source.readInt();
        this.mixData = source.readString();
        this.children = source.createTypedArrayList(MenuListBean.CREATOR);
    }

    protected MenuListBean(Parcel in) {
        this.module = in.readString();
        this.name = in.readString();
        this.style = in.readString();
        this.type = in.readInt();
        this.index = in.readInt();
        this.mixData = in.readString();
        this.children = in.createTypedArrayList(MenuListBean.CREATOR);
    }

    public static final Creator<MenuListBean> CREATOR = new Creator<MenuListBean>() {
        @Override
        public MenuListBean createFromParcel(Parcel source) {
            return new MenuListBean(source);
        }

        @Override
        public MenuListBean[] newArray(int size) {
            return new MenuListBean[size];
        }
    };
}
