package com.netease.nim.uikit.session.attchment;

/** A call to fans to join a room. */
public class Attachment56 extends CustomAttachment<Attachment56.Bean> {
    public Attachment56() {
        super(56, Attachment56.Bean.class);
    }

    public static class Bean {
        public String cover;
        public String content;
        public String roomid;
        public String txt;
    }
}
