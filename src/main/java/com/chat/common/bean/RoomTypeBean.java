/*
 * Describes a selectable room type with an icon, a name and a numeric type, and can be written to
 * and read from an Android Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomTypeBean implements Parcelable {
    public String icon;
    public boolean isSelect;
    public String name;
    public int type;

    public RoomTypeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        // isSelect becomes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }

    /**
     * Must read icon, the selection byte, name and type in exactly the order written above.
     */
    protected RoomTypeBean(Parcel in) {
        this.icon = in.readString();
        this.isSelect = in.readByte() != 0;
        this.name = in.readString();
        this.type = in.readInt();
    }

    /**
     * Creator required by Parcelable. RoomTypeResult also uses it to rebuild its typed list.
     */
    public static final Creator<RoomTypeBean> CREATOR = new Creator<RoomTypeBean>() {
        @Override
        public RoomTypeBean createFromParcel(Parcel source) {
            return new RoomTypeBean(source);
        }

        @Override
        public RoomTypeBean[] newArray(int size) {
            return new RoomTypeBean[size];
        }
    };
}
