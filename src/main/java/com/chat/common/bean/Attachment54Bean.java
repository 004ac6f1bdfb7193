/*
 * type 1 makes isClub true, 2 makes isFamily true and 3 makes isLiveFamily true; any other value,
 * such as the default 0, makes all three false.
 */
package com.chat.common.bean;

public class Attachment54Bean {
    public ClubInfoBean clubInfo;
    public FamilyInfoBean familyInfo;
    public String inviteId;
    public FamilyInfoBean unionInfo;
    public int type;

    public boolean isClub() {
        return type == 1;
    }

    public boolean isFamily() {
        return type == 2;
    }

    public boolean isLiveFamily() {
        return type == 3;
    }
}
