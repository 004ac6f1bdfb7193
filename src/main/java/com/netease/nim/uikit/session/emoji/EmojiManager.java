package com.netease.nim.uikit.session.emoji;

import java.util.regex.Pattern;

/**
 * Emoji markup in message text: "[name]" tokens as the emoticon picker inserts them.
 */
public final class EmojiManager {
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]\\s]{1,16}\\]");

    private EmojiManager() {
    }

    public static Pattern getPattern() {
        return PATTERN;
    }
}
