/*
 * Detects the language of a chat text on the device with ML Kit and, when it differs from the
 * app's selected language, translates the text and passes the translation to a callback.
 * identifyLanguage lazily creates one shared identifier, and its success listener calls
 * translateIfNeeded. That method either returns the text unchanged or builds a per-call
 * translator, which downloads its model and then translates, and is closed through
 * translateAndDeliver and deliverResult.
 */
package com.chat.common.helper;

import android.text.TextUtils;

import callback.Callback;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

public class TextLanguageHelper {


    /**
     * Shared by all calls; created on the first identifyLanguage call and released by close, after
     * which the next call builds a new one.
     */
    private static LanguageIdentifier identifier;

    /**
     * When false, identifyLanguage returns at once and the callback is never called.
     */
    private static boolean enabled = true;

    public static TextLanguageHelper getInstance() {
        if (helper == null) {
            helper = new TextLanguageHelper();
        }
        return helper;
    }

    private static TextLanguageHelper helper;

    private TextLanguageHelper() {
    }

    public void setEnabled(boolean enabled) {
        TextLanguageHelper.enabled = enabled;
    }

    public void close() {
        if (identifier != null) {
            identifier.close();
            identifier = null;
        }
    }

    /**
     * 识别语言，与当前语言不同时翻译后回调
     */
    public void identifyLanguage(String text, Callback<String> listener) {
        if (!enabled) {
            return;
        }

        if (identifier == null) {
            identifier = LanguageIdentification.getClient();
        }

        // Only success is handled, so if identification fails no callback fires.
        Task<String> task = identifier.identifyLanguage(text);

        task.addOnSuccessListener(languageCode -> translateIfNeeded(listener, text, languageCode));
    }

    private static void translateIfNeeded(Callback<String> listener, String text, String languageCode) {
        // "und" is ML Kit's code for an undetermined language, so the original text is passed back
        // unchanged.
        if (languageCode.equals("und")) {
            if (listener != null) {
                listener.onCallBack(text);
            }
        } else {
            String targetLanguage = LanguageChangeHelper.getHelper().getLanguage();
            // The app's language code "id" is mapped to "in" before it is compared with the
            // detected code and used as the translation target.
            if (TextUtils.equals(targetLanguage, "id")) {
                targetLanguage = "in";
            }
            if (TextUtils.equals(targetLanguage, languageCode)) {
                if (listener != null) {
                    listener.onCallBack(text);
                }
            } else {
                // A new translator is built for each call and closed either when the model
                // download fails or when translation completes, whatever the outcome.
                Translator translator = Translation.getClient(new TranslatorOptions.Builder()
                        .setSourceLanguage(languageCode)
                        .setTargetLanguage(targetLanguage)
                        .build());
                translator.downloadModelIfNeeded()
                        .addOnSuccessListener(unused -> translateAndDeliver(translator, text, listener, unused))
                        .addOnFailureListener(e -> translator.close());
            }
        }
    }

    private static void translateAndDeliver(Translator translator, String text, Callback<String> listener, Void unused) {
        translator.translate(text)
                .addOnCompleteListener(task -> {
                    deliverResult(listener, task);
                    translator.close();
                });
    }

    private static void deliverResult(Callback<String> listener, Task<String> task) {
        try {
            // getResult throws if the translation task failed; the exception is swallowed, so
            // failures and empty translations end without any callback.
            String result = task.getResult();
            if (!TextUtils.isEmpty(result) && listener != null) {
                listener.onCallBack(result);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
