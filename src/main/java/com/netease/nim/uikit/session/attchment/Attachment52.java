/*
 * Custom attachment of type 52, whose data parses into Attachment52Bean.
 */
package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Attachment52Bean;

public class Attachment52 extends CustomAttachment<Attachment52Bean> {
    public Attachment52() {
        super(52, Attachment52Bean.class);
    }
}
