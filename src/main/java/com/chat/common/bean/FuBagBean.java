/*
 * Holds bagid and otime, which getTime scales by 1000.
 */
package com.chat.common.bean;

public class FuBagBean {
    public String bagid;
    public int otime;


    public long getTime(){
        // The 1000L literal widens otime to long first, so the product cannot overflow int.
        return otime * 1000L;
    }
}
