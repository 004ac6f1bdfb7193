// Stand-in for ML Kit's language identifier: no model here, so the answer is always "und" (undetermined).
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    private boolean closed;

    LanguageIdentifier() {
    }

    public Task<String> identifyLanguage(String text) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("identifier closed"));
        }
        return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG);
    }

    public void close() {
        closed = true;
    }
}
