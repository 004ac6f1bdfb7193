/*
 * Describes a link by a type code, tg and an optional pm, and passes it through a Parcel in the
 * order type, tg, pm. The type values 1, 2 and 3 select isH5Link, isLocalLink and isFuncLink, and
 * any positive type counts for hasLink. getLink and getLocalLink build instances without pm.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Link implements Parcelable {
    public int type;
    public String tg;
    public LinkPm pm;

    public boolean hasLink() {
        return type > 0;
    }

    public boolean isH5Link() {
        return type == 1;
    }

    public boolean isLocalLink() {
        return type == 2;
    }

    public boolean isFuncLink() {
        return type == 3;
    }

    /**
     * Both this check and isHwPay read pm.p1 and are false when pm is null; isHwPay compares with
     * the string "13" built by String.valueOf.
     */
    public boolean isGame() {
        return pm != null && TextUtils.equals(pm.p1, "1");
    }

    public boolean isHwPay() {
        return pm != null && TextUtils.equals(pm.p1, String.valueOf(13));
    }

    public static class LinkP2 {
        public int width;
        public int height;

        /**
         * Height over width, for example 100 over 200 gives 0.5; a width of 0 or below gives 1, so
         * there is no division by zero.
         */
        public float getRate() {
            return width > 0 ? height * 1f / width : 1f;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.tg);
        dest.writeParcelable(this.pm, flags);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.tg = source.readString();
        this.pm = source.readParcelable(LinkPm.class.getClassLoader());
    }

    public Link() {
    }

    protected Link(Parcel in) {
        this.type = in.readInt();
        this.tg = in.readString();
        this.pm = in.readParcelable(LinkPm.class.getClassLoader());
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };


    public static Link getLink(int type, String tg) {
        Link link = new Link();
        link.type = type;
        link.tg = tg;
        return link;
    }

    /**
     * Uses type 2, so the result answers true to isLocalLink and hasLink.
     */
    public static Link getLocalLink(String tg) {
        return getLink(2, tg);
    }
}
