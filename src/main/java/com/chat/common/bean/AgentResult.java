/*
 * A list of agent entries, each with a country list, a phone string and user info.
 */
package com.chat.common.bean;

import java.util.List;

public class AgentResult {
    public List<AgentResult.AgentBean> list;

    public static class AgentBean {
        public List<SelectCountryBean> country;
        public String phone;
        public UserInfoBean userInfo;
    }
}
