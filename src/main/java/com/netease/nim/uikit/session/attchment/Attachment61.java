/*
 * Custom attachment of type 61, whose data parses into RedPackageInfoBean.
 */
package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.RedPackageInfoBean;

public class Attachment61 extends CustomAttachment<RedPackageInfoBean> {
    public Attachment61() {
        super(61, RedPackageInfoBean.class);
    }
}
