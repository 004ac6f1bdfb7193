/*
 * A level, a list of CrystalInfoBean entries and rule lines as a string array.
 */
package com.chat.common.bean;

import java.util.List;

public class CrystalInfoResult {
    public int level;
    public List<CrystalInfoBean> list;
    public String[] rule;
}
