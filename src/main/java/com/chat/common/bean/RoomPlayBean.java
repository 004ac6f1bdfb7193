package com.chat.common.bean;

import java.util.List;

public class RoomPlayBean {
    public String banned;
    public String blacklist;
    public String board;
    public RoomBoxBean boxs;
    public CrystalInfoBean crystal;
    public RoomStarBean grade;
    public String guessing;
    public RedPackageInfoBean hongbao;
    public String lucky;
    public String meGames;
    public int nu;
    public String offmic;
    public String pkPanel;
    public String pkValue;
    public MovieBean playVideo;
    public String roomTally;
    public String setup;
    public String st;
    public String tallyRenew;
    public List<RoomVoiceIdBean> vd;
    public String veRoomPk;
}
