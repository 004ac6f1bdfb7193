package com.netease.nim.uikit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Latin spelling of names (Han characters as pinyin) for index letters and sorting, on the
 * platform's ICU transliterator.
 */
public final class PinYin {
    private static Transliterator transliterator;

    private PinYin() {
    }

    public static synchronized void init(Context context) {
        if (transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliterator = null;
            }
        }
    }

    /** True when the transliterator is there and spells a known character. */
    public static synchronized boolean validate() {
        if (transliterator == null) {
            return false;
        }
        return "zhong".equals(transliterator.transliterate("\u4e2d").trim());
    }

    /** The Latin spelling, lower-case, without spaces; the text itself when no transliterator is there. */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Transliterator t;
        synchronized (PinYin.class) {
            t = transliterator;
        }
        String latin = t == null ? text : t.transliterate(text);
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** The upper-case first letter of the spelling of c, or "" when it has none. */
    public static String getLeadingUp(char c) {
        String spelled = getPinYin(String.valueOf(c));
        return spelled.isEmpty() ? "" : spelled.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
