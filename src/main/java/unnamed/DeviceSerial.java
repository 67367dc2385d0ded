package unnamed;

import android.os.Build;

/**
 * Tells whether the app runs on a Sunmi POS terminal, judged from the Build manufacturer and
 * brand, and keeps the device serial number.
 */
public class DeviceSerial {

    /**
     * Either field matches, ignoring case.
     */
    private static final String SUNMI = "SUNMI";

    /**
     * Stays Build.UNKNOWN until refreshSerial reads a value.
     */
    private static String serial = Build.UNKNOWN;

    public static boolean isSunmiDevice() {
        return SUNMI.equalsIgnoreCase(Build.MANUFACTURER) || SUNMI.equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The POS terminals the app supports are Sunmi devices.
     */
    public static boolean isPosDevice() {
        return isSunmiDevice();
    }

    /**
     * Reads the serial number again; call it once READ_PHONE_STATE has been granted, since
     * reading it needs that permission.
     */
    public static void refreshSerial() {
        try {
            serial = Build.getSerial();
        } catch (SecurityException e) {
            serial = Build.UNKNOWN;
        }
        LogUtil.d("DeviceSerial", "serial: " + serial);
    }
}
