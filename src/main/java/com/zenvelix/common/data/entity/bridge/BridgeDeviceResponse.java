/*
 * Bridge reply that describes the device: the base code and message plus an Entity whose fields
 * are all strings, including numeric values such as the SDK version code and the screen size.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeDeviceResponse extends BridgeBaseResponse<BridgeDeviceResponse.Entity> {

    public BridgeDeviceResponse(String code, String msg, Entity data) {
        super(code, msg, data);
    }

    /**
     * Every value, numbers included, is passed to the constructor as a string, so callers convert
     * first; for example, a screen width of 1080 is stored as "1080".
     */
    public static class Entity {
        public String type;
        public String sdkVersionName;
        public String sdkVersionCode;
        public String imei;
        public String manufacturer;
        public String model;
        public String screenWidth;
        public String screenHeight;

        public Entity(String type, String sdkVersionName, String sdkVersionCode, String imei, String manufacturer, String model, String screenWidth, String screenHeight) {
            this.type = type;
            this.sdkVersionName = sdkVersionName;
            this.sdkVersionCode = sdkVersionCode;
            this.imei = imei;
            this.manufacturer = manufacturer;
            this.model = model;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }
    }

}
