/*
 * Describes a country choice as four strings (country, img, index and name) and can be written to
 * and read from an Android Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectCountryBean implements Parcelable {
    public String country;
    public String img;
    public String index;
    public String name;

    public SelectCountryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order country, img, index, name. The Parcel constructor must read them in
        // this same order or values end up in the wrong fields.
        dest.writeString(this.country);
        dest.writeString(this.img);
        dest.writeString(this.index);
        dest.writeString(this.name);
    }

    protected SelectCountryBean(Parcel in) {
        this.country = in.readString();
        this.img = in.readString();
        this.index = in.readString();
        this.name = in.readString();
    }

    /**
     * Creator that Android calls to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SelectCountryBean> CREATOR = new Creator<SelectCountryBean>() {
        @Override
        public SelectCountryBean createFromParcel(Parcel source) {
            return new SelectCountryBean(source);
        }

        @Override
        public SelectCountryBean[] newArray(int size) {
            return new SelectCountryBean[size];
        }
    };
}
