/*
 * Holds a user's role in a room: roleType sets the permission level, showType sets which bottom
 * panels appear, and roleName holds a display name. It can be parceled. The boolean helpers map
 * those codes to the meanings listed below, and setRoleInfo hands roleType to ChatUiHelper to set
 * the role icon.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.chat.common.helper.ChatUiHelper;

public class RoleInfoBean implements Parcelable {

    /**
     * 房间用户角色 showType: 展示样式 1：仅点击显示我的资料卡片 2：同时显示我的和会员操作按钮 3：同时显示我的和管理操作按钮 默认为1
     * <p>
     * roleType: 拥有的权限类型 1：房主 2：管理 3：游客，4：访客
     */

    public int showType;
    public String roleName;
    public int roleType;

    //房间内角色
    public boolean isRoomer() {
        return roleType == 1;
    }

    public boolean isManger() {
        return roleType == 2;
    }

    public boolean isVisitor() {
        return roleType == 4;
    }

    //3游客
    public boolean isMember() {
        return roleType == 3;
    }

    public boolean isMangerUp() {
        // True for owner (1) and manager (2); false for member (3) and visitor (4).
        return roleType == 1 || roleType == 2;
    }

    //底部显示
    public boolean infoAndMenu() {
        return showType == 2;
    }

    public boolean infoAndMenuAndAction() {
        // For showType 1, the default, both infoAndMenu and infoAndMenuAndAction return false.
        return showType == 3;
    }

    public void setRoleInfo(ImageView imageView) {
        // Passes the raw roleType on; ChatUiHelper decides which icon it maps to.
        ChatUiHelper.setRoomRoleIcon(imageView, roleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showType);
        dest.writeString(this.roleName);
        dest.writeInt(this.roleType);
    }

    public void readFromParcel(Parcel source) {
        this.showType = source.readInt();
        this.roleName = source.readString();
        this.roleType = source.readInt();
    }

    protected RoleInfoBean(Parcel in) {
        this.showType = in.readInt();
        this.roleName = in.readString();
        this.roleType = in.readInt();
    }

    public static final Creator<RoleInfoBean> CREATOR = new Creator<RoleInfoBean>() {
        @Override
        public RoleInfoBean createFromParcel(Parcel source) {
            return new RoleInfoBean(source);
        }

        @Override
        public RoleInfoBean[] newArray(int size) {
            return new RoleInfoBean[size];
        }
    };
}
