/*
 * Carries the launch settings of an embedded game: code, language, mode, size, type, a gsp value
 * and nested GameInfo, with fallbacks when gsp or the size is missing.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaiShunResult implements Parcelable {

    public String code;
    public String language;
    public String gameMode;
    public int width;
    public int height;
    public int gameType;

    public int gsp;
    public GameInfo gameInfo;

    public static class GameInfo {
        public String icon;
        public String gameVersion;
        public String download_url;
    }

    public int getGsp() {
        // 0 means unset and maps to 401.
        return gsp == 0 ? 401 : gsp;
    }

    //宽高比
    public float getRate() {
        // Height over width: 750 wide by 1334 high gives about 1.779; a zero or negative side
        // yields 1.
        if (width > 0 && height > 0)
            return height * 1.0f / width;
        return 1f;
    }

    public BaiShunResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.language = source.readString();
        this.gameMode = source.readString();
        this.gsp = source.readInt();
        this.gameInfo = (GameInfo) source.readParcelable(GameInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.language);
        dest.writeString(this.gameMode);
        dest.writeInt(this.gsp);
    }

    protected BaiShunResult(Parcel in) {
        this.code = in.readString();
        this.language = in.readString();
        this.gameMode = in.readString();
        this.gsp = in.readInt();
    }

    public static final Parcelable.Creator<BaiShunResult> CREATOR = new Parcelable.Creator<BaiShunResult>() {
        @Override
        public BaiShunResult createFromParcel(Parcel source) {
            return new BaiShunResult(source);
        }

        @Override
        public BaiShunResult[] newArray(int size) {
            return new BaiShunResult[size];
        }
    };
}
