/*
 * Keeps the app's server-supplied configuration in one shared instance, holding each piece in a
 * field and also writing it as a Gson JSON string to SharedPref under its own key. Getters fill a
 * null field lazily from its key, so values survive a restart; Gson turns an empty stored string
 * into null, which the getters pass on or replace with a default. saveAppConfig is the main writer
 * and spreads one AppConfigResult over nine keys, while the save and set methods for switches,
 * songs, countries and schemes each own one key. init must run before getInstance, since only init
 * supplies the context.
 */
package app.resource;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.AdResult;
import com.chat.common.bean.AppConfigResult;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.PropConfigBean;
import com.chat.common.bean.RankConfigBean;
import com.chat.common.bean.ResourceItemBean;
import com.chat.common.bean.ServerBean;
import com.chat.common.bean.ServerConfigBean;
import com.chat.common.bean.SwitchResult;
import com.chat.common.bean.TxtConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.Callback;

public class AppConfigStore {
    private Gson gson;
    private SharedPref prefs;

    /**
     * Static so init can set it before the shared instance exists; getInstance passes it to the
     * constructor.
     */
    private static Context appContext;
    private static AppConfigStore instance;

    private TxtConfig txtConfig;
    private List<String> countryList;
    private List<String> schemeList;
    private long[] sysIds;
    private List<LocalSongBean> selectedSongs;
    private SwitchResult switchConfig;
    private List<RankConfigBean> rankConfigs;
    /**
     * Final and created in the constructor, so it is never null; every listener in it is called on
     * each setAppTheme.
     */
    private final List<Callback<AppThemBean>> themeCallbacks;
    private Map<String, List<PropConfigBean>> entranceMap;
    private ServerBean localServer, roomServer;
    private Map<String, List<ActivityBannerBean>> bannerMap;
    private AppThemBean appTheme;
    /**
     * Public and filled only by saveAppConfig; unlike the other fields it has no key of its own to
     * reload from, so it stays null in a new process until the config is saved again.
     */
    public Map<String, ArrayList<MenuListBean>> naviMap;
    /**
     * Memory only: set from saveAppConfig's user info or from setEmailBound, and never written to
     * SharedPref.
     */
    private boolean emailBound;

    private AppConfigStore(Context context) {
        appContext = context;
        prefs = SharedPref.getInstance(context);
        themeCallbacks = new ArrayList<>();
    }

    /**
     * Parses ENTRANCE_CONFIG on first use; the four get...Entrances methods each read one fixed
     * key of this map.
     */
    private Map<String, List<PropConfigBean>> getEntranceMap() {
        if (entranceMap == null) {
            entranceMap = getGson().fromJson(getPrefs().getString("ENTRANCE_CONFIG", ""),
                    new TypeToken<Map<String, List<PropConfigBean>>>() {}.getType());
        }
        return entranceMap;
    }

    private Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Not synchronized: the first caller creates the instance from appContext, which is null
     * unless init ran before.
     */
    public static AppConfigStore getInstance(){
        if(instance == null){
            instance = new AppConfigStore(appContext);
        }
        return instance;
    }

    private SharedPref getPrefs(){
        if(prefs == null){
            prefs = SharedPref.getInstance(appContext);
        }
        return prefs;
    }

    /**
     * Runs the constructor only for its side effect of storing context in appContext; the object
     * created is not kept, and getInstance later makes the shared one.
     */
    public static void init(Context context){
        new AppConfigStore(context);
    }

    public boolean isEmailBound() {
        return emailBound;
    }

    /**
     * Switches default to on, so with no saved switch config this returns true; getSwitchConfig
     * also fills the switchConfig field that the second operand reads.
     */
    public boolean isGiftBannerEnabled() {
        return getSwitchConfig() == null || switchConfig.giftBanner();
    }

    public boolean isCarAnimEnabled() {
        // Same default-on rule as isGiftBannerEnabled.
        return getSwitchConfig() == null || switchConfig.carAnim();
    }

