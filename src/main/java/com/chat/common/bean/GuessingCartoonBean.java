package com.chat.common.bean;

// One finished guessing round: both gestures (1 scissors, 2 rock, 3 paper), the winner's userid
// (0 for a draw) and the stake.
public class GuessingCartoonBean {
    public String pkid;
    public UserInfoBean fromInfo;
    public UserInfoBean toInfo;
    public int fromGesture;
    public int toGesture;
    public long winner;
    public String value;
}
