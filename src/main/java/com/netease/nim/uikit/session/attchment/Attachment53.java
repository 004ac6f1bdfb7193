package com.netease.nim.uikit.session.attchment;

/** A prop sent to a user: the title differs for sender and receiver. */
public class Attachment53 extends CustomAttachment<Attachment53.Bean> {
    public Attachment53() {
        super(53, Attachment53.Bean.class);
    }

    public static class Bean {
        public String fromTle;
        public String toTle;
        public String desc1;
        public String desc2;
        public String img;
    }
}
