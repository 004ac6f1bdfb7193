/*
 * Profile strings for a family or union, made Parcelable so FamilyResult can embed it through
 * writeParcelable.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyInfoBean implements Parcelable {
    public String img;
    public String intro;
    public String memberCount;
    public String name;
    public String unionId;
    public String familyId;

    public FamilyInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings in a fixed order. A Parcel stores no field names, so the constructor below
        // must read them back in exactly this order.
        dest.writeString(this.img);
        dest.writeString(this.intro);
        dest.writeString(this.memberCount);
        dest.writeString(this.name);
        dest.writeString(this.unionId);
        dest.writeString(this.familyId);
    }

    protected FamilyInfoBean(Parcel in) {
        this.img = in.readString();
        this.intro = in.readString();
        this.memberCount = in.readString();
        this.name = in.readString();
        this.unionId = in.readString();
        this.familyId = in.readString();
    }

    /**
     * Parcel.readParcelable, as used in FamilyResult, relies on this field to rebuild instances;
     * newArray serves typed array creation.
     */
    public static final Creator<FamilyInfoBean> CREATOR = new Creator<FamilyInfoBean>() {
        @Override
        public FamilyInfoBean createFromParcel(Parcel source) {
            return new FamilyInfoBean(source);
        }

        @Override
        public FamilyInfoBean[] newArray(int size) {
            return new FamilyInfoBean[size];
        }
    };
}
