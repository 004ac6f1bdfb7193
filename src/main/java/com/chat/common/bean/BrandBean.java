/*
 * Names a playing-card image: number 0 means the back, "0.png"; otherwise number 3 with color 2
 * gives "3-2.png".
 */
package com.chat.common.bean;

public class BrandBean {
    public int number;
    public int color;
    public int bet;

    public String getImgName() {
        if(isBack())return "0.png";
        return number+"-"+color+".png";
    }

    public boolean isBack() {
        return number==0;
    }
}
