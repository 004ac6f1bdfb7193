/*
 * Type 62 attachment; Gson fills the nickname, bg and clr strings by field name from the data
 * object.
 */
package com.netease.nim.uikit.session.attchment;

/** A centred notice naming a user. */
public class Attachment62 extends CustomAttachment<Attachment62.Bean> {
    public Attachment62() {
        super(62, Attachment62.Bean.class);
    }

    public static class Bean {
        public String nickname;
        public String bg;
        public String clr;
    }
}
