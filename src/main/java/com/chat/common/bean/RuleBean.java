/*
 * Holds a rule title and its lines of text, and can travel through an Android Parcel.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RuleBean implements Parcelable {
    public String tle;
    public String[] txt;

    public RuleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tle);
        // A null txt array is recorded as such and comes back null from createStringArray.
        dest.writeStringArray(this.txt);
    }

    protected RuleBean(Parcel in) {
        this.tle = in.readString();
        this.txt = in.createStringArray();
    }

    /**
     * Creator that Android calls to rebuild RuleBean objects and arrays from a Parcel.
     */
    public static final Creator<RuleBean> CREATOR = new Creator<RuleBean>() {
        @Override
        public RuleBean createFromParcel(Parcel source) {
            return new RuleBean(source);
        }

        @Override
        public RuleBean[] newArray(int size) {
            return new RuleBean[size];
        }
    };
}
