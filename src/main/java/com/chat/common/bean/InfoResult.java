/*
 * Aggregates account and config data: balances as strings, banner, country and kick lists, rule
 * blocks, theme and two help blocks. The nested types hold titled help rules and kick config
 * entries.
 */
package com.chat.common.bean;

import java.util.List;

public class InfoResult {
    public UserInfoBean user;

    public String coins;
    public String points;
    public int loveBell;
    public String email;
    public List<ActivityBannerBean> game;
    public List<SelectCountryBean> hotCountry;
    public ServerBean gameService;
    public ClubInfoBean club;
    public List<KickConfigBean> kickConfig;
    public EmoConfigBean emoteConfig;
    public RuleBean pointsRule;
    public RuleBean fruit;
    public AppThemBean theme;

    /**
     * Open only when loveBell is 0; any other value, including 1 or a negative number, counts as
     * closed.
     */
    public boolean isOpen(){
        return loveBell == 0;
    }

    public TallyHelpBean tallyHelp1;
    public TallyHelpBean tallyHelp2;

    public static class TallyHelpBean{
        public String tle;
        public List<TallyHelpRuleBean> list;

    }

    public static class TallyHelpRuleBean{
        public String txt;
        public String img;

    }


    public static class KickConfigBean{
        public String name;
        public int type;
    }

}
