/*
 * Custom attachment of type 59, whose data parses into Attachment59Bean.
 */
package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Attachment59Bean;

public class Attachment59 extends CustomAttachment<Attachment59Bean> {
    public Attachment59() {
        super(59, Attachment59Bean.class);
    }
}
