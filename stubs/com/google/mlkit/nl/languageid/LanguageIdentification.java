// Stand-in for ML Kit language identification: the model is not here, so every text is undetermined ("und").
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
