/*
 * Bridge reply that describes the app build: an Entity with version code and name, package name, a
 * debug flag and a notification type, wrapped in the base code-and-message envelope.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeVersionResponse extends BridgeBaseResponse<BridgeVersionResponse.Entity> {

    public BridgeVersionResponse(String code, String msg, Entity data) {
        super(code, msg, data);
    }

    /**
     * The version code is passed as a string like the other fields; only isDebug is a real
     * boolean.
     */
    public static class Entity {
        public String versionCode;
        public String versionName;
        public String packageName;
        public boolean isDebug;
        public String notificationType;

        public Entity(String versionCode, String versionName, String packageName, boolean isDebug, String notificationType) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.isDebug = isDebug;
            this.notificationType = notificationType;
        }
    }

}
