/*
 * Wraps one timeline entry with its author, the viewer's relation and the liking users, and
 * carries the first three across a Parcel. writeToParcel, readFromParcel and the Parcel
 * constructor share one fixed order: userInfo, timelineInfo, relation. likeUsers is never written,
 * so an instance rebuilt from a Parcel has it null.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicResult implements Parcelable {

    public DynamicBean timelineInfo;
    public UserInfoBean userInfo;
    public RelationBean relation;
    public List<LikeUser> likeUsers;

    /**
     * Returns an empty string rather than null when timelineInfo is missing, so callers can
     * compare or show the id without a null check.
     */
    public String getDynamicId(){
        return timelineInfo != null ? timelineInfo.timelineId : "";
    }

    public static class LikeUser{
        public long userid;
        public String avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.timelineInfo, flags);
        dest.writeParcelable(this.relation, flags);
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor; a change to the
     * write order must be made here too.
     */
    public void readFromParcel(Parcel source) {
        this.userInfo = source.readParcelable(UserInfoBean.class.getClassLoader());
        this.timelineInfo = source.readParcelable(DynamicBean.class.getClassLoader());
        this.relation = source.readParcelable(RelationBean.class.getClassLoader());
    }

    public DynamicResult() {
    }

    protected DynamicResult(Parcel in) {
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.timelineInfo = in.readParcelable(DynamicBean.class.getClassLoader());
        this.relation = in.readParcelable(RelationBean.class.getClassLoader());
    }

    public static final Creator<DynamicResult> CREATOR = new Creator<DynamicResult>() {
        @Override
        public DynamicResult createFromParcel(Parcel source) {
            return new DynamicResult(source);
        }

        @Override
        public DynamicResult[] newArray(int size) {
            return new DynamicResult[size];
        }
    };
}