    /**
     * Parses SYS_IDS once and matches by text: each long is turned into a string and compared with
     * id, so 123 matches "123" but not "0123" or " 123".
     */
    public boolean isSysId(String id) {
        if (sysIds == null) sysIds = getGson().fromJson(getPrefs().getString("SYS_IDS",""),new TypeToken<long[]>(){}.getType());
        if (sysIds != null) {
            for (long sysId : sysIds) {
                if (String.valueOf(sysId).equals(id))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same default-on rule as isGiftBannerEnabled.
     */
    public boolean isGiftAnimEnabled() {
        return getSwitchConfig() == null || switchConfig.giftAnim();
    }

    /**
     * Blanks the in-memory copies and only the APP_CONFIG key; TXT_CONFIG, SYS_IDS, APP_THEME and
     * the other per-piece keys stay stored, so the lazy getters load those values again on next
     * access. Entrance, navigation, country, scheme and song fields and emailBound are left as
     * they are.
     */
    public void clearConfig(){
        sysIds = null;
        txtConfig = null;
        appTheme = null;
        switchConfig = null;
        roomServer = null;
        localServer = null;
        if(themeCallbacks != null){
            themeCallbacks.clear();
        }
        getPrefs().putString("APP_CONFIG", "");
        if(rankConfigs != null){
            rankConfigs.clear();
            rankConfigs = null;
        }
        clearThemeCallbacks();
        if(bannerMap != null){
            bannerMap.clear();
            bannerMap = null;
        }
    }

    /**
     * A null config is ignored. Fields are replaced first, then each piece is written under its
     * own key so getters can restore it separately, and the whole object is kept under APP_CONFIG
     * for getAppConfig.
     */
    public void saveAppConfig(AppConfigResult appConfig){
        if(appConfig != null){
            txtConfig = appConfig.txtConfig;
            naviMap = appConfig.navis;
            sysIds = appConfig.sysIds;
            ServerConfigBean serverConfigBean = appConfig.server;
            // Without a server block the previous room and local servers stay and are written back
            // unchanged to ROOM_SERVER and LOCAL_SERVER below.
            if(serverConfigBean != null){
                roomServer = serverConfigBean.veroom;
                localServer = serverConfigBean.common;
            }
            appTheme = appConfig.theme;
            AppConfigResult.UserInfo userInfo = appConfig.user;
            // emailBound keeps its earlier value when user info is absent.
            if(userInfo != null) emailBound = userInfo.isBindEmail();
            bannerMap = appConfig.banners;
            rankConfigs = appConfig.rankConfig;
            entranceMap = appConfig.entranceConfig;
            getPrefs().putString("APP_CONFIG", getGson().toJson(appConfig));
            getPrefs().putString("TXT_CONFIG", getGson().toJson(appConfig.txtConfig));
            getPrefs().putString("SYS_IDS",getGson().toJson(appConfig.sysIds));
            getPrefs().putString("RANK_CONFIG", getGson().toJson(appConfig.rankConfig));
            getPrefs().putString("BANNER_CONFIG", getGson().toJson(appConfig.banners));
            getPrefs().putString("ROOM_SERVER", getGson().toJson(roomServer));
            getPrefs().putString("LOCAL_SERVER", getGson().toJson(localServer));
            getPrefs().putString("APP_THEME", getGson().toJson(appConfig.theme));
            getPrefs().putString("ENTRANCE_CONFIG", getGson().toJson(appConfig.entranceConfig));
        }
    }

    public void saveAdConfig(AdResult adConfig){
        getPrefs().putString("AD_CONFIG", getGson().toJson(adConfig));
    }

    public void saveCountryList(List<String> countryList){
        this.countryList = countryList;
        getPrefs().putString("COUNTRY_LIST", getGson().toJson(countryList));
    }

    public void saveDomainAndResources(String domain, List<ResourceItemBean> resources){
        getPrefs().putString("DOMAIN_URL", domain);
        getPrefs().putString("RESOURCE_LIST", getGson().toJson(resources));
    }

    public void saveSchemeList(List<String> schemeList){
        this.schemeList = schemeList;
        getPrefs().putString("SCHEME_LIST", getGson().toJson(schemeList));
    }

    public void saveSwitchConfig(SwitchResult switchConfig){
        this.switchConfig = switchConfig;
        getPrefs().putString("SWITCH_CONFIG", getGson().toJson(switchConfig));
    }

    public void setEmailBound(boolean emailBound) {
        this.emailBound = emailBound;
    }

    public void addThemeCallback(Callback<AppThemBean> themeCallback) {
        themeCallbacks.add(themeCallback);
    }

    public void removeThemeCallback(Callback<AppThemBean> themeCallback) {
        themeCallbacks.remove(themeCallback);
    }

    /**
     * Reads the switch set from memory or storage, changes one flag and rewrites the whole set
     * through saveSwitchConfig; it expects a switch config to have been saved before.
     */
    public void setVeRoomBarrage(int enabled) {
        if (switchConfig == null) switchConfig = getSwitchConfig();
        switchConfig.veRoomBarrage = enabled;
        saveSwitchConfig(switchConfig);
    }

    /**
     * Same read, change one flag, rewrite pattern as setVeRoomBarrage.
     */
    public void setVeRoomInvisible(int invisible) {
        if (switchConfig == null) switchConfig = getSwitchConfig();
        switchConfig.veRoomInvisible = invisible;
        saveSwitchConfig(switchConfig);
    }

    /**
     * Null and empty lists are stored as an empty string, which getSelectedSongs later turns into
     * a new empty list.
     */
    public void saveSelectedSongs(List<LocalSongBean> songs){
        this.selectedSongs = songs;
        if(songs == null || songs.isEmpty()){
            getPrefs().putString("SELECT_SONG_LIST", "");
        }else {
            getPrefs().putString("SELECT_SONG_LIST", getGson().toJson(songs));
        }
    }

    /**
     * Same read, change one flag, rewrite pattern as setVeRoomBarrage.
     */
    public void setRankInvisible(int invisible) {
        if (switchConfig == null) switchConfig = getSwitchConfig();
        switchConfig.rankInvisible = invisible;
        saveSwitchConfig(switchConfig);
    }

    /**
     * Callbacks run synchronously on the caller's thread before the theme is persisted. They stay
     * registered until removeThemeCallback or clearThemeCallbacks.
     */
    public void setAppTheme(AppThemBean appTheme) {
        this.appTheme = appTheme;
        if (themeCallbacks != null) {
            for (Callback<AppThemBean> callback : themeCallbacks) {
                callback.onCallBack(this.appTheme);
            }
        }
        getPrefs().putString("APP_THEME", getGson().toJson(this.appTheme));
    }

    public void clearThemeCallbacks() {
        if (themeCallbacks != null) {
            themeCallbacks.clear();
        }
    }
    /**
     * Parsed on every call with no cached field, so each call returns a new object, or null when
     * nothing was saved.
     */
    public AdResult getAdConfig(){
        return getGson().fromJson(getPrefs().getString("AD_CONFIG", ""), AdResult.class);
    }

    public AppThemBean getAppTheme() {
        if (appTheme == null) {
            appTheme = getGson().fromJson(getPrefs().getString("APP_THEME", ""), AppThemBean.class);
        }
        return appTheme;
    }

    /**
     * Returns null when no entrance config is stored or the key is absent from it.
     */
    public List<PropConfigBean> getApplyEntrances() {
        if (getEntranceMap() != null) {
            return getEntranceMap().get("applyEntrance");
        }
        return null;
    }

    /**
     * Loads BANNER_CONFIG once, then returns the list for tag; a missing config or unknown tag
     * gives a fresh empty list instead of null.
     */
    public List<ActivityBannerBean> getBanners(String tag) {
        if (bannerMap == null) {
            bannerMap = getGson().fromJson(getPrefs().getString("BANNER_CONFIG",""), new TypeToken<Map<String, List<ActivityBannerBean>>>() {}.getType());
        }
        if (bannerMap != null && bannerMap.containsKey(tag))
            return bannerMap.get(tag);
        return new ArrayList<>();
    }

    /**
     * Rebuilds the full config saved by saveAppConfig on each call; after clearConfig blanks
     * APP_CONFIG this returns null.
     */
    public AppConfigResult getAppConfig(){
        return getGson().fromJson(getPrefs().getString("APP_CONFIG", ""), AppConfigResult.class);
    }

    /**
     * An empty cached list also counts as missing, so an empty saved list is re-read from
     * COUNTRY_LIST on every call; returns null if nothing was saved.
     */
    public List<String> getCountryList(){
        if(countryList == null || countryList.isEmpty()){
            countryList = getGson().fromJson(getPrefs().getString("COUNTRY_LIST", ""), new TypeToken<List<String>>(){}.getType());
        }
        return countryList;
    }

    public ServerBean getLocalServer() {
        if (localServer == null) {
            localServer = getGson().fromJson(getPrefs().getString("LOCAL_SERVER", ""), ServerBean.class);
        }
        return localServer;
    }

    /**
     * Reads only the in-memory map, so it returns null until saveAppConfig has run in this
     * process.
     */
    public List<MenuListBean> getNaviMenus(String id) {
        if (naviMap != null) {
            return naviMap.get(id);
        }
        return null;
    }

    public List<PropConfigBean> getPackEntrances() {
        if (getEntranceMap() != null) {
            return getEntranceMap().get("packEntrance");
        }
        return null;
    }

    public List<PropConfigBean> getPointsEntrances() {
        if (getEntranceMap() != null) {
            return getEntranceMap().get("pointsEntrance");
        }
        return null;
    }

    public List<PropConfigBean> getPropEntrances() {
        if (getEntranceMap() != null) {
            return getEntranceMap().get("propEntrance");
        }
        return null;
    }

    /**
     * Loads RANK_CONFIG once, then scans for the first entry whose position equals rank; rank 3
     * returns the entry with position 3, or null if there is none.
     */
    public RankConfigBean getRankConfig(int rank) {
        if (rankConfigs == null){
            rankConfigs = getGson().fromJson(getPrefs().getString("RANK_CONFIG",""), new TypeToken <List<RankConfigBean>>() {}.getType());
        }
        if (rankConfigs != null) {
            for (int i = 0; i < rankConfigs.size(); i++) {
                RankConfigBean rankConfig = rankConfigs.get(i);
                if (rank == rankConfig.position)
                    return rankConfig;
            }
        }
        return null;
    }

    /**
     * No caching: each call parses RESOURCE_LIST again; ResourceConfig calls it only while its own
     * list is null.
     */
    public List<ResourceItemBean> getResourceList(){
        return getGson().fromJson(getPrefs().getString("RESOURCE_LIST",""),new TypeToken<List<ResourceItemBean>>() {}.getType());
    }

    /**
     * Holds the base url as saveDomainAndResources received it, which ResourceConfig.configure has
     * already ended with a slash.
     */
    public String getDomainUrl(){
        return getPrefs().getString("DOMAIN_URL", "");
    }

    public ServerBean getRoomServer() {
        if (roomServer == null) {
            roomServer = getGson().fromJson(getPrefs().getString("ROOM_SERVER", ""), ServerBean.class);
        }
        return roomServer;
    }

    /**
     * Same empty-counts-as-missing reload rule as getCountryList.
     */
    public List<String> getSchemeList(){
        if(schemeList == null || schemeList.isEmpty()){
            schemeList = getGson().fromJson(getPrefs().getString("SCHEME_LIST", ""), new TypeToken<List<String>>(){}.getType());
        }
        return schemeList;
    }

    /**
     * Unlike the other list getters this never returns null: a missing or empty saved list becomes
     * a new empty ArrayList that is also cached.
     */
    public List<LocalSongBean> getSelectedSongs(){
        if(selectedSongs == null || selectedSongs.isEmpty()){
            selectedSongs = getGson().fromJson(getPrefs().getString("SELECT_SONG_LIST", ""), new TypeToken<List<LocalSongBean>>(){}.getType());
        }
        if(selectedSongs == null){
            selectedSongs = new ArrayList<>();
        }
        return selectedSongs;
    }

    /**
     * Checks for an empty string before parsing, so with nothing saved it returns null and the
     * is...Enabled methods fall back to true.
     */
    public SwitchResult getSwitchConfig(){
        if(switchConfig == null){
            String switchJson = getPrefs().getString("SWITCH_CONFIG", "");
            if(!TextUtils.isEmpty(switchJson)){
                switchConfig = getGson().fromJson(switchJson, SwitchResult.class);
            }
        }
        return switchConfig;
    }

    public TxtConfig getTxtConfig(){
        if(txtConfig == null){
            txtConfig = getGson().fromJson(getPrefs().getString("TXT_CONFIG", ""), TxtConfig.class);
        }
        return txtConfig;
    }
}
