/*
 * Holds a round's reward outcome; the constructor sets only bet, otime and round, so reward,
 * winList, userData and deck stay zero or null until filled.
 */
package com.chat.common.bean;

import java.util.List;

public class GameRewardBean {
    public int reward;
    public int bet;
    public int otime;
    public List<UserBean> winList;
    public UserBean userData;
    public String[] deck;//0龙  1虎    1-9
    public String round;

    public GameRewardBean(int bet, int otime, String round) {
        this.bet = bet;
        this.otime = otime;
        this.round = round;
    }



}
