/*
 * Describes one animation asset by directory paths (module, SVGA, MP3, icon) plus text and a type
 * code, with an optional nested ContentBean that carries a replacement key, value, colour and
 * size. The type code and mixData together decide what gets swapped into the animation:
 * isReplaceText and isReplaceImage read type, while hasReplace and hasImage inspect mixData. Both
 * classes are Parcelable, and each writes and reads its fields in one fixed order.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class AnimBean implements Parcelable {
    public String moduleDir;
    public String svgaDir;
    public String mp3Dir;
    public String iconDir;
    public String text;
    public int type;//0普通 1 替换文案 2替换图片
    public ContentBean mixData;
    public boolean loop;
    //是否关于我
    public boolean isAboutMe;
    //开着汽车进场的标记
    public boolean isCar;
    public String fromAvt;
    public String toAvt;

    //判断是否是VIP汽车 目前是写死的
    public boolean isVipCar() {
        // TextUtils.equals returns false for a null svgaDir, so a bean without a path never
        // matches.
        return TextUtils.equals("109/0.svga", svgaDir);
    }

    //判断是否是周星汽车 目前是写死的
    public boolean isWeekStarCar() {
        return TextUtils.equals("77/0.svga", svgaDir);
    }

    public static class ContentBean implements Parcelable{
        public String key;
        public String value;
        public String color;
        public int size;
        public List<String> mp4Keys;
        public List<String> mp4Values;

        public String getColor() {
           // A null or empty color falls back to white, "#ffffff".
           return TextUtils.isEmpty(color)?"#ffffff":color;
        }

        public int getSize() {
            // A size of 0 means unset and yields 20; any other value, even a negative one, passes
            // through.
            return size==0?20:size;
        }

        public ContentBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only key, value, color and size are parceled, so the two mp4 lists stay null in a copy
         * made from a parcel.
         */
        public void readFromParcel(Parcel source) {
            this.key = source.readString();
            this.value = source.readString();
            this.color = source.readString();
            this.size = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.color);
            dest.writeInt(this.size);
        }

        protected ContentBean(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
            this.color = in.readString();
            this.size = in.readInt();
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };
    }

    public boolean isReplaceText() {
        return type == 1;
    }

    public boolean isReplaceImage() {
        return type == 2;
    }

    public boolean hasImage() {
        // The value must start with "http", so both http and https addresses count while a bare
        // path does not.
        return mixData != null && !TextUtils.isEmpty(mixData.value)&&mixData.value.startsWith("http");
    }

    public boolean hasReplace() {
        // A null mixData or an empty key both mean nothing to replace.
        return mixData != null && !TextUtils.isEmpty(mixData.key);
    }

    public String getCacheKey() {
        // String.concat throws NullPointerException if either moduleDir or svgaDir is null; "a"
        // and "1/0.svga" give "a/1/0.svga".
        return moduleDir.concat("/").concat(svgaDir);
    }

    public AnimBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same seven values in the order writeToParcel writes them; loop, isAboutMe, isCar,
     * fromAvt and toAvt are not parceled and keep their defaults.
     */
    public void readFromParcel(Parcel source) {
        this.moduleDir = source.readString();
        this.svgaDir = source.readString();
        this.mp3Dir = source.readString();
        this.iconDir = source.readString();
        this.text = source.readString();
        this.type = source.readInt();
        this.mixData = source.readParcelable(ContentBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleDir);
        dest.writeString(this.svgaDir);
        dest.writeString(this.mp3Dir);
        dest.writeString(this.iconDir);
        dest.writeString(this.text);
        dest.writeInt(this.type);
        // writeParcelable accepts a null mixData and the readers then return null, so hasReplace
        // and hasImage stay false after the round trip.
        dest.writeParcelable(this.mixData, flags);
    }

    protected AnimBean(Parcel in) {
        this.moduleDir = in.readString();
        this.svgaDir = in.readString();
        this.mp3Dir = in.readString();
        this.iconDir = in.readString();
        this.text = in.readString();
        this.type = in.readInt();
        this.mixData = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public static final Creator<AnimBean> CREATOR = new Creator<AnimBean>() {
        @Override
        public AnimBean createFromParcel(Parcel source) {
            return new AnimBean(source);
        }

        @Override
        public AnimBean[] newArray(int size) {
            return new AnimBean[size];
        }
    };
}
