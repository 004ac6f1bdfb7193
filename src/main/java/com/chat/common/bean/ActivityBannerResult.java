/*
 * Wraps a list of ActivityBannerBean entries; the field stays null until it is assigned.
 */
package com.chat.common.bean;

import java.util.List;

public class ActivityBannerResult {
    public List<ActivityBannerBean> banner;
}
