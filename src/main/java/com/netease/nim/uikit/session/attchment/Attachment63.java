package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Attachment54Bean;

/** A live-family invitation, shown by the family invitation's card. */
public class Attachment63 extends CustomAttachment<Attachment54Bean> {
    public Attachment63() {
        super(63, Attachment54Bean.class);
    }
}
