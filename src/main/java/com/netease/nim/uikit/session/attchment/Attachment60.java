package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Attachment54Bean;

/** A club invitation, shown by the family invitation's card. */
public class Attachment60 extends CustomAttachment<Attachment54Bean> {
    public Attachment60() {
        super(60, Attachment54Bean.class);
    }
}
