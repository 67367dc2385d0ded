package unnamed;

/**
 * How the location service finds the device: GPS only, network only, or both.
 */
public enum LocationMode {
    /**
     * GPS only; BATTERY_SAVING is network only and HIGH_ACCURACY is both.
     */
    DEVICE_SENSORS,
    BATTERY_SAVING,
    HIGH_ACCURACY
}
