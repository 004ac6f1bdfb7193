package com.chat.common.helper;

import android.app.Application;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.util.ActivityManager;

/** The app-wide state that must exist before the first screen opens. */
public class AppInitHelper {
    private static final AppInitHelper instance = new AppInitHelper();

    public static AppInitHelper getInstance() {
        return instance;
    }

    /** Tracks the activities and reads the saved language. */
    public void init(Application app) {
        ActivityManager.getInstance().register(app);
        LanguageChangeHelper.getHelper(app).getLanguage();
    }
}
