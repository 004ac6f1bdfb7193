/*
 * Lazily created singleton that copies the network-access flag between an AccessNetworkSetting and
 * the library's preference store. Both reads and writes use the AGConnectAccessNetwork file, the
 * enableAccessNetwork key and DefaultCrypto, the same file and key named in the field annotation
 * on AccessNetworkSetting.
 */
package app.brimeto;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

/**
 * SharedPreferences 存储管理类
 * 使用单例模式管理数据持久化
 */
public class SharedPrefStore {

    // 单例实例
    private static SharedPrefStore instance;

    // SharedPreferences 工具类
    private SharedPrefUtil sharedPrefUtil;

    // 私有构造函数
    private SharedPrefStore() {
        sharedPrefUtil = SharedPrefUtil.getInstance();
    }

    /**
     * 获取单例实例
     */
    public static synchronized SharedPrefStore getInstance() {
        if (instance == null) {
            instance = new SharedPrefStore();
        }
        return instance;
    }

    /**
     * 保存设置到 SharedPreferences
     *
     * @param setting 网络访问设置对象
     */
    public void saveSetting(AccessNetworkSetting setting) {
        if (setting != null) {
            sharedPrefUtil.put("AGConnectAccessNetwork",
                    "enableAccessNetwork",
                    Boolean.class,
                    setting.accessNetworkEnabled,
                    DefaultCrypto.class);
        }
    }

    /**
     * 从 SharedPreferences 加载设置
     *
     * @param setting 网络访问设置对象（用于填充数据）
     */
    public void loadSetting(AccessNetworkSetting setting) {
        if (setting != null) {
            // The field's current value is the fallback when nothing is stored, so with no saved
            // value it stays false. A null setting is ignored, as in saveSetting.
            setting.accessNetworkEnabled = (Boolean) sharedPrefUtil.get("AGConnectAccessNetwork",
                    "enableAccessNetwork",
                    Boolean.class,
                    setting.accessNetworkEnabled,
                    DefaultCrypto.class);
        }
    }
}
