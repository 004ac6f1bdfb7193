/*
 * Carries a user's profile and can be sent through an Android Parcel. writeToParcel, the protected
 * constructor and readFromParcel all use one fixed field order, so a field added to one must be
 * added to the others in the same position. The remaining methods derive display values from the
 * raw fields, for example the shown id, a capped medal list and the numeric chat id.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.resource.ResourceConfig;

public class UserInfoBean implements Parcelable {
    public long userid;
    public long loverid;
    public String nickname;
    public String avatar;
    public int gender;
    public int status;
    public int svip;
    public String info;
    public String chatid;
    public int ssvip;
    public int familyId;
    public String intro;
    public String cover;
    public String headWear;
    public AnimBean headWearAnimate;//头像框svg
    public String trophy;//奖数
    public String countryImg;
    public String country;
    public List<String> photo;
    public LevelInfoBean levelInfo;
    public int beauty;
    public String bubble;
    public String bar;
    public List<String> medals;
    public String beautyId;
    public UserInfoBean() {
    }
    /**
     * Returns an empty string without an animation; otherwise passes the animation's svgaDir and
     * moduleDir to ResourceConfig.getRemotePath.
     */
    public String getWearAnimString(){
        if (headWearAnimate != null) return ResourceConfig.getRemotePath(headWearAnimate.svgaDir, headWearAnimate.moduleDir);
        return "";
    }
    /**
     * A beautyId of "0" counts as no custom id, the same as null or empty.
     */
    public boolean isDiyId(){
        return !TextUtils.isEmpty(beautyId) && !TextUtils.equals(beautyId, "0");
    }
    /**
     * Falls back to chatid, which may be null, when no custom id is set.
     */
    public String getIdStr(){
        if (isDiyId()) return beautyId;
        return chatid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Restores fields into an existing instance; the read order must match writeToParcel call for
     * call, since a Parcel has no field names.
     */
    public void readFromParcel(Parcel source) {
        this.userid = source.readLong();
        this.nickname = source.readString();
        this.gender = source.readInt();
        this.status = source.readInt();
        this.svip = source.readInt();
        this.info = source.readString();
        this.avatar = source.readString();
        this.chatid = source.readString();
        this.familyId = source.readInt();
        this.intro = source.readString();
        this.cover = source.readString();
        this.headWear = source.readString();
        this.countryImg = source.readString();
        this.country = source.readString();
        this.photo = source.createStringArrayList();
        // Nested Parcelables are read with their own class loaders, matching the writeParcelable
        // calls in writeToParcel.
        this.levelInfo = source.readParcelable(LevelInfoBean.class.getClassLoader());
        this.headWearAnimate = source.readParcelable(AnimBean.class.getClassLoader());
        this.medals = source.createStringArrayList();
        this.trophy = source.readString();
        this.beauty = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userid);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
        dest.writeInt(this.status);
        dest.writeInt(this.svip);
        dest.writeString(this.info);
        dest.writeString(this.avatar);
        dest.writeString(this.chatid);
        dest.writeInt(this.familyId);
        dest.writeString(this.intro);
        dest.writeString(this.cover);
        dest.writeString(this.headWear);
        dest.writeString(this.countryImg);
        dest.writeString(this.country);
        // writeStringList on a null list is read back as null by createStringArrayList.
        dest.writeStringList(this.photo);
        dest.writeParcelable(this.levelInfo, flags);
        dest.writeParcelable(this.headWearAnimate, flags);
        dest.writeStringList(this.medals);
        dest.writeString(this.trophy);
        dest.writeInt(this.beauty);
    }

    protected UserInfoBean(Parcel in) {
        this.userid = in.readLong();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.status = in.readInt();
        this.svip = in.readInt();
        this.info = in.readString();
        this.avatar = in.readString();
        this.chatid = in.readString();
        this.familyId = in.readInt();
        this.intro = in.readString();
        this.cover = in.readString();
        this.headWear = in.readString();
        this.countryImg = in.readString();
        this.country = in.readString();
        this.photo = in.createStringArrayList();
        this.levelInfo = in.readParcelable(LevelInfoBean.class.getClassLoader());
        this.headWearAnimate = in.readParcelable(AnimBean.class.getClassLoader());
        this.medals = in.createStringArrayList();
        this.trophy = in.readString();
        this.beauty = in.readInt();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Parses chatid as an int; null, empty or non-numeric text such as "12a", or a value beyond
     * int range, all give 0.
     */
    public int getChatId() {
        int n = 0;
        try {
            n = !TextUtils.isEmpty(chatid) ? Integer.parseInt(chatid) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }
    public boolean isMale() {
        return gender == 1;
    }
    public boolean hasGender() {
        // Any positive gender counts as set, while isMale accepts only 1.
        return gender > 0;
    }
    /**
     * True only with a non-empty svgaDir; moduleDir is not checked here.
     */
    public boolean hasWearAnim() {
        return headWearAnimate != null && !TextUtils.isEmpty(headWearAnimate.svgaDir);
    }
    /**
     * Substring match on chatid: keyword "23" matches chatid "1234"; an empty keyword or chatid
     * gives false.
     */
    public boolean containId(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) return false;
        if (!TextUtils.isEmpty(chatid)) {
            return chatid.contains(keyWord);
        }
        return false;
    }

    public boolean isSVip(){
        return svip > 0;
    }

    public boolean hasFamily() {
        return familyId > 0;
    }

    /**
     * More than three medals yields the first three as a subList view backed by medals, so changes
     * to one show in the other; a null list is returned as null.
     */
    public List<String> getShowMedals() {
        if (medals != null && medals.size() > 3) {
            return medals.subList(0, 3);
        }
        return medals;
    }
    /**
     * Requires ssvip of 4 or more.
     */
    public boolean canUploadDynamicHead() {
        return ssvip > 3;
    }
}
