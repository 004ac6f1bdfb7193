/*
 * Declares the Retrofit service interface that the app uses to reach its HTTP backend. Each
 * abstract method binds one relative path to a GET with query parameters, a form-encoded POST or a
 * multipart upload, and Retrofit builds the implementation at runtime. Every method returns a
 * Flowable of BaseModel wrapping a typed payload, or Object where only success or failure matters.
 * Nothing is sent until the Flowable is subscribed, and each subscription issues its own request.
 * Some paths, such as api/app/page, api/app/dataInit, api/user/update and api/search/query, are
 * bound to more than one method, and each of those methods picks the fields it sends and the bean
 * it parses.
 */
package app.api;

import cn.droidlover.xdroidmvp.bean.BaseModel;

import com.chat.common.bean.ActivityAddResult;
import com.chat.common.bean.ActivityBean;
import com.chat.common.bean.AdResult;
import com.chat.common.bean.AgainResult;
import com.chat.common.bean.AgencyBean;
import com.chat.common.bean.AgencyResult;
import com.chat.common.bean.AgentHistoryBean;
import com.chat.common.bean.AgentInfoResult;
import com.chat.common.bean.AgentResult;
import com.chat.common.bean.AppConfigResult;
import com.chat.common.bean.AppInitResult;
import com.chat.common.bean.BaiShunResult;
import com.chat.common.bean.BlackBean;
import com.chat.common.bean.BlindGiftRuleResult;
import com.chat.common.bean.BoxBean;
import com.chat.common.bean.BoxResult;
import com.chat.common.bean.ClubDetailResult;
import com.chat.common.bean.ClubLevelResult;
import com.chat.common.bean.ClubMemberBean;
import com.chat.common.bean.CoinResult;
import com.chat.common.bean.CrystalInfoResult;
import com.chat.common.bean.DynamicCommentResult;
import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.EmoUploadBean;
import com.chat.common.bean.EnterRoomResult;
import com.chat.common.bean.FamilyBoardResult;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.common.bean.FamilyIncomeResult;
import com.chat.common.bean.FamilyResult;
import com.chat.common.bean.FeedbackResult;
import com.chat.common.bean.FetchRedPackageResult;
import com.chat.common.bean.FileUploadResult;
import com.chat.common.bean.FruitSlotResult;
import com.chat.common.bean.GiftResult;
import com.chat.common.bean.ImInitResult;
import com.chat.common.bean.ImSendResult;
import com.chat.common.bean.InfoCenterResult;
import com.chat.common.bean.InfoResult;
import com.chat.common.bean.JoyGameResult;
import com.chat.common.bean.LanguageResult;
import com.chat.common.bean.LevelResult;
import com.chat.common.bean.ListBean;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.ListResult;
import com.chat.common.bean.LoginResult;
import com.chat.common.bean.LoverResult;
import com.chat.common.bean.LuckyDrawInfoResult;
import com.chat.common.bean.LuckyDrawResult;
import com.chat.common.bean.MagicCardBoardResult;
import com.chat.common.bean.MagicCardGiftResult;
import com.chat.common.bean.MagicCardInitResult;
import com.chat.common.bean.MagicCardRecordResult;
import com.chat.common.bean.MedalFetchResult;
import com.chat.common.bean.MedalListResult;
import com.chat.common.bean.MedalOwnResult;
import com.chat.common.bean.MovieListBean;
import com.chat.common.bean.NetFruitRankResult;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.bean.OrderResult;
import com.chat.common.bean.PaymentOtherBean;
import com.chat.common.bean.PropResult;
import com.chat.common.bean.PurchaseResult;
import com.chat.common.bean.RankListResult;
import com.chat.common.bean.RechargeBagResult;
import com.chat.common.bean.RedPackageResult;
import com.chat.common.bean.RegionResult;
import com.chat.common.bean.ReportResult;
import com.chat.common.bean.RoomConfigResult;
import com.chat.common.bean.RoomDiyResult;
import com.chat.common.bean.RoomGradeResult;
import com.chat.common.bean.RoomInfoResult;
import com.chat.common.bean.RoomSupportResult;
import com.chat.common.bean.SVipResult;
import com.chat.common.bean.SearchQueryResult;
import com.chat.common.bean.SearchRoomResult;
import com.chat.common.bean.SendGiftResult;
import com.chat.common.bean.ShareContentResult;
import com.chat.common.bean.SignResult;
import com.chat.common.bean.SignRewardResult;
import com.chat.common.bean.SweetDrawInfoResult;
import com.chat.common.bean.SweetDrawPrizePoolResult;
import com.chat.common.bean.SweetDrawRankBean;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.common.bean.SweetDrawResult;
import com.chat.common.bean.SwitchResult;
import com.chat.common.bean.TaskResult;
import com.chat.common.bean.TaskTypeResult;
import com.chat.common.bean.TopBoardResult;
import com.chat.common.bean.UserInfoListResult;
import com.chat.common.bean.UserListBean;
import com.chat.common.bean.UserResult;
import com.chat.common.bean.event.TaskFinishResult;
import com.garrolin.game.bean.GarroLinResult;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ChatApi {

    //获取语言包
    @GET("api/language")
    Flowable<BaseModel<LanguageResult>> getLanguages();

    //获取国家地区列表
    @GET("api/country")
    Flowable<BaseModel<RegionResult>> getRegions();

    //获取好友申请消息列表
    @GET("api/friends/apply/list")
    Flowable<BaseModel<UserResult>> getFriendsApplyList();


    //好友申请审核
    @POST("api/friends/audit")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> auditFriendsApply(@Field("applyId") String applyId, @Field("status") int status, @Field("mixdata") String mixdata);

    //清空好友申请
    @POST("api/friends/clearAllRequests")
    Flowable<BaseModel<Object>> clearAllRequests();

    //获取分享配置
    @GET("api/task/shareContent")
    Flowable<BaseModel<ShareContentResult>> getShareContent();

    //获取登录信息
    @POST("api/login/sns")
    @FormUrlEncoded
    Flowable<BaseModel<LoginResult>> login(
            @Field("platform") int platform,
            @Field("email") String email,
            @Field("password") String password,
            @Field("deviceid") String deviceid,
            @Field("iuserid") String iuserid,
            @Field("firstInstall") int firstInstall
    );

    //token登录
    @FormUrlEncoded
    @POST("api/login/sns")
    Flowable<BaseModel<LoginResult>> loginByToken(@Field("token") String token,
                                                  @Field("platform") int platform,
                                                  @Field("deviceid") String deviceid,
                                                  @Field("iuserid") String iuserid,
                                                  @Field("verifyKey") String verifyKey,
                                                  @Field("firstInstall") int firstInstall
    );

    //校验用户
    @FormUrlEncoded
    @POST("api/login/checkUser")
    Flowable<BaseModel<Object>> checkUser(@Field("chatid") String chatid);

    //忘记密码
    @FormUrlEncoded
    @POST("api/forgotpassword")
    Flowable<BaseModel<LoginResult>> resetPassword(@Field("email") String email,
                                                    @Field("smscode") String smscode,
                                                    @Field("password") String password
    );

    @POST("api/veroom/callTogether")
    Flowable<BaseModel<Object>> notifyFans();

    //发送邮箱验证码
    @POST("api/smscode")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> sendVerifyCode(
            @Field("email") String email,
            @Field("type") int type
    );

    //绑定邮箱
    @POST("api/user/bindEmail")
    @FormUrlEncoded
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<Object>> bindEmail(
            @Field("email") String email,
            @Field("code") String code,
            @Field("newPass") String newPass,
            @Field("repeatPass") String repeatPass
    );

    //设置邮箱
    @FormUrlEncoded
    @POST("api/login/setEmail")
    Flowable<BaseModel<LoginResult>> register(@Field("chatid") String chatid,
                                              @Field("email") String email,
                                              @Field("code") String code,
                                              @Field("newPass") String newPass,
                                              @Field("repeatPass") String repeatPass
    );

    //获取排行榜信息
    @GET("api/board/list")
    Flowable<BaseModel<RankListResult>> getRankList(@Query("position") int position, @Query("type") int type, @Query("ctype") int ctype, @Query("mixdata") String mixdata);

    //获取APP配置
    @GET("api/app/config")
    Flowable<BaseModel<AppConfigResult>> getAppConfig(@Query("init") int init, @Query("configName") String mConfigName, @Query("newday") int newDay, @QueryMap Map<String, String> options);

    //vip查询
    @GET("api/svip/init")
    Flowable<BaseModel<SVipResult>> getSVipInfo(@Query("type") int vipid);

    //svip 开通
    @POST("api/svip/submit")
    @FormUrlEncoded
    Flowable<BaseModel<SVipResult>> openSVip(@Field("level") int level, @Field("userid") long userId);

    /**
     * This parameterless GET reads api/ssvip/init. getSVipInfo reads api/svip/init and sends a
     * type. Both are parsed into SVipResult, so one consumer can handle either reply, but the two
     * endpoints stay separate.
     */
    @GET("api/ssvip/init")
    Flowable<BaseModel<SVipResult>> getSSVipDetail();

    //获取广场页面信息
    @GET("api/app/page")
    Flowable<BaseModel<ListResult>> getMenuList(@Query("module") String module, @Query("style") String style, @Query("type") int type, @Query("page") int page, @Query("mixdata") String mixdata);

    //等级详情
    @GET("api/level/detail")
    Flowable<BaseModel<LevelResult>> getLevelInfo();

    /**
     * api/app/dataInit is bound four times: once here, parsed into RoomConfigResult, and three
     * times as the getInfo overloads, parsed into InfoResult. The Java method therefore decides
     * how the same path's JSON is read, and the caller must pick the method whose result type
     * matches the types it asks for. userid is a primitive long, so it is always sent, 0 included.
     * A null roomid is omitted.
     */
    @GET("api/app/dataInit")
    Flowable<BaseModel<RoomConfigResult>> getRoomConfig(@Query("types") String types, @Query("userid") long userid, @Query("roomid") String roomid);

    //获取好友
    @GET("api/friends/list")
    Flowable<BaseModel<ListResult>> getDefaultList();

    //删除好友
    @POST("api/friends/del")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteFriend(@Field("targetUserid") long userid);

    //APP获取余额信息
    @POST("api/payment/coins")
    Flowable<BaseModel<CoinResult>> getCoinInfo();

    //APP购买分类
    @GET("api/payment/list")
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<PurchaseResult>> getPurchaseList(@Query("type") int type, @Query("country") String country);

    //套餐
    @GET("api/payment/bags")
    Flowable<BaseModel<RechargeBagResult>> getRechargeBag(@Query("rtype") int type);

    //支付订单
    @POST("api/payment/order")
    @FormUrlEncoded
    Flowable<BaseModel<OrderResult>> createOrder(@Field("typeid") String typeid, @Field("type") int type, @Field("btype") int payBigType);

    //Google支付
    @POST("api/pay/google")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> submitPurchase(
            @Field("retry") int retry,
            @Field("purchaseToken") String purchaseToken,
            @Field("typeid") String typeid
    );

    //APP下单
    @POST("api/payment/placeOrder")
    @FormUrlEncoded
    Flowable<BaseModel<PaymentOtherBean>> placeOrder(
            @Field("btype") int btype,//购买类型
            @Field("type") int type,//支付类型
            @Field("country") String country,//国家
            @Field("typeid") String typeid,//选择的购买类型id
            @Field("paytype") int payType, //支付方式
            @Field("mixdata") String mixData
    );

    //华为支付校验
    @POST("api/pay/huawei")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> verifyPurchase(
            @Field("productId") String productId,
            @Field("purchaseToken") String purchaseToken,
            @Field("accountFlag") int accountFlag
    );

    //支付记录
    @POST("api/pay/record")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> sendLog(@Field("orderid") String orderId, @Field("desc") String desc);

    //获取APP-INIT
    @GET("api/sys")
    Flowable<BaseModel<AppInitResult>> appInit();

    //获取广告
    @GET("api/sys/advert")
    Flowable<BaseModel<AdResult>> getAd();

    //获取用户信息
    @GET("api/user/get")
    Flowable<BaseModel<ListItemBean>> getUserInfo(@Query("targetUserid") String mTragetUserId);

    //活动切换设置
    @GET("api/setup/init")
    Flowable<BaseModel<SwitchResult>> getSwitch(@Query("switch") String mSwitch);

    //活动切换设置
    @FormUrlEncoded
    @POST("api/setup/switch")
    Flowable<BaseModel<Object>> updateSetting(@Field("switch") String mSwitch, @Field("status") int status);

    //批量查询条目用户信息
    @GET("api/user/info/list")
    Flowable<BaseModel<UserInfoListResult>> getUserInfoList(@Query("userids") String mUserIds);

    //搜索初始化
    @GET("api/search/init")
    Flowable<BaseModel<SearchRoomResult>> getSearchInit();

    //搜索查询
    @FormUrlEncoded
    @POST("api/search/query")
    Flowable<BaseModel<SearchQueryResult<ListItemBean>>> searchRoom(@Field("type") int type, @Field("ids") String mIds);

    //搜索查询
    @FormUrlEncoded
    @POST("api/search/query")
    Flowable<BaseModel<SearchQueryResult<ListItemBean>>> searchUser(@Field("type") int type, @Field("ids") String mIds);

    //删除账户
    @POST("api/user/delete")
    Flowable<BaseModel<Object>> deleteUser();

    //用户自定义设置
    @GET("api/user/material/init")
    Flowable<BaseModel<InfoCenterResult>> getUserDiyInfo();

    /* -----房间－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－ */

    //勋章列表
    @Headers("Accept:application/vnd.api.v2+json")
    @GET("api/medal/mlist")
    Flowable<BaseModel<MedalListResult>> getMedalList();

    //获取房间配置列表
    @GET("api/app/dataInit")
    Flowable<BaseModel<InfoResult>> getInfo(@Query("types") String types, @Query("userid") long userid, @Query("mixdata") String mixdata);

    //创建房间
    @Multipart
    @POST("api/veroom/saveVeroom")
    Flowable<BaseModel<RoomInfoResult>> editRoomInfo(@PartMap Map<String, RequestBody> options);

    //进入房间
    @POST("api/veroom/enter")
    @FormUrlEncoded
    Flowable<BaseModel<EnterRoomResult>> enterRoom(@Field("roomid") String mId, @Field("pwd") String mPwd);

    //设置房间升星
    @POST("api/veroom/upStarLevel")
    Flowable<BaseModel<Object>> normalRoomUpStar();

    //分享房间
    @POST("api/veroom/share")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> shareRoomToFriends(@Field("roomid") String mRoomId, @Field("touserids") String toUserIds);

    //分享直播间
    @POST("api/liveRoom/share")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> shareLiveRoom(@Field("roomid") String mRoomId, @Field("touserids") String toUserIds);

    //送出礼物
    @POST("api/gift/send")
    @FormUrlEncoded
    Flowable<BaseModel<SendGiftResult>> sendGift(
            @Field("gid") int mGid,
            @Field("type") int mType,
            @Field("gtype") int mGType,
            @Field("touserids") String toUserIds,
            @Field("num") int mNum,
            @Field("mixdata") String mixdata
    );

    //红包发送
    @POST("api/hongbao/send")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> sendRedPacket(
            @Field("type") int mType,
            @Field("price") int mPrice,
            @Field("quantity") int mQuantity,
            @Field("roomid") String mRoomId,
            @Field("tid") String tId

    );

    //房间黑名单
    @GET("api/veroom/blacklist")
    Flowable<BaseModel<ListDataResult<BlackBean>>> roomBlackList(@Query("roomid") String mRoomId, @Query("page") int page);

    //房间黑名单删除
    @POST("api/veroom/deleteBlack")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeRoomBlack(@Field("id") String mId);

    //直播间黑名单
    @GET("api/liveRoom/blacklist")
    Flowable<BaseModel<ListDataResult<BlackBean>>> blackList(@Query("roomid") String mRoomId, @Query("page") int page);

    //直播间黑名单删除
    @POST("api/liveRoom/deleteBlack")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeBlack(@Field("id") String mId);

    //情侣分手
    @POST("api/lover/breakUp")
    Flowable<BaseModel<Object>> loverBreakUp();

    //房间
    @GET("api/veroom/room")
    Flowable<BaseModel<RoomInfoResult>> getRoomInfo(@Query("roomid") String mRoomId);

    //房间等级
    @GET("api/veroom/grade")
    Flowable<BaseModel<RoomGradeResult>> getRoomGrade(@Query("roomid") String mRoomId);

    //水晶信息
    @POST("api/veroom/crystalInfo")
    @FormUrlEncoded
    Flowable<BaseModel<CrystalInfoResult>> getCrystalInfo(@Field("roomid") String mRoomId);

    /* -----礼物 ------------------------------------- */

    //获取礼物配置
    @GET("api/gift/config")
    Flowable<BaseModel<GiftResult>> getGiftList(@Query("type") int mType);

    /* -----房间主页 ------------------------------------- */

    @GET("api/veroom/roomSupport")
    Flowable<BaseModel<RoomSupportResult>> getSupportInfo();

    /**
     * This parameterless POST shares the api/veroom/roomSupport prefix with getSupportInfo, which
     * returns the RoomSupportResult. The reply here is read as Object, so only the BaseModel
     * envelope tells the caller whether the apply succeeded. Any refreshed support state has to be
     * fetched again through getSupportInfo.
     */
    @POST("api/veroom/roomSupport/apply")
    Flowable<BaseModel<Object>> applyRoomSupport();

    //房间内用户主页
    @GET("api/veroom/user/homepage")
    Flowable<BaseModel<ListItemBean>> getUserInfoByRoom(@Query("roomid") String mRoomId,
                                                        @Query("targetUserid") long mUserId
    );

    //好友申请
    @POST("api/friends/apply")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> applyFriend(@Field("targetUserid") long targetUserId,
                                            @Field("from") int mFrom,
                                            @Field("mixdata") String mMixData
    );

    /* -----图片上传－－－－－－－－－－－－－－－－－－－－ */

    //图片上传
    @POST("api/upload/photo")
    @Multipart
    Flowable<BaseModel<FileUploadResult>> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> picture);

    //用户举报
    @GET("api/report/init")
    Flowable<BaseModel<ReportResult>> getReportList(@Query("from") int mFrom);

    //用户举报
    @POST("api/report/submit")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> report(@Field("from") int from,
                                           @Field("type") int type,
                                           @Field("targetUserid") long targetUserId,
                                           @Field("rid") String rId);

    //APP信息初始化
    @GET("api/app/dataInit")
    Flowable<BaseModel<InfoResult>> getInfo(@Query("types") String types, @Query("userid") long userId);

    //添加黑名单
    @POST("api/blacklist/add")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> addToBlacklist(@Field("targetUserid") long targetUserid);

    //删除黑名单
    @POST("api/blacklist/del")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeFromBlacklist(@Field("targetUserid") long targetUserid);

    //IM登录初始
    @GET("api/im/init")
    Flowable<BaseModel<ImInitResult>> initUserIm(@Query("targetUserid") String targetUserId, @Query("msgnum") int msgnum, @Query("open") int open);

    //IM群组初始
    @GET("api/im/groupInit")
    Flowable<BaseModel<ImInitResult>> initGroupIm(@Query("tid") String tId);

    //发送接口IM聊天接口
    @POST("api/im/send")
    @FormUrlEncoded
    Flowable<BaseModel<ImSendResult>> sendImMessage(@Field("targetUserid") String targetUserid,
                                                      @Field("type") int type,
                                                      @Field("from") int from,
                                                      @Field("content") String content,
                                                      @Field("img") File img
    );

    //反馈信息
    @POST("api/feedback/enter")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> submitFeedback(@Field("type") int mType,
                                              @Field("desc") String mDesc,
                                              @Field("photos") String mPhotos,
                                              @Field("videos") String mVideos);

    //获取反馈类型
    @GET("api/feedback/init")
    Flowable<BaseModel<FeedbackResult>> getFeedbackConfig();

    //视频上传
    @Multipart
    @POST("api/upload/video")
    Flowable<BaseModel<FileUploadResult>> feedbackUpload(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> picture);

    //修改用户信息
    @POST("api/user/update")
    @FormUrlEncoded
    Flowable<BaseModel<LoginResult>> editInfo(
            @Field("avatar") String mAvatar,
            @Field("nickname") String mNickName,
            @Field("intro") String mIntro,
            @Field("photo") String mPhoto,
            @Field("vcover") String vCover
    );

    //修改用户信息
    @POST("api/user/update")
    @FormUrlEncoded
    Flowable<BaseModel<LoginResult>> changeRegion(
            @Field("country") String mCountry
    );

    //修改用户信息
    @POST("api/user/update")
    @FormUrlEncoded
    Flowable<BaseModel<LoginResult>> updateUserGender(
            @Field("gender") int mGender,
            @Field("nickname") String mNickName,
            @Field("avatar") String avatar
    );

    //创建活动
    @POST("api/veroom/makeActivity")
    @FormUrlEncoded
    Flowable<BaseModel<ActivityBean>> editActivity(
            @Field("roomid") String mRoomId,
            @Field("type") int mType,
            @Field("date") long mDate,
            @Field("name") String mName,
            @Field("txt") String mTxt,
            @Field("img") String mImg
    );

    /**
     * This method posts to api/veroom/editActivity and identifies the activity by aid. The method
     * named editActivity above posts to api/veroom/makeActivity and sends no aid. Both send the
     * same type, date, name, txt and img fields and parse an ActivityBean. date is a primitive
     * long, so it is always sent, and its unit is not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("api/veroom/editActivity")
    Flowable<BaseModel<ActivityBean>> editActivityExtended(
            @Field("aid") String aId,
            @Field("roomid") String roomid,
            @Field("type") int mType,
            @Field("date") long mDate,
            @Field("name") String mName,
            @Field("txt") String mTxt,
            @Field("img") String mImg
    );

    /**
     * This parameterless GET returns ActivityAddResult. makeActivity, editActivity and
     * reserveActivity all return ActivityBean instead, so the reply here has to be handled
     * separately from the reply to creating or editing an activity.
     */
    @GET("api/veroom/activityInit")
    Flowable<BaseModel<ActivityAddResult>> getActivityInit();

    /**
     * The activity is chosen by aid alone, and the reply is parsed as an ActivityBean, the same
     * type that makeActivity and editActivity return. If aid is null, Retrofit drops the field and
     * posts a form with no entries.
     */
    @FormUrlEncoded
    @POST("api/veroom/activityReserve")
    Flowable<BaseModel<ActivityBean>> reserveActivity(
            @Field("aid") String mAid
    );

    /**
     * The activity is chosen by the same aid field that reserveActivity and editActivityExtended
     * send. The reply is read as Object, so only the BaseModel envelope reports the outcome, and
     * no updated activity comes back.
     */
    @FormUrlEncoded
    @POST("api/veroom/delActivity")
    Flowable<BaseModel<Object>> deleteActivity(
            @Field("aid") String mAid
    );

    /**
     * This POST carries no parameters, so Retrofit sends an empty body. It parses into
     * RoomDiyResult, the same type that getPicList returns for a given room. That lets both
     * replies feed the same handling code even though this one names no room.
     */
    @POST("api/veroom/picBuy")
    Flowable<BaseModel<RoomDiyResult>> getPicBuy();

    /**
     * A GET for the room given by roomid, parsed into RoomDiyResult like the reply from getPicBuy.
     * If roomid is null, Retrofit omits the query key and the request names no room.
     */
    @GET("api/veroom/backpic")
    Flowable<BaseModel<RoomDiyResult>> getPicList(@Query("roomid") String mRoomId);

    /* -----充值代理信息－－－－－－－－－－－－－－－－－－－－ */

    @GET("api/agent/list")
    Flowable<BaseModel<ListDataResult<AgentHistoryBean>>> getAgentHistory(@Query("page") int page);

    /**
     * This reads api/agent/rechargeAgent into AgentResult. The next method reads the similarly
     * named api/agent/rechargeAgency into a different type, AgentInfoResult, so the two paths must
     * not be swapped.
     */
    @GET("api/agent/rechargeAgent")
    Flowable<BaseModel<AgentResult>> getAgentList();

    /**
     * This reads api/agent/rechargeAgency into AgentInfoResult and takes no parameters. The
     * previous method reads api/agent/rechargeAgent into AgentResult, so each path is tied to its
     * own bean.
     */
    @GET("api/agent/rechargeAgency")
    Flowable<BaseModel<AgentInfoResult>> getAgentInfo();

    /**
     * The recipient is named by chatid as a String, and the amount goes as the primitive long
     * coins. A 0 or negative amount is still sent, because nothing here checks the value. The
     * reply is Object, so a changed balance is not returned and must be read again, for example
     * through getCoinInfo.
     */
    @POST("api/agent/postRecharge")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> payAgent(@Field("coins") long mCoins, @Field("chatid") String mChatId);

    //充值流水
    @GET("api/agent/rechargeFlow")
    Flowable<BaseModel<ListDataResult<AgentHistoryBean>>> getAgentHistoryList(@Query("page") int page);

    /**
     * An agent is added by the String chatid, but deleteAgent removes one by the numeric userid.
     * Removing an agent therefore needs the user id from a listing reply, not the chatid typed in
     * here.
     */
    @POST("api/agent/addAgent")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> addAgent(@Field("chatid") String mChatId);

    /**
     * The agent is chosen by the primitive long userid, which is always sent, 0 included. addAgent
     * adds agents by chatid instead, so callers must keep both identifiers for a given agent.
     */
    @POST("api/agent/delAgent")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteAgent(@Field("userid") long mUserId);

    /* -----充值代理信息－－－－－－－－－－－－－－－－－－－－ */

    /* -----表情－－－－－－－－－－－－－－－－－－－－ */

    @GET("api/emoticons/list")
    Flowable<BaseModel<ListDataResult<EmoBean>>> getEmoList(@Query("page") int page);

    /**
     * Only a url field is sent, not file bytes, so the image must already be reachable at that
     * address. In this interface only the multipart methods that return FileUploadResult carry
     * bytes. The reply is an EmoUploadBean rather than Object.
     */
    @POST("api/emoticons/apply")
    @FormUrlEncoded
    Flowable<BaseModel<EmoUploadBean>> uploadEmo(@Field("url") String url);

    /**
     * The emoticon is chosen by eid, the same key that deleteEmo sends. The reply is read as
     * Object, so the updated collection is not returned and has to be paged again through
     * getEmoList.
     */
    @POST("api/emoticons/collect")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> collectEmo(@Field("eid") String eid);

    /**
     * The emoticon is chosen by eid, the same key that collectEmo sends. A null eid leaves the
     * form empty, because Retrofit omits null fields.
     */
    @POST("api/emoticons/del")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteEmo(@Field("eid") String eid);


    @Multipart
    @POST("api/upload/photos")
    Flowable<BaseModel<FileUploadResult>> uploadMultiFile(@PartMap Map<String, RequestBody> params,
                                                          @Part List<MultipartBody.Part> pictures
    );


    /* -----情侣信息－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－--------- */

    //情侣详情
    @GET("api/lover/detail")
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<LoverResult>> getLoverInfo(@Query("targetUserid") long targetId);

    //情侣申请处理
    @POST("api/lover/process")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> requestAction(@Field("payId") String mPayId, @Field("status") int status);

    //情侣送礼
    @POST("api/lover/gift/send")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> loverGiftSend(@Field("targetUserid") long targetUserId, @Field("gid") int mGid);


    /* -----公会信息－－－－－－－－－－－－－－－－－－－－ */
    @GET("api/family/detail")
    Flowable<BaseModel<FamilyResult>> getFamilyInfo();

    /**
     * This parameterless GET returns FamilyIncomeResult. getFamilyInfo covers the
     * api/family/detail side of the same prefix.
     */
    @GET("api/family/income")
    Flowable<BaseModel<FamilyIncomeResult>> getFamilyIncome();

    /**
     * The image is sent as a String in img, not as bytes, so it has to be uploaded through one of
     * the multipart methods first. Any null argument is dropped from the form rather than sent as
     * empty. The reply is Object and carries no created family.
     */
    @POST("api/family/create")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> familyCreate(@Field("img") String mImg,
                                             @Field("name") String mName,
                                             @Field("intro") String mIntro
    );

    //公会邀请
    @POST("api/family/invite")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> familyInvite(@Field("chatid") String chatid);

    //公会邀请处理
    @POST("api/family/invite/process")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> familyInviteProcess(@Field("inviteId") String mInviteId,
                                                    @Field("status") int mStatus
    );


    /**
     * This parameterless GET returns FamilyBoardResult for the family board. The paged rows come
     * from the four-argument getFamilyData overload, which reads api/family/board/data.
     */
    @GET("api/family/board/init")
    Flowable<BaseModel<FamilyBoardResult>> getFamilyBoard();

    /**
     * getFamilyData is overloaded, and Java picks the overload by argument count. Four arguments
     * select this api/family/board/data version, which sends type and ctype. Three arguments
     * select the api/liveUnion/board/data version, which sends no type. For example,
     * getFamilyData(1, 2, 0, "x") hits the family path, while getFamilyData(1, 0, "x") hits the
     * liveUnion path.
     */
    @GET("api/family/board/data")
    Flowable<BaseModel<ListDataResult<FamilyDataItemBean>>> getFamilyData(@Query("page") int page,
                                                                         @Query("type") int type,
                                                                         @Query("ctype") int cType,
                                                                         @Query("chatid") String chatId
    );

    /**
     * The member is chosen by the primitive long targetUserid, which is always sent. The liveUnion
     * equivalent, removeMember, sends the same field to api/liveUnion/member/delete.
     */
    @POST("api/family/member/delete")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeFamilyMember(@Field("targetUserid") long targetUserid);

    /**
     * This parameterless GET returns AgencyResult. The paged list of agencies comes separately
     * from agencyList.
     */
    @GET("api/family/countryAgency")
    Flowable<BaseModel<AgencyResult>> getAgencyResult();

    /**
     * The Java parameter named type is sent under the query key ctype. Only ctype and page reach
     * the server, and both are primitive ints, so both are always sent.
     */
    @GET("api/family/agencyList")
    Flowable<BaseModel<ListDataResult<AgencyBean>>> agencyList(
            @Query("ctype") int type, @Query("page") int page
    );

    /**
     * The agency is chosen by the primitive long userid, but agencyAdd adds one by the String
     * chatid. A delete therefore needs the numeric id taken from an agencyList row.
     */
    @POST("api/family/agencyDelete")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> agencyDelete(@Field("userid") long userid);

    /**
     * An agency is added by the String chatid. agencyDelete removes one by the numeric userid, so
     * each operation needs a different identifier.
     */
    @POST("api/family/agencyAdd")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> agencyAdd(@Field("chatid") String mChatId);

    /**
     * The payout details go as four String form fields: account, name, mobile and email. A null
     * argument is left out of the body rather than sent as an empty value. The reply is Object, so
     * the stored details are not echoed back.
     */
    @POST("api/family/savePayoneer")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> savePayoneer(@Field("account") String account,
                                             @Field("name") String name,
                                             @Field("mobile") String mobile, @Field("email") String email);

    /**
     * The amount num is a String, so its formatting and any decimal handling are left to the
     * caller. It is sent together with account to api/family/cash.
     */
    @POST("api/family/cash")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> submitProfit(@Field("account") String account, @Field("num") String num);

    /**
     * The reply is parsed into ListDataResult of AgentHistoryBean, the same list type as
     * getAgentHistory and getAgentHistoryList. One bean shape therefore serves the cash records as
     * well as the agent histories. page is a primitive int and is always sent.
     */
    @GET("api/family/cashRecord")
    Flowable<BaseModel<ListDataResult<AgentHistoryBean>>> getCashRecord(@Query("page") int page);

    /**
     * This sends the same account and num String pair as submitProfit, but to
     * api/family/agencyCash. The reply is Object, so the outcome is read only from the BaseModel
     * envelope.
     */
    @POST("api/family/agencyCash")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> cancelProfit(@Field("account") String account,
                                           @Field("num") String num
    );

    /* -----游戏－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－--------- */
    //水果机游戏信息
    @GET("api/fruitSlot/init")
    Flowable<BaseModel<FruitSlotResult>> getFruitSlot();

    //水果机下注
    @POST("api/fruitSlot/start")
    @FormUrlEncoded
    Flowable<BaseModel<FruitSlotResult>> playFruitSlot(@Field("points") String points,
                                                                 @Field("roomid") String roomid,
                                                                 @Field("times") int times
    );

    /**
     * This posts to api/fruitSlot/guess. drawId and coins are Strings, and guessType is a
     * primitive int that is always sent. The reply is parsed into FruitSlotResult, the same type
     * as getFruitSlot and playFruitSlot, so each of the three replies can refresh the same game
     * state.
     */
    @POST("api/fruitSlot/guess")
    @FormUrlEncoded
    Flowable<BaseModel<FruitSlotResult>> playFruitSlotWithCode(@Field("guessType") int guessType,
                                                           @Field("roomid") String roomId,
                                                           @Field("drawId") String drawId,
                                                           @Field("coins") String coins
    );

    /**
     * This pages through api/fruitMachine/record, not the api/fruitSlot prefix of the game calls,
     * into ListDataResult of NetFruitRecordBean. page is a primitive int and is always sent.
     */
    @GET("api/fruitMachine/record")
    Flowable<BaseModel<ListDataResult<NetFruitRecordBean>>> getFruitRecords(@Query("page") int page);

    /**
     * This parameterless GET reads api/fruitMachine/board into NetFruitRankResult. Unlike the
     * record list, the ranking is not paged.
     */
    @GET("api/fruitMachine/board")
    Flowable<BaseModel<NetFruitRankResult>> getFruitRank();

    //百顺游戏码
    @GET("api/baishun/get_code")
    Flowable<BaseModel<BaiShunResult>> getBaiShunGame(@Query("gameId") String mGameId,
                                                        @Query("roomid") String mRoomId
    );

    /* -----每日签到－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－--------- */
    //任务完成数
    @GET("api/task/taskNum")
    Flowable<BaseModel<TaskFinishResult>> getTaskFinish();

    //签到初始化
    @GET("api/daily/init")
    Flowable<BaseModel<SignResult>> getSignInfo();

    //签到领取
    @POST("api/daily/draw")
    Flowable<BaseModel<SignRewardResult>> signIn();

    //绑定邀请码
    @POST("api/task/bindInvite")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> bindInviteCode(@Field("inviteCode") String mInviteCode);

    //星级评价初始化
    @GET("api/stars/init")
    Flowable<BaseModel<AgainResult>> getAgainList();

    //星级评价提交
    @POST("api/stars/submit")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> submitAgain(@Field("email") String email, @Field("stars") String stars);

    //星级兑换
    @POST("api/stars/exchange")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> exchangeAgainStar(@Field("stars") int stars);

    //俱乐部详细信息
    @GET("api/club/detail")
    Flowable<BaseModel<ClubDetailResult>> getClubDetail(@Query("clubId") String mClubId);

    //俱乐部等级
    @GET("api/club/level")
    Flowable<BaseModel<ClubLevelResult>> getClubLevel(@Query("clubId") String mClubId);

    //俱乐部房间列表
    @GET("api/club/room")
    Flowable<BaseModel<ListDataResult<ListItemBean>>> getRoomList(
            @Query("clubId") String mClubId,
            @Query("page") int page
    );

    //俱乐部用户主页
    @GET("api/club/user/homepage")
    Flowable<BaseModel<ListItemBean>> getRoomUserInfo(@Query("tid") String tid,
                                                      @Query("targetUserid") long targetUserId
    );

    //俱乐部成员列表
    @POST("api/club/member")
    @FormUrlEncoded
    Flowable<BaseModel<ListDataResult<ClubMemberBean>>> getClubMembers(@Field("page") int page,
                                                                 @Field("clubId") String mClubId,
                                                                 @Field("chatid") String chatid,
                                                                 @Field("nickname") String nickname
    );

    //俱乐部管理员设置
    @POST("api/club/manager")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> operateClubMember(@Field("clubId") String mClubId,
                                            @Field("targetUserid") long targetId,
                                            @Field("status") int mStatus
    );

    //俱乐部踢出成员
    @POST("api/club/kickChat")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeRoomUser(@Field("tid") String mTid,
                                             @Field("targetUserid") String mTargetUserid
    );

    //创建俱乐部
    @POST("api/club/create")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> clubCreate(@Field("name") String name,
                                           @Field("medalName") String medalName,
                                           @Field("intro") String intro,
                                           @Field("img") String img
    );

    //解散俱乐部
    @POST("api/club/delete")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteClub(@Field("clubId") String mClubId);

    //退出俱乐部
    @POST("api/club/leave")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> leaveClub(@Field("clubId") String mClubId);

    //俱乐部申请列表
    @GET("api/club/applyList")
    Flowable<BaseModel<UserResult>> getClubApplyList();

    //俱乐部邀请
    @POST("api/club/invite")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> inviteMember(@Field("chatid") String chatid);

    //俱乐部邀请用户处理
    @POST("api/club/invite/process")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> clubInviteProcess(@Field("inviteId") String mInviteId,
                                                  @Field("status") int mStatus
    );

    //俱乐部处理申请
    @POST("api/club/dealApply")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> clubDealApply(@Field("id") String mId,
                                              @Field("status") int mStatus
    );

    //俱乐部申请加入
    @POST("api/club/applyJoin")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> clubApplyJoin(@Field("clubId") String mClubId);

    //开奖记录
    @POST("api/sweetdraw/record")
    Flowable<BaseModel<ListDataResult<SweetDrawRecordBean>>> getSweetDrawRecords();

    //红包初始化
    @GET("api/hongbao/init")
    Flowable<BaseModel<RedPackageResult>> getRedPacketInit(@Query("from") int type);

    //红包领取
    @POST("api/hongbao/grab")
    @FormUrlEncoded
    Flowable<BaseModel<FetchRedPackageResult>> fetchRedPackage(@Field("roomid") String mRoomId,
                                                              @Field("hongbaoid") String mHongBaoId
    );

    //抽奖初始化
    @POST("api/sweetdraw/init")
    @FormUrlEncoded
    Flowable<BaseModel<SweetDrawInfoResult>> getSweetDraw(@Field("roomid") String mRoomId);

    //礼物信息
    @POST("api/gift/blind/rule")
    @FormUrlEncoded
    Flowable<BaseModel<BlindGiftRuleResult>> getBlindGiftRule(@Field("gid") int mGid);

    //下注接口
    @POST("api/sweetdraw/draw")
    @FormUrlEncoded
    Flowable<BaseModel<SweetDrawResult>> exchangeSweetDraw(@Field("itemsid") String mItemsid,
                                                      @Field("ctype") int mCtype,
                                                      @Field("mixdata") String mMixData
    );

    //排行
    @POST("api/sweetdraw/rank")
    Flowable<BaseModel<ListDataResult<SweetDrawRankBean>>> getSweetDrawRank();

    //奖池
    @POST("api/sweetdraw/luxuryPrizePool")
    Flowable<BaseModel<SweetDrawPrizePoolResult>> getPrizePool();

    //幸运抽奖初始化
    @GET("api/luckyDraw/init")
    Flowable<BaseModel<LuckyDrawInfoResult>> getLuckyDrawInfo(@Query("type") int mType);

    //幸运抽奖
    @POST("api/luckyDraw/draw")
    @FormUrlEncoded
    Flowable<BaseModel<LuckyDrawResult>> getLuckyDrawResult(@Field("type") int mType,
                                                            @Field("ctype") int mCType
    );

    //动态列表
    @GET("api/timeline/get")
    Flowable<BaseModel<ListDataResult<DynamicResult>>> getDynamicList(
            @Query("targetUserid") String targetUserid,
            @Query("page") int page
    );

    //道具列表
    @GET("api/prop/pack")
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<PropResult>> getBagList(@Query("menu") int mMenu);

    //道具单独查询
    @GET("api/prop/single")
    Flowable<BaseModel<PropResult>> getPropList(@Query("cateid") int mCateId, @Query("type") int type);

    //道具购买
    @POST("api/prop/buy")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> buyProp(
            @Field("pid") int pid,
            @Field("kid") int kid,
            @Field("guserid") long mGuserId,
            @Field("type") int type,
            @Field("mix") String mix
    );

    //道具使用
    @POST("api/prop/consume")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> useProp(@Field("pid") int mPid, @Field("used") int mIsUse);

    //APP用户基本信息初始
    @GET("api/user/full")
    Flowable<BaseModel<InfoCenterResult>> getInfoCenter();

    //创建群组
    @POST("api/liveUnion/create")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> createLiveUnion(
            @Field("img") String img,
            @Field("name") String name,
            @Field("intro") String introduce
    );

    //群组详情
    @GET("api/liveUnion/detail")
    Flowable<BaseModel<FamilyResult>> getLiveFamilyInfo();

    //群组邀请
    @POST("api/liveUnion/invite")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> inviteLiveUnion(@Field("chatid") String mChatid);

    //群组邀请处理
    @POST("api/liveUnion/invite/process")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> processLiveUnionInvite(
            @Field("inviteId") String mLiveUnionId,
            @Field("status") int mStatus
    );

    //群组榜单数据
    @GET("api/liveUnion/board/data")
    Flowable<BaseModel<ListDataResult<FamilyDataItemBean>>> getFamilyData(@Query("page") int mPage,
                                                                                  @Query("ctype") int mType,
                                                                                  @Query("chatid") String mChatId
    );

    //群组榜单初始化
    @GET("api/liveUnion/board/init")
    Flowable<BaseModel<FamilyBoardResult>> getLiveUnionBoardInit();

    //群组成员删除
    @POST("api/liveUnion/member/delete")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> removeMember(@Field("targetUserid") long targetUserId);

    //轮盘信息初始化
    @GET("api/magicCard/init")
    Flowable<BaseModel<MagicCardInitResult>> getMagicCardInit();

    //请求轮盘
    @POST("api/magicCard/fetch")
    @FormUrlEncoded
    Flowable<BaseModel<MagicCardInitResult>> fetchVMCard(@Field("numb") int mNumb);

    /**
     * A GET to api/magicCard/get, with type as a primitive int that is always sent. Like
     * getMagicCardInit, fetchVMCard and getVMCVisibleGard, it parses into MagicCardInitResult, so
     * all four replies can update the same card state.
     */
    @GET("api/magicCard/get")
    Flowable<BaseModel<MagicCardInitResult>> getVMCGard(@Query("type") int type);

    //不可见
    @POST("api/magicCard/visiable")
    Flowable<BaseModel<MagicCardInitResult>> getVMCVisibleGard();

    /**
     * This parameterless GET returns MagicCardRecordResult, which is unpaged and unfiltered,
     * unlike the board call, which takes a type.
     */
    @GET("api/magicCard/myRecord")
    Flowable<BaseModel<MagicCardRecordResult>> getMyRecords();

    /**
     * The board is chosen by the primitive int type, which is always sent, and the reply is parsed
     * into MagicCardBoardResult.
     */
    @GET("api/magicCard/board")
    Flowable<BaseModel<MagicCardBoardResult>> getMagicCardBoard(@Query("type") int type);

    /**
     * This parameterless GET parses api/magicCard/rewards into MagicCardGiftResult, a separate
     * type from the MagicCardInitResult that the play calls return.
     */
    @GET("api/magicCard/rewards")
    Flowable<BaseModel<MagicCardGiftResult>> getMagicCardRewards();

    //发布动态
    @POST("api/timeline/publish")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> publishDynamic(@Field("txt") String mTxt,
                                                @Field("pics") String mPics,
                                                @Field("picinfos") String mPicInfos
    );

    //动态评论
    @GET("api/timeline/getcomment")
    Flowable<BaseModel<ListDataResult<DynamicCommentResult>>> getCommentList(
            @Query("timelineId") String mId,
            @Query("page") int mPage
    );

    //删除动态
    @POST("api/timeline/del")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteDynamic(@Field("timelineId") String mId);

    //动态评论评论
    @POST("api/timeline/comment")
    @FormUrlEncoded
    Flowable<BaseModel<DynamicCommentResult>> addComment(@Field("timelineId") String timelineId,
                                                              @Field("txt") String txt,
                                                              @Field("to") long targetId
    );

    //动态评论点赞
    @POST("api/timeline/comment/like")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> timeLineCommentLike(@Field("timelineId") String timelineId,
                                                    @Field("commentId") String commentId
    );

    //动态点赞
    @POST("api/timeline/like")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> supportDynamic(@Field("timelineId") String timelineId);

    //点赞列表
    @GET("api/timeline/like/list")
    Flowable<BaseModel<ListDataResult<UserListBean>>> getSupportList(
            @Query("timelineId") String timelineId,
            @Query("page") int page
    );

    //动态详情
    @GET("api/timeline/detail")
    Flowable<BaseModel<DynamicResult>> getDynamicDetail(@Query("timelineId") String mTimelineId);

    /**
     * gameId is a String here, so Retrofit omits it when it is null. getJoyGame takes an int that
     * is always sent. getBaiShunGame uses the same gameId and roomid pair but parses into
     * BaiShunResult, while this method parses into GarroLinResult.
     */
    @GET("api/garrolin/get_code")
    Flowable<BaseModel<GarroLinResult>> getGarroLinGame(@Query("gameId") String mGameId,
                                                      @Query("roomid") String mRoomId
    );

    /**
     * The video is chosen by pid, sent as a form field to api/veroom/delVideo. The reply is
     * Object, so the updated list has to be fetched again, for example through fetchPlayList.
     */
    @POST("api/veroom/delVideo")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> requestDeleteMovie(@Field("pid") String mPid);

    /**
     * The box is chosen by boxid, and the reply is parsed as a single BoxBean. getBoxes returns
     * the whole BoxResult for a room.
     */
    @POST("api/veroom/receiveBoxs")
    @FormUrlEncoded
    Flowable<BaseModel<BoxBean>> openBox(@Field("boxid") String mBoxId);

    /**
     * url and vid are both sent as form fields, and either one is omitted when null. The reply is
     * a MovieListBean, the same element type that fetchPlayList pages, so the added video can go
     * straight into that list.
     */
    @POST("api/veroom/addVideo")
    @FormUrlEncoded
    Flowable<BaseModel<MovieListBean>> requestAddMovie(@Field("url") String mUrl, @Field("vid") String mVId);

    /**
     * Although this call only reads boxes, it is a form-encoded POST, so roomid travels in the
     * body and not in the query string. The reply is a BoxResult, and each box in it can be opened
     * through openBox by its boxid.
     */
    @POST("api/veroom/treasureBoxs")
    @FormUrlEncoded
    Flowable<BaseModel<BoxResult>> getBoxes(@Field("roomid") String mRoomId);

    /**
     * gameId is an int here and is always sent, 0 included. getGarroLinResult takes its gameId as a
     * String.
     */
    @GET("api/joyplay/game/getCode")
    Flowable<BaseModel<JoyGameResult>> getJoyGame(@Query("gameId") int mGameId,
                                                      @Query("roomid") String mRoomId
    );

    //游戏初始
    @GET("api/app/dataInit")
    Flowable<BaseModel<InfoResult>> getInfo(@Query("types") String types, @Query("game") String game);

    //房间
    @GET("api/app/page")
    Flowable<BaseModel<ListDataResult<MovieListBean>>> fetchPlayList(
            @Query("module") String module,
            @Query("style") String style,
            @Query("type") int type,
            @Query("page") int page
    );

    //活动列表
    @GET("api/app/page")
    Flowable<BaseModel<ListDataResult<ActivityBean>>> getActivityList(
            @Query("module") String module,
            @Query("style") String style,
            @Query("page") int page,
            @Query("type") int type
    );

    //房间
    @GET("api/app/page")
    Flowable<BaseModel<ListDataResult<DynamicResult>>> getPageMoment(
            @Query("module") String module,
            @Query("style") String style,
            @Query("type") int type,
            @Query("page") int page,
            @Query("mixdata") String mixdata
    );

    //房间
    @GET("api/app/page")
    Flowable<BaseModel<ListDataResult<ListBean>>> getRecordList(
            @Query("module") String module,
            @Query("style") String style,
            @Query("type") int type,
            @Query("page") int page,
            @Query("mixdata") String mixdata
    );

    //房间
    @GET("api/app/page")
    Flowable<BaseModel<ListDataResult<TopBoardResult>>> getPageTopBoard(
            @Query("module") String module,
            @Query("style") String style,
            @Query("type") int type,
            @Query("page") int page,
            @Query("mixdata") String mixdata
    );

    //推送深度连接
    @POST("api/deep")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> reportDeepLink(@Field("deviceid") String deviceId,
                                               @Field("deeplink") String deeplink
    );

    /**
     * pid and day are primitive ints that are always sent, and toid is a String that is omitted
     * when null. The reply is Object, unlike sendGiftWithMessage, which parses a SendGiftResult
     * from api/prop/packConsume.
     */
    @POST("api/prop/applyProp")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> applyProp(@Field("pid") int pid, @Field("day") int mDay, @Field("toid") String toid);

    //背包道具赠送
    @POST("api/prop/packConsume")
    @FormUrlEncoded
    Flowable<BaseModel<SendGiftResult>> sendGiftWithMessage(@Field("pid") int pid,
                                                                    @Field("num") int mNum,
                                                                    @Field("touserids") String mIds,
                                                                    @Field("mixdata") String mMixData,
                                                                    @Field("type") int mType
    );

    //获取勋章列表
    @GET("api/medal/ownList")
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<MedalOwnResult>> getOwnMedals();

    //领取勋章
    @POST("api/medal/fetchMedal")
    @FormUrlEncoded
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<MedalFetchResult>> getFetchMedal(@Field("type") String mId);

    //佩戴勋章
    @POST("api/medal/wearMedal")
    @FormUrlEncoded
    @Headers("Accept:application/vnd.api.v2+json")
    Flowable<BaseModel<Object>> saveMedal(@Field("wear") String mId);


    /*========================   任务相关     ========================*/

    //获取任务类型
    @GET("api/task/init")
    Flowable<BaseModel<TaskTypeResult>> getTaskTypeList();

    //获取任务列表
    @GET("api/task/list")
    Flowable<BaseModel<TaskResult>> getTaskList(@Query("type") int type);

    //领取任务接口
    @POST("api/task/receive")
    @FormUrlEncoded
    Flowable<BaseModel<SignRewardResult>> receiveSignReward(@Field("task") String mTask);

    /**
     * Only targetUserid is sent to api/friends/apply/handle. auditFriendsApply posts applyId,
     * status and mixdata to api/friends/audit instead, so the two methods cannot stand in for each
     * other.
     */
    @POST("api/friends/apply/handle")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> sendAction(@Field("targetUserid") long targetUserid);

    /**
     * This posts to api/timeline/comment, the same path as addComment, but sends no "to" field and
     * reads the reply as Object. It therefore gets no DynamicCommentResult back to insert into a
     * comment list.
     */
    @POST("api/timeline/comment")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> dynamicOperate(@Field("timelineId") String timelineId, @Field("txt") String txt);

    /**
     * The room is chosen by roomid and posted under the api/club prefix. A null roomid leaves the
     * form empty, because Retrofit drops null fields.
     */
    @POST("api/club/deleteRoom")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteRoom(@Field("roomid") String roomid);

    /**
     * The family is chosen by the String familyId and posted to api/family/delete. The reply is
     * Object, so only the envelope reports the outcome.
     */
    @POST("api/family/delete")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> deleteFamily(@Field("familyId") String familyId);

    /**
     * status is a String here, while most other status parameters in this interface are primitive
     * ints. Because it is a String, a null status is omitted rather than sent as 0.
     */
    @POST("api/family/modify")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> modifyFamily(@Field("familyId") String familyId, @Field("status") String status);

    /**
     * Although the method name refers to a family, the path is under api/liveUnion. The notice is
     * the only field, and a null notice sends an empty form.
     */
    @POST("api/liveUnion/notice")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> updateFamilyNotice(@Field("notice") String notice);

    /**
     * This is the first of three methods that send the same roomid and value fields, to
     * api/veroom/action/post, update and apply in turn. Only the path differs between them. value
     * is a primitive int and is always sent.
     */
    @POST("api/veroom/action/post")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> postRoomAction(@Field("roomid") String roomid, @Field("value") int value);

    /**
     * This sends the same roomid and int value pair as postRoomAction, but to
     * api/veroom/action/update. The reply is read only as the BaseModel envelope.
     */
    @POST("api/veroom/action/update")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> updateRoomAction(@Field("roomid") String roomid, @Field("value") int value);

    /**
     * This sends the same roomid and int value pair as the two methods above, to
     * api/veroom/action/apply. The reply is Object, so any resulting state has to be read through
     * another call.
     */
    @POST("api/veroom/action/apply")
    @FormUrlEncoded
    Flowable<BaseModel<Object>> applyRoomAction(@Field("roomid") String roomid, @Field("value") int value);
}
