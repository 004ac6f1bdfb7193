/*
 * Carries extra display data for one chat message, with helpers that read the type code and the
 * official flag as booleans.
 */
package com.chat.common.bean;

public class MsgExtensionBean {

    public static final int TYPE_LOVE = 1;
    public int ctype;//消息类型
    public String bubble; //气泡(如果为空则没有)
    public int loverLv;//情侣等级(为0则表示没有这个东西)
    public int svip;//1是svip
    public int isOfficial;//是否官方消息(1是0不是)

    public boolean isLoveBell() {
        return ctype == TYPE_LOVE;
    }

    public boolean isOfficial() {
        return isOfficial == 1;
    }

}
