/*
 * Holds the single launcher icon resource id as a non-final int.
 */
package com.chat.common;

public final class R$mipmap {
    public static int ic_launcher = 0x7f0f0003;

    private R$mipmap() {
    }
}
