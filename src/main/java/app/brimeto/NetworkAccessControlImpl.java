/*
 * Decides whether network access is allowed and tells registered listeners when it is. Access is
 * allowed unless the app's manifest meta-data sets the access key to "false" and the stored
 * setting is off. A new listener is called at once if access is already allowed. Turning access on
 * saves the flag and calls every registered listener; turning it off only saves.
 */
package app.brimeto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.agconnect.credential.obs.w_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pkg.PackageInfoUtils;

/**
 * 网络访问控制实现类
 * 管理网络就绪回调和访问权限控制
 */
public class NetworkAccessControlImpl extends NetworkAccessControl {

    // 监听器列表
    private final List<NetWorkReadyListener> readyListeners = new CopyOnWriteArrayList<>();

    // 上下文
    private Context context;

    public NetworkAccessControlImpl() {
        // The context is captured once at construction, and isAccessNetworkAllowed dereferences it
        // on every check.
        context = w_2.a().b();
    }

    // ==================== 私有方法 ====================

    /**
     * 通知所有就绪监听器
     */
    private void notifyReadyListeners() {
        for (NetWorkReadyListener listener : readyListeners) {
            listener.onNetWorkReady();
        }
    }

    /**
     * 检查是否允许访问网络，如果是则通知监听器
     *
     * @param listener 单个监听器
     */
    private void notifyListenerIfReady(NetWorkReadyListener listener) {
        if (isAccessNetworkAllowed()) {
            listener.onNetWorkReady();
        }
    }

    /**
     * 持久化网络访问设置
     */
    private void saveAccessNetworkSetting(boolean allowed) {
        AccessNetworkSetting.getInstance().setAccessNetworkEnabled(allowed);
    }

    /**
     * 判断是否允许访问网络
     * 规则：如果 AndroidManifest 中 com.huawei.agconnect.AccessNetwork 为 false，
     * 则需要用户主动 setAccessNetworkEnabled(true) 才允许访问
     */
    private boolean isAccessNetworkAllowed() {
        ApplicationInfo applicationInfo = PackageInfoUtils.getApplicationInfo(
                context.getPackageManager(),
                context.getPackageName(),
                PackageManager.GET_META_DATA);

        Bundle metaData = applicationInfo.metaData;
        // Short-circuit order: missing meta-data, or any value other than the text false, allows
        // access without reading storage. An absent key becomes the text null through
        // String.valueOf and also allows access. Only an explicit false, matched
        // case-insensitively so FALSE counts, falls through to the saved setting.
        return metaData == null
                || !"false".equalsIgnoreCase(String.valueOf(metaData.get("com.huawei.agconnect.AccessNetwork")))
                || AccessNetworkSetting.getInstance().isAccessNetworkEnabled();
    }

    // ==================== 公共方法 ====================

    @Override
    public void registerReadyListener(NetWorkReadyListener listener) {
        if (listener != null) {
            // The listener is added before the check, so one called now is called again on each
            // later setAccessNetworkEnabled(true); null listeners are ignored.
            readyListeners.add(listener);
            notifyListenerIfReady(listener);
        }
    }

    @Override
    public void setAccessNetworkEnabled(boolean allowed) {
        saveAccessNetworkSetting(allowed);
        if (allowed) {
            notifyReadyListeners();
        }
    }
}
