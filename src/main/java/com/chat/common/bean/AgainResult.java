/*
 * Holds texts, price tiers, exchange data and a status. canAgain is true only when status is
 * exactly 1, so the default 0 gives false.
 */
package com.chat.common.bean;

import java.util.List;

public class AgainResult {
    public TipsBean HowtoExplain;
    public List<AgainItemBean> config;
    public String email;
    public ExchangeBean exchange;
    public String guideUrl;
    public TipsBean ruleExplain;
    public int stars;
    public String title;
    public int status;

    public boolean canAgain() {
        return status == 1;
    }
}
