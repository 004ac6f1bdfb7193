package com.chat.common.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Bundles a room's info with its background pictures, a label map and a reward link.
 */
public class RoomInfoResult {
    public ArrayList<RoomBackgroundBean> backpics;
    public Map<String, String> labels;
    public Link reward;
    public RoomInfoBean roomInfo;
}
