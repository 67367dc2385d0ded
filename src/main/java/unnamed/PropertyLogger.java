/*
 * Process-wide singleton holding the shared context of tracking events, which turns an event name
 * and properties into a TrackEvent. When created, it loads the install time and the last stored
 * location through SpUtils. Callers set the device id, the login flag and the public-params JSON
 * string. buildEvent merges the stored public params, the caller's properties and a fixed set of
 * device, network and session fields into the event's properties.
 */
package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

import org.json.JSONObject;

//属性埋点功能
final class PropertyLogger {
    private static final PropertyLogger instance = new PropertyLogger();

    public static PropertyLogger getInstance() {
        return instance;
    }

    /** 设备Id */
    protected String deviceId = DeviceInfo.getDeviceId();
    /** 是否登录用户 */
    protected boolean isLogin;
    /** 业务公参 */
    protected String publicParams;

    /**
     * 经纬定位位置
     */
    protected double latitude;

    protected double longitude;

    /** 首次安装的时间 */
    protected long firstDayMillis = SpUtils.getInstance("property_log_constants").getLong("first_day_mills", 0L);
    /** 自定义的第一日 */
    protected boolean isFirstDay;

    private PropertyLogger() {
        //如果用户是第一次安装则记录
        if (firstDayMillis == 0) {
            //记录日期
            long fdm = System.currentTimeMillis();
            SpUtils.getInstance("property_log_constants")
                    .putLong("first_day_mills", fdm);
            firstDayMillis = fdm;
        }
        //用户安装时间-一天时间毫秒数
        isFirstDay = System.currentTimeMillis() - firstDayMillis < 24 * 60 * 60 * 1000L;
        // Coordinates are stored as strings; a missing entry defaults to "0" and so parses to 0.0.
        latitude = Double.parseDouble(SpUtils.getInstance("spLocation").getString("spLat", "0"));
        longitude = Double.parseDouble(SpUtils.getInstance("spLocation").getString("spLng", "0"));
    }

    protected PropertyLogger setDeviceAndLogin(String deviceId, boolean isLogin) {
        this.deviceId = deviceId;
        this.isLogin = isLogin;
        // Returns the singleton, which is this same object.
        return PropertyLogger.this.getInstance();
    }

    protected void setPublicParams(String publicParams) {
        this.publicParams = publicParams;
        // buildEvent parses this string afresh on every call, so a change applies from the next
        // event built.
        SpUtils.getInstance("property_log_constants").put("property_log_public_params", this.publicParams);
    }

    protected PublicParamsBuilder getPublicParamsBuilder() {
        return PublicParamsBuilder.parse(publicParams);
    }

    protected LoginPropertyBuilder getLoginBuilder() {
        return LoginPropertyBuilder.create();
    }

    protected UserPropertyBuilder getUserBuilder() {
        return UserPropertyBuilder.parse(publicParams);
    }

    protected TrackEvent buildEvent(String eventPropName, JSONObject properties) {
        if (StringResUtils.isEmpty(eventPropName)) {
            // No event is built for a name that StringResUtils.isEmpty rejects; the caller gets
            // null.
            return null;
        }
        PublicParamsBuilder pb = getPublicParamsBuilder();
        if (properties != null) {
            // Caller properties are merged first, so a caller key that matches one of the fixed
            // keys below, such as $os, is overwritten by the fixed value.
            pb.putAll(properties);
        }
        pb.putObject("$app_version", AppVersionUtil.getVersionName())
                .putObject("$lib", "Android")
                .putObject("$manufacturer", DeviceInfo.getManufacturer())
                .putObject("$model", DeviceInfo.getModel())
                .putObject("$os", "Android")
                .putObject("$os_version", DeviceInfo.getOsVersion())
                .putInt("$screen_height", ScreenUtil.getScreenHeight())
                .putInt("$screen_width", ScreenUtil.getScreenWidth())
                //WiFi是否已连接
                .putObject("$wifi", NetworkUtils.isWifiConnected())
                .putObject("$carrier", CarrierUtil.getCarrier())
                .putObject("$network_type", NetworkUtils.getNetworkType())
                //是否是首次
                .putBoolean("$is_first_day", isFirstDay)
                //设备唯一标识
                .putObject("$device_id", DeviceInfo.getDeviceId())
                //是不是登录用户
                .putBoolean("$is_login_id", isLogin)
                .putDouble("$latitude", latitude)
                .putDouble("$longitude", longitude);
        TrackEvent event = new TrackEvent();
        // The distinct id comes from the deviceId field, which setDeviceAndLogin may have changed,
        // while $device_id above is read from DeviceInfo on each call.
        event.setDistinctId(deviceId);
        event.setTime(System.currentTimeMillis());
        event.setEvent(eventPropName);
        event.setProject(ReportManager.getInstance().getConfig().getProject());
        event.setProperties(pb.getJson());
        return event;
    }

}
