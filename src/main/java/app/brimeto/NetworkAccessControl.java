/*
 * Abstract entry point for network-access control: callers share one eagerly created
 * NetworkAccessControlImpl, register ready listeners and toggle permission, and the implementation
 * decides when onNetWorkReady fires.
 */
package app.brimeto;

/**
 * 网络访问控制接口
 * 管理网络就绪回调和访问权限控制
 */
public abstract class NetworkAccessControl {

    // 默认实例
    private static final NetworkAccessControl defaultInstance = new NetworkAccessControlImpl();

    /**
     * 获取默认实例
     */
    public static NetworkAccessControl getInstance() {
        return defaultInstance;
    }

    /**
     * 注册网络就绪监听器
     *
     * @param listener 网络就绪监听器
     */
    public abstract void registerReadyListener(NetWorkReadyListener listener);

    /**
     * 设置网络访问权限
     *
     * @param allowed 是否允许访问
     */
    public abstract void setAccessNetworkEnabled(boolean allowed);

    /**
     * 网络就绪监听接口
     */
    public interface NetWorkReadyListener {
        /**
         * 当网络可用时触发
         */
        void onNetWorkReady();
    }
}
