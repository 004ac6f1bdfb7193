// Stand-in for AppGallery Connect's obfuscated context holder (w_2.a().b()): hands back the running Application.
package com.huawei.agconnect.credential.obs;

import android.content.Context;

public class w_2 {
    private static final w_2 INSTANCE = new w_2();

    public static w_2 a() {
        return INSTANCE;
    }

    public Context b() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
