/*
 * Holds a game's round state: balance, result lists, history, stakes keyed by integer and winners.
 * status drives three phase checks for the values 0, 1 and 2, and any other code makes all three
 * false. GameRetBean is one result entry, tested by type, ctype and bet.
 */
package com.chat.common.bean;

import java.util.List;
import java.util.Map;

public class GameListBean {
    public String balance;

    public FruitRetBean data;
    public List<GameRetBean> list;
    public int[] hot;
    public Integer[] history;

    public List<String> users;
    public String value;
    public String round;
    public List<BrandBean> brand;


    public Map<Integer, Integer[]> stake;
    public String total;

    public String profit;

    public UserBean userData;
    public List<UserBean> winList;
    public int status;
    public int bet;
    public int otime;//下注到 秒

    public boolean isSelectTime(){
        return status == 0;
    }
    public boolean isRotating(){
        return status == 1;
    }
    public boolean isRewarding(){
        return status == 2;
    }//结算



    public static class GameRetBean{
        public static final int TYPE_TIGER = 1;
        public static final int TYPE_DRAGON = 3;

        public int type;
        public int ctype;
        public int bet;
        public String times;
        public int total;
        public int value;
        public int[] stake;


        /**
         * Tests type, while isTiger and isDragon below test bet against 1 and 3, the same values
         * as TYPE_TIGER and TYPE_DRAGON.
         */
        public boolean isBigOne(){
            return type == 1;
        }

        public boolean isBigTwo(){
            return type == 2;
        }

        public boolean isDragon(){
            return bet == 3;
        }

        public boolean isTiger(){
            return bet == 1;
        }

        /**
         * Builds an image name from bet; for example bet 3 gives "3.png".
         */
        public String getName() {
            return bet + ".png";
        }

        /**
         * True only when type is 0 and ctype is 1; isOwnBigTwo needs ctype 2 instead.
         */
        public boolean isOwnBigOne() {
            return type == 0 && ctype == 1;
        }
        public boolean isOwnBigTwo() {
            return type == 0 && ctype == 2;
        }
    }
}
