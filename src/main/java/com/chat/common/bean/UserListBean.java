/*
 * One friend-list row with user, club and reward data; isFriend holds only when isFriends is
 * exactly 1.
 */
package com.chat.common.bean;

import java.util.List;

/*
 * 好友列表，
 * */
public class UserListBean {
    public UserInfoBean userInfo;
    public ClubInfoBean clubInfo;
    public String value;//  代币数量
    public String id;//战队Id
    public int type;
    public int isFriends;
    public int created_at;
    public List<RewardItemBean> reward;
    public boolean isFriend(){
        return isFriends == 1;
    }
}
