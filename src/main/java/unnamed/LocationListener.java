package unnamed;

import com.zenvelix.android.services.location.entity.RelxLocation;

/**
 * Told of each successful location fix of the location service.
 */
public interface LocationListener {
    /**
     * Failed fixes are not reported through this method.
     */
    void onLocationUpdated(RelxLocation location);
}
