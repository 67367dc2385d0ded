/*
 * Sets the analytics location and registers one set of super properties through SensorsHelper:
 * device type, app version, store details and the user's address. reportPosInfo fills the store
 * fields from UserManager's store info. reportPosInfoEmptyStore sends the same keys with every
 * store field and pos_user_id set to an empty string.
 */
package unnamed;

/**
 * 基础数据上报工具
 */
public class PosReporter {

    public static void reportPosInfo() {
        // AppUtils.getLocation is checked for null before each read. Without a location, latitude
        // and longitude are sent as 0 and the address fields as empty strings.
        SensorsHelper.setLocation(AppUtils.getLocation() != null ? AppUtils.getLocation().getLatitude() : 0, AppUtils.getLocation() != null ? AppUtils.getLocation().getLongitude() : 0);
        // The chain collects key-value pairs, and register at the end hands them over together.
        // UserManager.getStoreInfo is called again for each store field and must not be null, or
        // the chain throws before register.
        SensorsHelper.superProperties()
                .put("pos_device_type", DeviceTypeUtil.getDeviceType())
                .put("pos_version", "3.6.6")
                .put("pos_store_id", UserManager.getStoreInfo().getStoreId())
                .put("pos_user_id", UserManager.getStoreInfo().getUserId())
                .put("pos_store_no", UserManager.getStoreInfo().getStoreNo())
                .put("pos_store_province_code", UserManager.getStoreInfo().getProvinceCode())
                .put("pos_store_province_name", UserManager.getStoreInfo().getProvinceName())
                .put("pos_store_city_code", UserManager.getStoreInfo().getCityCode())
                .put("pos_store_city_name", UserManager.getStoreInfo().getCityName())
                .put("pos_store_area_code", UserManager.getStoreInfo().getAreaCode())
                .put("pos_store_area_name", UserManager.getStoreInfo().getAreaName())
                .put("pos_user_country", AppUtils.getLocation() != null ? AppUtils.getLocation().getCountry() : "")
                .put("pos_user_province", AppUtils.getLocation() != null ? AppUtils.getLocation().getProvince() : "")
                .put("pos_user_city", AppUtils.getLocation() != null ? AppUtils.getLocation().getCity() : "")
                .put("pos_user_district", AppUtils.getLocation() != null ? AppUtils.getLocation().getDistrict() : "")
                .put("pos_user_street", AppUtils.getLocation() != null ? AppUtils.getLocation().getStreet() : "")
                .register();
    }

    /**
     * Same keys and location handling as reportPosInfo, but it never reads UserManager, so it
     * works with no store info at all.
     */
    public static void reportPosInfoEmptyStore() {
        SensorsHelper.setLocation(AppUtils.getLocation() != null ? AppUtils.getLocation().getLatitude() : 0, AppUtils.getLocation() != null ? AppUtils.getLocation().getLongitude() : 0);
        SensorsHelper.superProperties()
                .put("pos_device_type", DeviceTypeUtil.getDeviceType())
                .put("pos_version", "3.6.6")
                .put("pos_store_id", "")
                .put("pos_user_id", "")
                .put("pos_store_no", "")
                .put("pos_store_province_code", "")
                .put("pos_store_province_name", "")
                .put("pos_store_city_code", "")
                .put("pos_store_city_name", "")
                .put("pos_store_area_code", "")
                .put("pos_store_area_name", "")
                .put("pos_user_country", AppUtils.getLocation() != null ? AppUtils.getLocation().getCountry() : "")
                .put("pos_user_province", AppUtils.getLocation() != null ? AppUtils.getLocation().getProvince() : "")
                .put("pos_user_city", AppUtils.getLocation() != null ? AppUtils.getLocation().getCity() : "")
                .put("pos_user_district", AppUtils.getLocation() != null ? AppUtils.getLocation().getDistrict() : "")
                .put("pos_user_street", AppUtils.getLocation() != null ? AppUtils.getLocation().getStreet() : "")
                .register();
    }
}
