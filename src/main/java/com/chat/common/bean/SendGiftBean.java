/*
 * Models a gift message that arrives either with sender, receiver and gift fields filled, or as a
 * room broadcast. Many getters read the direct fields first and fall back to broadcast.data,
 * ending with an empty string or 0 when neither is present. Several is-checks delegate to the
 * broadcast or gift object and return false when that object is null. The setters write into the
 * nested beans, so they do nothing until fromUserInfo, toUserInfo or gift exists.
 */
package com.chat.common.bean;

import android.text.TextUtils;

import com.chat.common.helper.ChatServiceProxy;

/*
* 送礼消息
* */
public class SendGiftBean {
    public int group = 1;
    public UserInfoBean fromUserInfo;
    public UserInfoBean toUserInfo;
    //送礼信息
    public String loverLv;
    public String coins;
    public SendGiftInfoBean gift;
    public RoomBroadcast broadcast;
    public RoomInfoBean roomInfo;
    public String tips;
    public String txt;
    public UserOnlineBean online;
    public Link link;
    public boolean isLuckyLottery;//是否显示抽奖
    public boolean isLuckyTime;
    public long time; //显示时间
    /**
     * With a gift set, its coins are returned even when empty; otherwise broadcast coins win if
     * non-empty, else the broadcast value string.
     */
    public String getCoins(){
        if (gift != null) return gift.coins;
        if (broadcast != null && broadcast.data != null) {
            if (!TextUtils.isEmpty(broadcast.data.coins)) return broadcast.data.coins;
            return broadcast.data.value;
        }
        return "";
    }
    /**
     * A gift's img is returned as is, even when empty, and the broadcast icon is then never
     * consulted.
     */
    public String getImg(){
        if (gift != null) return gift.img;
        if (broadcast != null && broadcast.data != null) {
            if (!TextUtils.isEmpty(broadcast.data.icon)) return broadcast.data.icon;
        }
        return "";
    }
    public long getFrom(){
        if (fromUserInfo != null) return fromUserInfo.userid;
        return 0;
    }
    /**
     * roomInfo wins whenever it exists, even if its roomid is empty.
     */
    public String getRoomId(){
        if (roomInfo != null){
            return roomInfo.roomid;
        }
        if (broadcast != null && broadcast.data != null) {
            return broadcast.data.roomid;
        }
        return "";
    }
    public long getTo(){
        if (toUserInfo != null) return toUserInfo.userid;
        return 0;
    }
    public String getFromName(){
        if (fromUserInfo != null) return fromUserInfo.nickname;
        return "";
    }
    public String getToName(){
        if (toUserInfo != null) return toUserInfo.nickname;
        return "";
    }
    /**
     * For a broadcast the count comes from parsing data.value; a value that is null or not a plain
     * integer, such as "3x", yields 0.
     */
    public int getNum() {
        if (gift != null){
            return gift.num;
        }
        if (broadcast != null && broadcast.data != null){
            int n = 0;
            try {n = Integer.parseInt(broadcast.data.value);}catch (Exception e){e.fillInStackTrace();}
            return n;
        }
        return 0;
    }
    public int getGid() {
        if (gift != null) return gift.gid;
        return 0;
    }
    public String getFromAvatar() {
        if (fromUserInfo != null){
            return fromUserInfo.avatar;
        }
        if (broadcast != null && broadcast.data != null){
            if (!TextUtils.isEmpty(broadcast.data.from)){
                return broadcast.data.from;
            }
        }
        return "";
    }
    public String getToAvatar() {
        if (toUserInfo != null){
            return toUserInfo.avatar;
        }
        if (broadcast != null && broadcast.data != null){
            if (!TextUtils.isEmpty(broadcast.data.to)){
                return broadcast.data.to;
            }
        }
        return "";
    }
    /**
     * Returns milliseconds. Without broadcast data, a time of 0 is replaced by 5 in the field
     * itself, so an unset message shows for 5000 ms and later calls see time as 5.
     */
    public long getShowTime() {
        if (broadcast != null && broadcast.data != null){
            return broadcast.getShowTime();
        }
        if (time == 0) time = 5;
        return time * 1000;
    }
    /**
     * True only when getImg resolves to a non-empty string, so the gift or broadcast must carry an
     * image.
     */
    public boolean hasGift() {
        return !TextUtils.isEmpty(getImg());
    }
    public boolean isRoomBox() {
        return broadcast != null &&  broadcast.isRoomBox();
    }
    public boolean isLuckyGift(){
        if (broadcast != null && broadcast.isLuckyGift()){
            return true;
        }
        return gift != null ? gift.isLuckyGift() : false;
    }
    public boolean isOnline() {
        return online != null;
    }
    public boolean isPkWin() {
        return broadcast != null && broadcast.isPkWin();
    }
    public boolean isRoomGameWin() {
        return broadcast != null && broadcast.isRoomGameWin();
    }
    public boolean isRedPackage() {
        return broadcast != null && broadcast.isRoomRedPackage();
    }
    public boolean isRoomCrystal() {
        return broadcast != null && broadcast.isRoomCrystal();
    }
    public boolean showBigGift() {
        return gift != null ? gift.showBigGift() : false;
    }
    public boolean hasLink() {
        return (link != null && link.hasLink())
                || (broadcast != null && broadcast.hasLink());
    }
    public boolean isRoomSweetDraw() {
        return broadcast != null && broadcast.isRoomSweetDraw();
    }
    /**
     * Either end of the gift passing isSelf is enough; the broadcast is asked last.
     */
    public boolean isAboutMe() {
        if (ChatServiceProxy.isSelf(getFrom())) return true;
        if (ChatServiceProxy.isSelf(getTo())) return true;
        return broadcast != null && broadcast.isAboutMe();
    }
    /**
     * Order: own link if it has one, then the online entry's link, then broadcast data's link,
     * which is returned without checking hasLink and may be null.
     */
    public Link getLink() {
        if (link != null && link.hasLink()) return link;
        if (online != null && online.hasLink()) return online.link;
        if (broadcast != null && broadcast.data != null) return broadcast.data.link;
        return null;
    }
    /**
     * Two messages match when both carry an image and share gift id, sender and receiver; with no
     * gift object both gids read 0 and compare equal.
     */
    public boolean isTheSameGiftMsg(SendGiftBean msg) {
        return msg != null &&
                msg.hasGift() &&
                hasGift() &&
                msg.getGid() == getGid() &&
                msg.getFrom() == getFrom() &&
                msg.getTo() == getTo();
    }
    /**
     * Like setFrom and setNum, this silently does nothing while the nested bean is null.
     */
    public void setTo(long to) {
        if (toUserInfo != null) toUserInfo.userid = to;
    }
    public void setFrom(long from) {
        if (fromUserInfo != null) fromUserInfo.userid = from;
    }
    public void setNum(int num) {
        if (gift != null) gift.num = num;
    }

    public boolean isBlindGift() {
        if (gift != null) return gift.isBlindType();
        return false;
    }
    //from/gid/to 拼接分组标识
    public String getTag(){
        // Any of the three missing yields an empty tag; otherwise sender 1001, gift 25 and
        // receiver 2002 give "1001/25/2002".
        if (fromUserInfo == null || gift == null || toUserInfo == null) return "";
        return fromUserInfo.userid + "/" + gift.gid+ "/" +toUserInfo.userid ;
    }

    /**
     * A gift's times wins only when non-empty; otherwise broadcast data's times is returned, which
     * may itself be null.
     */
    public String getTimes() {
        if (gift != null && !TextUtils.isEmpty(gift.times)) return gift.times;
        if (broadcast != null && broadcast.data != null) return broadcast.data.times;
        return "";
    }

    public String getTips() {
        if (!TextUtils.isEmpty(tips)) return tips;
        if (broadcast != null && broadcast.data != null) return broadcast.data.tips;
        return "";
    }
}
