// Stand-in for the device's location (AMap's location client, which needs the device's positioning and AMap's servers): a Robolectric shadow of AMapLocationClient.
package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device is at the store in Nanshan, Shenzhen: a started client reports that fix (GCJ-02, as
 * AMap gives them) to its listener on the main thread, once per start.
 */
@Implements(AMapLocationClient.class)
public class DeviceLocation {
    public static final double LATITUDE = 22.540503;
    public static final double LONGITUDE = 113.934528;
    public static final String CITY = "Shenzhen";
    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
    }

    /**
     * The option is ignored here: every start reports exactly one fix, whatever once-only or
     * interval setting AMap's client would follow.
     */
    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(fix());
            }
        });
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Implementation
    protected void onDestroy() {
        started = false;
    }

    private static AMapLocation fix() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setCoordType(AMapLocation.COORD_TYPE_GCJ02);
        fix.setCountry("China");
        fix.setProvince("Guangdong");
        fix.setCity(CITY);
        fix.setDistrict("Nanshan");
        fix.setStreet("Keyuan Road");
        return fix;
    }
}
