package com.chat.common.bean;

import com.chat.common.helper.ChatServiceProxy;

import java.util.List;

public class FamilyBoardResult {
    public FamilyInfoBean familyInfo;
    public FamilyInfoBean unionInfo;
    public List<FamilyBoardItemBean> board;
    public List<FamilyBoardItemBean> typeOptions;
    public List<FamilyBoardItemBean> ctypeOptions;
    public UserInfoBean userInfo;



    /**
     * Returns false without userInfo. Otherwise the result comes from ChatServiceProxy.isSelf
     * with that userid.
     */
    public boolean isManager(){
        return userInfo != null && ChatServiceProxy.isSelf(userInfo.userid);
    }

}
