/*
 * Error text with a Link and a list of BtnBean buttons.
 */
package com.chat.common.bean;

import java.util.List;

public class ErrorResult {
    public List<BtnBean> btns;
    public Link link;
    public String txt;
}
