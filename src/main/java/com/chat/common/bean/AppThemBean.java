/*
 * Builds theme asset names from dir and pid: pid 5 gives "5/2_0.png" and "5/2_1.png" for tab index
 * 2, and "5/1.svga" as main picture when type is 1, else "5/1.png".
 */
package com.chat.common.bean;

import android.text.TextUtils;

public class AppThemBean {
    public String dir;
    public int pid;
    public int type;//0图片  1svga

    public String getKey(){
        return dir+"_"+pid;
    }

    public String getTabGray(int index){
        return String.valueOf(pid).concat("/"+index+"_0.png");
    }

    public String getTabLight(int index){
        return String.valueOf(pid).concat("/"+index+"_1.png");
    }

    public String getMainPicName(){
        if(type==1){
            return String.valueOf(pid).concat("/1.svga");
        }
        return String.valueOf(pid).concat("/1.png");
    }

    public boolean hasTheme(){
        // With the constructor's default dir "theme", only pid > 0 decides.
        return !TextUtils.isEmpty(this.dir) && pid > 0;
    }

    //默认主题folder
    public AppThemBean() {
        this.dir = "theme";
    }
}
