/*
 * Gathers a club detail response: club info, level data, the viewing user, rank entries, price,
 * rules, and the viewer's role and application status. The role helpers map the codes 1 to 4 noted
 * on role, and hasClub defers to ClubInfoBean.hasClub. The class and its nested ClubRankBean are
 * Parcelable, with nested beans passed through writeParcelable and read back with their own class
 * loaders.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClubDetailResult implements Parcelable {
    public ClubInfoBean clubInfo;
    public ClubLevelBean grade;
    public UserInfoBean userInfo;
    public List<ClubRankBean> rank;
    public String price;
    //公会身份 1代表会长 2代表管理员 3代表公会成员 4代表访客
    public int role;
    //申请状态 1是 0否
    public int status;
    public RuleBean ruleInfo;

    //显示邀请入会
    public boolean canInviteMember(){
        // Creators (1) and admins (2) may invite; members, visitors and unknown codes may not.
        return role==1||role==2;
    }

    public boolean isCreator() {
        return role == 1;
    }

    /**
     * Only status 1 means applied; any other code reads as not applied.
     */
    public boolean isApply() {
        return status == 1;
    }

    public boolean isMember() {
        return role == 3;
    }

    public boolean isVisitor(){
        return role==4;
    }

    public boolean hasClub() {
        // A missing clubInfo counts as no club, so callers need not null-check it first.
        return clubInfo != null && clubInfo.hasClub();
    }

    /**
     * One ranking entry; type selects the wealth, charm or activity board, and values outside 1 to
     * 3 match none of the three checks.
     */
    public static class ClubRankBean implements Parcelable {
        //排行榜类型：1= 富豪榜，2= 魅力榜，3= 活跃榜
        public int type;
        public int ctype;
        public String name;
        public String nickname;
        public String avatar;

        public boolean isWealth() {
            return this.type == 1;
        }

        public boolean isCharm() {
            return this.type == 2;
        }

        public boolean isActivity() {
            return this.type == 3;
        }

        public ClubRankBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields travel as type, ctype, name, nickname, avatar; writeToParcel and the Parcel
         * constructor must keep this same order.
         */
        public void readFromParcel(Parcel source) {
            this.type = source.readInt();
            this.ctype = source.readInt();
            this.name = source.readString();
            this.nickname = source.readString();
            this.avatar = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.ctype);
            dest.writeString(this.name);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
        }

        protected ClubRankBean(Parcel in) {
            this.type = in.readInt();
            this.ctype = in.readInt();
            this.name = in.readString();
            this.nickname = in.readString();
            this.avatar = in.readString();
        }

        public static final Creator<ClubRankBean> CREATOR = new Creator<ClubRankBean>() {
            @Override
            public ClubRankBean createFromParcel(Parcel source) {
                return new ClubRankBean(source);
            }

            @Override
            public ClubRankBean[] newArray(int size) {
                return new ClubRankBean[size];
            }
        };
    }


    public ClubDetailResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order differs from declaration order, with ruleInfo before rank; any change must be
     * copied to writeToParcel and the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.clubInfo = source.readParcelable(ClubInfoBean.class.getClassLoader());
        this.grade = source.readParcelable(ClubLevelBean.class.getClassLoader());
        this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.ruleInfo = source.readParcelable(RuleBean.class.getClassLoader());
        this.rank = source.createTypedArrayList(ClubRankBean.CREATOR);
        this.price = source.readString();
        this.role = source.readInt();
        this.status = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.clubInfo, flags);
        dest.writeParcelable(this.grade, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.ruleInfo, flags);
        // A null rank is written as length -1 and createTypedArrayList returns null for it, so a
        // missing list stays null rather than becoming empty.
        dest.writeTypedList(this.rank);
        dest.writeString(this.price);
        dest.writeInt(this.role);
        dest.writeInt(this.status);
    }

    protected ClubDetailResult(Parcel in) {
        this.clubInfo = in.readParcelable(ClubInfoBean.class.getClassLoader());
        this.grade = in.readParcelable(ClubLevelBean.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.ruleInfo = in.readParcelable(RuleBean.class.getClassLoader());
        this.rank = in.createTypedArrayList(ClubRankBean.CREATOR);
        this.price = in.readString();
        this.role = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<ClubDetailResult> CREATOR = new Creator<ClubDetailResult>() {
        @Override
        public ClubDetailResult createFromParcel(Parcel source) {
            return new ClubDetailResult(source);
        }

        @Override
        public ClubDetailResult[] newArray(int size) {
            return new ClubDetailResult[size];
        }
    };
}
