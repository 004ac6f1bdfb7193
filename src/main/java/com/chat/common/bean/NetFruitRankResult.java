/*
 * Wraps a list of rank entries, each pairing a UserInfoBean with a value string.
 */
package com.chat.common.bean;

import java.util.List;

public class NetFruitRankResult {
    public List<NetFruitRankResult.NetFruitRankBean> list;

    public static class NetFruitRankBean {
        public UserInfoBean userInfo;
        public String value;
    }
}
