// Stand-in for Facebook's share dialog: no Facebook here, so each share ends cancelled (on the main thread) unless a
// test's own setNextShareSucceeds call made the next one succeed; the last shown content is kept for a test to read.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    private static boolean nextSucceeds;
    private static ShareContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public static synchronized void setNextShareSucceeds(boolean succeeds) {
        nextSucceeds = succeeds;
    }

    public static synchronized ShareContent getLastShown() {
        return lastShown;
    }

    @Override
    public void show(ShareContent content) {
        boolean succeeds;
        synchronized (ShareDialog.class) {
            lastShown = content;
            succeeds = nextSucceeds;
            nextSucceeds = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (succeeds) {
                callback.onSuccess(new Sharer.Result(null));
            } else {
                callback.onCancel();
            }
        });
    }
}
