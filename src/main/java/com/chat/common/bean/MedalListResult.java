/*
 * Wraps a list of MedalTypeBean groups in a field named list.
 */
package com.chat.common.bean;

import java.util.List;

public class MedalListResult {
    public List<MedalTypeBean> list;
}
