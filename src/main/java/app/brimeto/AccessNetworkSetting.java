/*
 * Holds the single flag that says whether network access was granted, backed by SharedPrefStore.
 * The setter writes the field and then saves it, and the getter reloads it from storage before
 * returning, so callers see the stored value.
 */
package app.brimeto;

import com.huawei.agconnect.datastore.annotation.SharedPreference;

/**
 * 网络访问设置管理类
 * 负责持久化存储网络访问权限设置
 */
public class AccessNetworkSetting {

    // 单例实例
    private static AccessNetworkSetting instance = new AccessNetworkSetting();

    // 是否允许访问网络（默认 false）
    @SharedPreference(fileName = "AGConnectAccessNetwork",
            key = "enableAccessNetwork")
    boolean accessNetworkEnabled = false;

    // 私有构造函数
    private AccessNetworkSetting() {
    }

    /**
     * 获取单例实例
     */
    public static AccessNetworkSetting getInstance() {
        return instance;
    }

    /**
     * 设置网络访问权限
     *
     * @param enabled 是否允许访问
     */
    public void setAccessNetworkEnabled(boolean enabled) {
        this.accessNetworkEnabled = enabled;
        SharedPrefStore.getInstance().saveSetting(instance);
    }

    /**
     * 获取网络访问权限
     *
     * @return 是否允许访问
     */
    public boolean isAccessNetworkEnabled() {
        // Reload first so a value saved elsewhere replaces the field; the current field value is
        // the default when nothing is stored.
        SharedPrefStore.getInstance().loadSetting(instance);
        return accessNetworkEnabled;
    }
}
