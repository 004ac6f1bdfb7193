package com.netease.nim.uikit.session.attchment;

/** A centred hint; txt2 is the text for users other than the sender's room. */
public class Attachment55 extends CustomAttachment<Attachment55.Bean> {
    public Attachment55() {
        super(55, Attachment55.Bean.class);
    }

    public static class Bean {
        public String txt;
        public String txt2;
        public long fromuserid;
        public String bg;
        public String clr;
    }
}
