// Stand-in for Huawei Account's signed-in account.
package com.huawei.hms.support.feature.result;

public abstract class AbstractAuthAccount {
    protected String idToken;

    public String getIdToken() {
        return idToken;
    }
}
