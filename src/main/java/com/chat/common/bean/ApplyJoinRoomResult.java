/*
 * Button text, a permissoins list and room info, all null until they are set.
 */
package com.chat.common.bean;

import java.util.List;

public class ApplyJoinRoomResult {
    public String btnTxt;
    public List<RoomPermissionBean> permissoins;
    public RoomInfoBean roomInfo;
}
