/*
 * Holds a result whose status maps to three checks: 0 to isRet, 1 to isRewarding and 2 to isEnd;
 * other values make all three false.
 */
package com.chat.common.bean;

import java.util.List;

public class FruitRetBean {
    public String balance;
    public int bet;
    public int status;
    public long otime;
    public List<FruitBean> list;


    public boolean isRet(){
        return status == 0;
    }
    public boolean isEnd(){
        return status == 2;
    }
    public boolean isRewarding(){
        return status == 1;
    }
}
