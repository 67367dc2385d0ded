/*
 * Adapts the AMap location client to the LocationService interface and passes each successful fix
 * to the registered listeners. init reports privacy consent to the AMap SDK, which expects this
 * before a client is created. start builds or reuses one client, maps LocationOptions onto AMap
 * options and begins updates, which arrive in onLocationChanged. Listeners sit behind
 * SoftReference in a list guarded by listLock, so registration and dispatch do not interleave.
 * stop halts and destroys the client and drops every listener, so listeners must be added again
 * after the next start.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenvelix.android.services.location.entity.RelxLocation;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AmapLocationService implements LocationService, AMapLocationListener {
    private static final String TAG = AmapLocationService.class.getName();
    private AMapLocationClient locationClient;
    /**
     * With soft references the garbage collector may reclaim a listener under memory pressure.
     * Such entries stay in the list and are skipped during dispatch.
     */
    private List<SoftReference<LocationListener>> listeners = new ArrayList<>();
    private Object listLock = new Object();
    private RelxLocation lastLocation;

    @Override
    public void stop() {
        // The listener is unregistered and updates are stopped before onDestroy. Nulling the field
        // makes the next start build a fresh client.
        stopClient();
        if (null != this.locationClient) {
            this.locationClient.onDestroy();
        }
        locationClient = null;
        // Uses the same lock as addListener and onLocationChanged, so no dispatch runs while the
        // list is being emptied.
        synchronized (listLock) {
            if (!listeners.isEmpty()) {
                for (SoftReference<LocationListener> listener : listeners) {
                    if (null != listener) {
                        listener.clear();
                    }
                }
                listeners.clear();
            }
        }
    }

    @Override
    public void init(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }

    @Override
    public void start(Context context, LocationOptions options) {
        // A start while already running is ignored, so new options only take effect after a stop.
        if (null != this.locationClient && this.locationClient.isStarted()) {
            Log.w(TAG, "Location services has already started, do nothing !!!");
            return;
        }
        // Null options fall back to a 2000 ms interval, high accuracy, address lookup and GPS
        // first.
        if (null == options) {
            options = new LocationOptions();
            options.setInterval(2 * 1000);
            options.setLocationMode(LocationMode.HIGH_ACCURACY);
            options.setNeedAddress(true);
            options.setGpsFirst(true);
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setInterval((int) options.getInterval());
        LocationMode mode = options.getLocationMode();
        // High accuracy is used both for a null mode and for any mode the switch does not list.
        AMapLocationClientOption.AMapLocationMode amapLocationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        if (null != mode) {
            switch (mode) {
                case DEVICE_SENSORS:
                    amapLocationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors;
                    break;
                case BATTERY_SAVING:
                    amapLocationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving;
                    break;
                case HIGH_ACCURACY:
                default:
                    amapLocationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
                    break;
            }
        }
        locationOption.setLocationMode(amapLocationMode);

        locationOption.setNeedAddress(options.isNeedAddress());
        locationOption.setGpsFirst(options.isGpsFirst());

        // An existing client is reused. If construction throws, the service stays stopped.
        if (null == locationClient) {
            try {
                this.locationClient = new AMapLocationClient(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The listener and options are set on every start, including on a reused client, because
        // stopClient unregisters this listener.
        this.locationClient.setLocationListener(this);
        this.locationClient.setLocationOption(locationOption);
        this.locationClient.startLocation();
    }

    @Override
    public boolean addListener(LocationListener locationListener) {
        if (null == locationListener) {
            return false;
        }
        synchronized (listLock) {
            return this.listeners.add(new SoftReference<>(locationListener));
        }
    }

    public void stopClient() {
        if (null != locationClient) {
            this.locationClient.unRegisterLocationListener(this);
            this.locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // Only error code 0 counts as a fix. Any other code is logged, and listeners are not
            // called.
            if (aMapLocation.getErrorCode() == 0) {
                // Replaced only on success, so it always holds the latest good fix.
                this.lastLocation = LocationConverter.convert(aMapLocation);
                synchronized (this.listLock) {
                    if (!listeners.isEmpty()) {
                        for (SoftReference<LocationListener> item : listeners) {
                            if (item != null && item.get() != null) {
                                item.get().onLocationUpdated(lastLocation);
                            }
                        }
                    }
                }
            } else {
                Log.e(TAG, String.format("location Error, errorCode: %s, errorInfo: %s"
                        , aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
            }
        } else {
            Log.e(TAG, "Location result is null !!!");
        }
    }
}
