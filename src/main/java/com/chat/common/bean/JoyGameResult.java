/*
 * Pairs one Link with a list of JoyGameBean entries, with no logic.
 */
package com.chat.common.bean;

import java.util.List;

public class JoyGameResult {


    public Link link;
    public List<JoyGameBean> gameList;
}
