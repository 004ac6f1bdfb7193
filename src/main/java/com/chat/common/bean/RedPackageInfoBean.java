/*
 * Red-package info; hasRedPackage is true only when hongbaoid is neither null nor empty, because
 * TextUtils.isEmpty treats both cases alike.
 */
package com.chat.common.bean;

import android.text.TextUtils;

public class RedPackageInfoBean {
    public String amount;
    public String hongbaoid;
    public String lastHongbaoid;
    public UserInfoBean userInfo;
    public int status;

    public boolean hasRedPackage() {
        return !TextUtils.isEmpty(hongbaoid);
    }
}
