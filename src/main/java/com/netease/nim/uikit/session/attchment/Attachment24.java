package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.AnimBean;

/** A lover offer with a gift, answered by accept or refuse. */
public class Attachment24 extends CustomAttachment<Attachment24.Bean> {
    public Attachment24() {
        super(24, Attachment24.Bean.class);
    }

    public static class Bean {
        public String tle;
        public String desc;
        public String price;
        public String gimg;
        public String payId;
        public AnimBean animate;
    }
}
