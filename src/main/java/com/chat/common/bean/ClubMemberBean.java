/*
 * Represents one club member row with a role code, user info and a local selection flag; role
 * names and badge drawables are chosen by checking creator, then admin, and treating every other
 * code as a plain member.
 */
package com.chat.common.bean;

import android.content.Context;

import com.chat.common.R;

public class ClubMemberBean {

    public static final int TYPE_CANCEL_ADMIN=1;
    public static final int TYPE_ADMIN=2;
    public static final int TYPE_KICK=3;
    public String clubId;
    //1 公会长 2管理员 3公会成员
    public int role;
    public UserInfoBean userInfo;

    //是否选中状态
    public boolean isSelect;

    public String getRoleName(Context context) {
        if(isCreator()){
            return context.getString(R.string.ROOKA_APP_KEY_247);
        }else if(isAdmin()){
            return context.getString(R.string.ROOKA_APP_KEY_253);
        }
        return context.getString(R.string.ROOKA_APP_KEY_248);
    }

    public int getRoleRes() {
        if(isCreator()){
            return R.drawable.icon_club_creator;
        }else if(isAdmin()){
            return R.drawable.icon_club_manager;
        }
        return R.drawable.icon_club_member;
    }

    public boolean isAdmin(){
        return role==2;
    }

    public boolean isMember(){
        return role==3;
    }

    public boolean isCreator(){
        return role==1;
    }

    /**
     * Any prior role, including a creator's 1, becomes 2 when true and 3 when false.
     */
    public void setAdmin(boolean isAdmin) {
        if(isAdmin){
            role=2;
        }else{
            role=3;
        }
    }
}
