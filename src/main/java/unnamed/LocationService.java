package unnamed;

import android.content.Context;

/**
 * 基础定位服务
 */
public interface LocationService extends LocationLifecycle {
    /**
     * This does nothing by default, so implementations override it only when they need setup.
     */
    @Override
    default void init(Context context) {
    }

    /**
     * 启动定位服务
     *
     * @param context Context
     */
    void start(Context context, LocationOptions options);

    /**
     * 添加位置监听器
     *
     * @param locationListener
     */
    boolean addListener(LocationListener locationListener);

    /**
     * 停止定位服务
     */
    void stop();
}
