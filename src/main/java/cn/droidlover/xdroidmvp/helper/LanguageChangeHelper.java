/*
 * Lazily created singleton that stores the chosen language in shared preferences and applies it to
 * an activity's resources. initLocale reads the saved choice. With none saved, it uses the system
 * language if BaseHelper.getLanguageList includes it, and English otherwise. It then updates the
 * configuration using that language and the device country. The other methods read the language
 * back, save a new choice, and set views to right-to-left or left-to-right depending on whether
 * the language is Arabic.
 */
package cn.droidlover.xdroidmvp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.MvpApp;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import java.util.List;
import java.util.Locale;

/**
 * 切换语言工具
 */
public class LanguageChangeHelper {
    public static final String TAG = "LanguageChangeHelper";
    private static LanguageChangeHelper helper;

    //语言设置
    private String language;
    public static final String LANGUAGE_TAG = "LANGUAGE_TAG";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_AR = "ar";
    /**
     * Country and system language are taken from the device locale on the first initLocale call
     * and kept after that.
     */
    private String country;
    private String systemLanguage;
    private List<String> languageList;

    private final SharedPref sharedPref;

    /**
     * Falls back to the application context from MvpApp when no instance exists yet.
     */
    public static LanguageChangeHelper getHelper() {
        if (helper == null) {
            helper = getHelper(MvpApp.getContext());
        }
        return helper;
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static LanguageChangeHelper getHelper(Context context) {
        if (helper == null) {
            helper = new LanguageChangeHelper(context);
        }
        return helper;
    }

    private LanguageChangeHelper(Context context) {
        this.sharedPref = SharedPref.getInstance(context);
    }


    public String getCountry() {
        return country;
    }

    /**
     * Reads preferences only while the cached value is empty and defaults to English; initLocale
     * or notifyLanguageChange may have filled the cache already.
     */
    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = sharedPref.getString(LANGUAGE_TAG, LANGUAGE_EN);
        }
        return language;
    }

    /**
     * 初始化语言
     */
    public void initLocale(Activity activity) {
        // Reloads the saved choice on every call, with an empty default so that the fallback below
        // can run.
        language = sharedPref.getString(LANGUAGE_TAG, "");
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if (TextUtils.isEmpty(country)) {
            country = config.locale.getCountry();
        }
        if (TextUtils.isEmpty(systemLanguage)) {
            systemLanguage = config.locale.getLanguage();
        }

        if (TextUtils.isEmpty(language)) {

            if (languageList == null) {
                languageList = BaseHelper.getLanguageList(activity);
            }

            // If the list is null or lacks the system language, the result is English.
            if (languageList != null && languageList.contains(systemLanguage)) {
                language = systemLanguage;
            } else {
                language = LANGUAGE_EN;
            }
        }

        // If setLocale throws, the locale field is assigned directly instead.
        try {
            config.setLocale(new Locale(language, country));
        } catch (Exception e) {
            e.printStackTrace();
            config.locale = new Locale(language, country);
        }


        // Writes the changed configuration back into the resources, keeping the same display
        // metrics.
        resources.updateConfiguration(config, dm);
    }


    /**
     * 是否阿拉伯语言
     *
     * @return true-是
     */
    public boolean isArbLocale() {
        // Unlike getLanguage, an empty saved value stays empty here, so having no saved choice
        // gives false.
        if (TextUtils.isEmpty(language)) {
            language = sharedPref.getString(LANGUAGE_TAG, "");
        }
        return LANGUAGE_AR.equals(language);
    }

    /**
     * SharedPref保存新的语言
     *
     * @param language 语言类型
     */
    public void notifyLanguageChange(String language) {
        // Only the cache and the preference change here; initLocale must run again before the
        // resources use the new language.
        this.language = language;

        if (sharedPref != null) {
            sharedPref.putString(LANGUAGE_TAG, language);
        }
    }

    /**
     * 重置view排列方向
     *
     * @param views 重置的view
     */
    public void setLayoutDirection(View... views) {
        if (views != null) {
            for (View view : views) {
                // Every language except Arabic, including an unset one, gets left-to-right.
                boolean isArLanguage = isArbLocale();
                if (isArLanguage) {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
        }
    }

    /**
     * 重置TextView布局方向
     *
     * @param textViews 重置的TextView
     */
    public void setTextDirection(TextView... textViews) {
        if (textViews != null) {
            for (View textView : textViews) {
                // Uses the same Arabic check as setLayoutDirection, but sets text direction
                // instead.
                boolean isArLanguage = isArbLocale();
                if (isArLanguage) {
                    textView.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    textView.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
        }
    }

}
