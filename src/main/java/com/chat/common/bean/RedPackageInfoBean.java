package com.chat.common.bean;

import android.text.TextUtils;

public class RedPackageInfoBean {
    public int amount;
    public String hongbaoid;
    public String lastHongbaoid;
    public UserInfoBean userInfo;

    public boolean hasRedPackage() {
        return !TextUtils.isEmpty(hongbaoid);
    }
}
