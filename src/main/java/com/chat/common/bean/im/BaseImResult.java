package com.chat.common.bean.im;

import android.text.TextUtils;

import com.google.gson.JsonElement;

public class BaseImResult {
    public String A;
    public int C;
    public JsonElement D;
    public String E;
    public Trace T;

    public boolean isSuccess() {
        return C == 0;
    }

    public boolean isHeartPop() {
        return "h".equals(A);
    }

    public boolean needAck() {
        return T != null && !TextUtils.isEmpty(T.cid);
    }

    public boolean isCommonDialog() {
        return C == 103;
    }

    public boolean isGoLink() {
        return C == 105;
    }

    public boolean isTokenInvalid() {
        return C == 6;
    }

    public static class Trace {
        public String cid;
    }
}
