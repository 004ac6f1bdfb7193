/*
 * Custom attachment of type 54, whose data parses into Attachment54Bean.
 */
package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Attachment54Bean;

public class Attachment54 extends CustomAttachment<Attachment54Bean> {
    public Attachment54() {
        super(54, Attachment54Bean.class);
    }
}
