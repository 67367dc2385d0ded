package unnamed;

import android.content.Context;

/**
 * Names the kind of device ("pos" or "phone") and hands out the application context.
 */
public class DeviceTypeUtil {

    private static final String TYPE_POS = "pos";
    private static final String TYPE_PHONE = "phone";

    /**
     * Eager instance; getContext is the only instance method.
     */
    private static final DeviceTypeUtil INSTANCE = new DeviceTypeUtil();

    private DeviceTypeUtil() {
    }

    public static DeviceTypeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Decided from Build on every call: "pos" only on Sunmi devices, "phone" for everything else.
     */
    public static String getType() {
        return DeviceSerial.isPosDevice() ? TYPE_POS : TYPE_PHONE;
    }

    /**
     * Same as getType.
     */
    public static String getDeviceType() {
        return getType();
    }

    /**
     * The application context, not an activity.
     */
    public Context getContext() {
        return AppHolder.getContext();
    }
}
