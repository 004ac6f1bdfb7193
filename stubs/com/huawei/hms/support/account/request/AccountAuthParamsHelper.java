// Stand-in for Huawei Account's sign-in parameter builder.
package com.huawei.hms.support.account.request;

/**
 * Keeps only the ID-token choice and has none of the public builder's other setters, such as
 * setEmail or setAuthorizationCode.
 */
public class AccountAuthParamsHelper {
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        idToken = params != null && params.isIdTokenRequested();
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken);
    }
}
