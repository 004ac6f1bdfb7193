/*
 * Ranking page with a list of entries plus the user's own entry. hasClub checks userData first, so
 * a null userData gives false rather than a crash.
 */
package com.chat.common.bean;

import java.util.List;

public class RankListResult {
    public List<RankListBean> pageData;
    public RankListBean userData;

    public boolean hasClub() {
        return userData != null && userData.clubInfo != null;
    }
}
