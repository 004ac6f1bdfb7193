// Stand-in for Huawei IAP's result-intent helper.
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.Iap;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent intent) {
        return intent == null ? Iap.ORDER_STATE_CANCEL : intent.getIntExtra("returnCode", Iap.ORDER_STATE_CANCEL);
    }

    public static String parseCarrierIdFromIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra("carrierId");
    }
}
