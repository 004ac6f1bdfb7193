/*
 * Holds two lists: AnimBean entries and plain URL strings.
 */
package com.chat.common.bean;

import java.util.List;

public class CacheFileResult {
    public List<AnimBean> animateList;
    public List<String> urlList;
}
