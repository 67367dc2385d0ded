/*
 * Copies an AMap fix field by field into the app's own location type. When the fix names its
 * coordinate system, it also fills in WGS84 coordinates. A null input gives null.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zenvelix.android.services.location.entity.RelxLocation;

/**
 * 转换类
 */
public final class LocationConverter {

    public static RelxLocation convert(AMapLocation aMapLocation) {
        if (null == aMapLocation)
            return null;
        RelxLocation result = new RelxLocation();
        result.setAccuracy(aMapLocation.getAccuracy());
        result.setAdCode(aMapLocation.getAdCode());
        result.setAddress(aMapLocation.getAddress());
        result.setAltitude(aMapLocation.getAltitude());
        result.setBearing(aMapLocation.getBearing());
        result.setBuildingId(aMapLocation.getBuildingId());
        result.setCity(aMapLocation.getCity());
        result.setCityCode(aMapLocation.getCityCode());
        result.setCountry(aMapLocation.getCountry());
        result.setDistrict(aMapLocation.getDistrict());
        result.setFloor(aMapLocation.getFloor());
        result.setGpsAccuracyStatus(aMapLocation.getGpsAccuracyStatus());
        result.setLatitude(aMapLocation.getLatitude());
        result.setLongitude(aMapLocation.getLongitude());
        result.setProvince(aMapLocation.getProvince());
        result.setSatelliteNumber(aMapLocation.getSatellites());
        result.setSpeed(aMapLocation.getSpeed());
        result.setStreet(aMapLocation.getStreet());
        result.setStreetNumber(aMapLocation.getStreetNum());
        // The coordinate type is compared case-insensitively with the enum names, so "gcj02" and
        // "GCJ02" both match. Any other or empty type leaves the WGS84 fields and the coordinate
        // type unset here.
        if (!TextUtils.isEmpty(aMapLocation.getCoordType())) {
            if (TextUtils.equals(aMapLocation.getCoordType().toLowerCase(), CoordinateType.GCJ02.name().toLowerCase())) {
                // GCJ02 points go through CoordinateConverter. Index 0 of the result is read as
                // latitude and index 1 as longitude. The plain latitude and longitude stay in
                // GCJ02.
                double[] latLngPair = CoordinateConverter.gcj02ToWgs84(result.getLatitude(), result.getLongitude());
                result.setWgs84Latitude(latLngPair[0]);
                result.setWgs84Longitude(latLngPair[1]);
                result.setCoordinateType(CoordinateType.GCJ02);
            } else if (TextUtils.equals(aMapLocation.getCoordType().toLowerCase(), CoordinateType.WGS84.name().toLowerCase())) {
                // WGS84 input needs no conversion, so the same values are copied into the WGS84
                // fields.
                result.setWgs84Latitude(result.getLatitude());
                result.setWgs84Longitude(result.getLongitude());
                result.setCoordinateType(CoordinateType.WGS84);
            }
        }
        return result;
    }
}
