/*
 * A plain mutable bean with no validation. Unset fields keep Java defaults, so interval is 0,
 * locationMode is null and both flags are false until a setter is called.
 */
package unnamed;

/**
 * The settings a location service starts with.
 */
public class LocationOptions {
    /** Milliseconds between fixes. */
    private long interval;
    /**
     * Null until setLocationMode is called; nothing here picks a default mode.
     */
    private LocationMode locationMode;
    /** Whether fixes come with their address. */
    private boolean needAddress;
    private boolean gpsFirst;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }
}
