/*
 * Reads device identifiers and build facts from the platform. The Android ID and IMEI come through
 * the context AppHolder gives, the MAC address from the network interfaces, and the rest from
 * Build fields. The identifier methods return "" rather than null when a value cannot be read.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device for reports and the web bridge.
 */
public class DeviceInfo {

    /**
     * The Android ID, or "" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = AppHolder.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI, or "" without READ_PHONE_STATE or where the system no longer gives it out.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = AppHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, getImei throws SecurityException, a RuntimeException
            // caught below.
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Only an interface named wlan0, with case ignored, counts; if none exists the loop
            // ends and "" is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A wlan0 with no hardware address gives "" at once, without looking at other
                // interfaces.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints a signed byte as two lowercase hex digits; for example, -1
                    // becomes ff and 10 becomes 0a.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.w("DeviceInfo", e);
        }
        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Same rule as DeviceSerial.isPosDevice.
     */
    public static boolean isPos() {
        return DeviceSerial.isPosDevice();
    }
}
