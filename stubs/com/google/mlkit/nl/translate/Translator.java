// Stand-in for ML Kit's translator: translation models download from the network, which is not here, so the download
// and every translation fail.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(new IllegalStateException("translation model not available: "
                + options.getSourceLanguage() + " -> " + options.getTargetLanguage()));
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new IllegalStateException("translation model not downloaded"));
    }

    /** Holds no model, so there is nothing to release. */
    public void close() {
    }
}
