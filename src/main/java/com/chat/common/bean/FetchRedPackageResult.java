/*
 * getRedPackage does not return null: a missing hongbao yields a fresh, empty RedPackageInfoBean
 * on each call, and that object is not stored.
 */
package com.chat.common.bean;

public class FetchRedPackageResult {
    public int amount;
    public RedPackageInfoBean hongbao;

    public RedPackageInfoBean getRedPackage() {
        return hongbao != null ? hongbao : new RedPackageInfoBean();
    }
}
