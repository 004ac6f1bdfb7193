/*
 * Wraps a list of BoxBean entries, null until it is assigned.
 */
package com.chat.common.bean;

import java.util.List;

public class BoxResult {
    public List<BoxBean> boxList;
}
