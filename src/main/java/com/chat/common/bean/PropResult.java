/*
 * Plain data holder with a cateid and the PropBean list that goes with it.
 */
package com.chat.common.bean;

import java.util.List;

public class PropResult {
    public int cateid;
    public List<PropBean> propList;
}
