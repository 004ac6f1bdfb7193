// Stand-in for Huawei Account's signed-in account.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.feature.result.AbstractAuthAccount;

public class AuthAccount extends AbstractAuthAccount {
    public AuthAccount(String idToken) {
        this.idToken = idToken;
    }
}
