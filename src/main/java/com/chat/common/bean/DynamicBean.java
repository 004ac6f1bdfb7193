/*
 * Post data made Parcelable so it can travel inside a Parcel. getPicCount reduces the size of pics
 * to 1, 2 or 3 rather than returning the size itself.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicBean implements Parcelable {
    public String comments;
    public String countryImg;
    public long created_at;
    public String gifts;
    public int likes;
    public int[][] picinfos;
    public List<String> pics;
    public String timelineId;
    public String txt;

    public DynamicBean() {
    }

    public int getPicCount() {
        int count = pics != null ? pics.size() : 0;
        // Traced: 1 picture gives 1; 2 or 4 give 2; any other size, including 3 and 0 (or a null
        // pics list), gives 3.
        return count == 1 ? 1 : count == 2 || count == 4 ? 2 : 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor exactly, including the long and int
        // positions; otherwise every later field reads misaligned data.
        dest.writeString(this.comments);
        dest.writeString(this.countryImg);
        dest.writeLong(this.created_at);
        dest.writeString(this.gifts);
        dest.writeInt(this.likes);
        // int[][] is Serializable, so the nested array goes through Java serialization, and the
        // read side has to cast it back.
        dest.writeSerializable(this.picinfos);
        // A null list is written as null and createStringArrayList then returns null; a non-null
        // list comes back as a new ArrayList.
        dest.writeStringList(this.pics);
        dest.writeString(this.timelineId);
        dest.writeString(this.txt);
    }

    protected DynamicBean(Parcel in) {
        this.comments = in.readString();
        this.countryImg = in.readString();
        this.created_at = in.readLong();
        this.gifts = in.readString();
        this.likes = in.readInt();
        this.picinfos = (int[][]) in.readSerializable();
        this.pics = in.createStringArrayList();
        this.timelineId = in.readString();
        this.txt = in.readString();
    }

    /**
     * Android reads this static field to rebuild instances and typed arrays.
     */
    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel source) {
            return new DynamicBean(source);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };
}
