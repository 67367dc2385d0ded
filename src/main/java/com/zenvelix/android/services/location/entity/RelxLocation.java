/*
 * Holds one location fix and carries it across Android parcels. The fix holds two coordinate
 * pairs, an address broken into parts, bearing, accuracy, altitude, speed, time, building and
 * floor, GPS status, satellite count and a coordinate type. Fields are plain getter and setter
 * state with no validation. writeToParcel, the Parcel constructor and readFromParcel must handle
 * the fields in the same order and with the same primitive types, because a Parcel stores values
 * by position; a new field has to be added at the same spot in all three. The coordinate type
 * travels as its enum ordinal, with -1 standing for null.
 */
package com.zenvelix.android.services.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CoordinateType;

public class RelxLocation implements Parcelable {

    /**
     * 经度
     */
    private double mLongitude;

    /**
     * 纬度
     */
    private double mLatitude;

    /**
     * WGS84经纬度
     */
    private double mWgs84Longitude;
    /**
     * WGS84 latitude, set and parceled right after the WGS84 longitude.
     */
    private double mWgs84Latitude;

    /**
     * 国家名
     */
    private String mCountry;

    /**
     * 国家标示
     */
    private String mCountryCode;

    /**
     * 省名
     */
    private String mProvince;


    /**
     * 城市名
     */
    private String mCity;

    /**
     * 城市代码
     */
    private String mCityCode;

    /**
     * 区域名
     */
    private String mDistrict;

    /**
     * 街道名
     */
    private String mStreet;

    /**
     * 门牌号
     */
    private String mStreetNumber;

    /**
     * 地址
     */
    private String mAddress;

    /**
     * 区域码
     */
    private String mAdCode;

    /**
     * 方向信息
     */
    private double mBearing;

    /**
     * 定位精度信息
     */
    private float mAccuracy;

    /**
     * 海拔信息
     */
    private double mAltitude;

    /**
     * 速度信息
     */
    private double mSpeed;

    /**
     * 定位时间信息
     */
    private long mTime;


    /**
     * 建筑ID
     */
    private String mBuildingId;

    /**
     * 楼层信息
     */
    private String mFloor;

    /**
     * GPS 精度状态
     */
    private int mGpsAccuracyStatus;

    /**
     * 卫星数量
     */
    private int mSatelliteNumber;

    /**
     * 坐标类型
     */
    private CoordinateType mCoordinateType;

    /**
     * Leaves the numbers at zero and the strings and coordinate type null; callers fill it through
     * the setters.
     */
    public RelxLocation() {
    }


    /**
     * Rebuilds an instance from a parcel made by writeToParcel. The reads follow the write order:
     * four coordinate doubles, ten address strings, bearing, accuracy as a float, altitude, speed,
     * time as a long, two building strings, two ints and the coordinate ordinal. Skipping one
     * value or reading the wrong width shifts every later read.
     */
    protected RelxLocation(Parcel in) {
        mLongitude = in.readDouble();
        mLatitude = in.readDouble();
        mWgs84Longitude = in.readDouble();
        mWgs84Latitude = in.readDouble();
        mCountry = in.readString();
        mCountryCode = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mCityCode = in.readString();
        mDistrict = in.readString();
        mStreet = in.readString();
        mStreetNumber = in.readString();
        mAddress = in.readString();
        mAdCode = in.readString();
        mBearing = in.readDouble();
        // Accuracy is the only float and must pair with writeFloat on the writing side.
        mAccuracy = in.readFloat();
        mAltitude = in.readDouble();
        mSpeed = in.readDouble();
        mTime = in.readLong();
        mBuildingId = in.readString();
        mFloor = in.readString();
        mGpsAccuracyStatus = in.readInt();
        mSatelliteNumber = in.readInt();
        // -1 restores null. Any other value indexes CoordinateType.values(), so ordinal 1 maps to
        // whichever constant is declared second. Reordering the enum changes the meaning of a
        // stored value, and an ordinal past the end throws ArrayIndexOutOfBoundsException.
        final int coordinateTypeOrdinal = in.readInt();
        mCoordinateType = coordinateTypeOrdinal == -1 ? null : CoordinateType.values()[coordinateTypeOrdinal];
    }

    /**
     * Factory the platform calls to rebuild single instances and arrays; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<RelxLocation> CREATOR = new Creator<RelxLocation>() {
        @Override
        public RelxLocation createFromParcel(Parcel in) {
            return new RelxLocation(in);
        }

        @Override
        public RelxLocation[] newArray(int size) {
            // Returns an array of nulls of the requested size, ready to be filled with unparceled
            // entries.
            return new RelxLocation[size];
        }
    };

    /**
     * Getters return fields exactly as stored, so a field never set or read reads as 0 or null.
     */
    public float getAccuracy() {
        return mAccuracy;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public double getBearing() {
        return mBearing;
    }

    public String getBuildingId() {
        return mBuildingId;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public CoordinateType getCoordinateType() {
        return mCoordinateType;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getFloor() {
        return mFloor;
    }

    public int getGpsAccuracyStatus() {
        return mGpsAccuracyStatus;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public int getSatelliteNumber() {
        return mSatelliteNumber;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNumber() {
        return mStreetNumber;
    }

    public long getTime() {
        return mTime;
    }

    public double getWgs84Latitude() {
        return mWgs84Latitude;
    }

    public double getWgs84Longitude() {
        return mWgs84Longitude;
    }


    /**
     * Overwrites every field of an existing instance from a parcel. It uses the same order and
     * types as the Parcel constructor, so a change there or in writeToParcel has to be mirrored
     * here.
     */
    public void readFromParcel(Parcel source) {
        mLongitude = source.readDouble();
        mLatitude = source.readDouble();
        mWgs84Longitude = source.readDouble();
        mWgs84Latitude = source.readDouble();
        mCountry = source.readString();
        mCountryCode = source.readString();
        mProvince = source.readString();
        mCity = source.readString();
        mCityCode = source.readString();
        mDistrict = source.readString();
        mStreet = source.readString();
        mStreetNumber = source.readString();
        mAddress = source.readString();
        mAdCode = source.readString();
        mBearing = source.readDouble();
        mAccuracy = source.readFloat();
        mAltitude = source.readDouble();
        mSpeed = source.readDouble();
        mTime = source.readLong();
        mBuildingId = source.readString();
        mFloor = source.readString();
        mGpsAccuracyStatus = source.readInt();
        mSatelliteNumber = source.readInt();
        final int coordinateTypeOrdinal = source.readInt();
        mCoordinateType = coordinateTypeOrdinal == -1 ? null : CoordinateType.values()[coordinateTypeOrdinal];
    }

    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Setters store values as given, without range or null checks; nothing ties the coordinate
     * pairs or the type together.
     */
    public void setAccuracy(float accuracy) {
        mAccuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setAltitude(double altitude) {
        mAltitude = altitude;
    }

    public void setBearing(double bearing) {
        mBearing = bearing;
    }

    public void setBuildingId(String buildingId) {
        mBuildingId = buildingId;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        mCoordinateType = coordinateType;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public void setFloor(String floor) {
        mFloor = floor;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        mGpsAccuracyStatus = gpsAccuracyStatus;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        mSatelliteNumber = satelliteNumber;
    }

    public void setSpeed(double speed) {
        mSpeed = speed;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public void setStreetNumber(String streetNumber) {
        mStreetNumber = streetNumber;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setWgs84Latitude(double wgs84Latitude) {
        mWgs84Latitude = wgs84Latitude;
    }

    public void setWgs84Longitude(double wgs84Longitude) {
        mWgs84Longitude = wgs84Longitude;
    }

    /**
     * Prints every field, with strings wrapped in single quotes, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "RelxLocation{" +
                "mLongitude=" + mLongitude +
                ", mLatitude=" + mLatitude +
                ", mWgs84Longitude=" + mWgs84Longitude +
                ", mWgs84Latitude=" + mWgs84Latitude +
                ", mCountry='" + mCountry + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mCityCode='" + mCityCode + '\'' +
                ", mDistrict='" + mDistrict + '\'' +
                ", mStreet='" + mStreet + '\'' +
                ", mStreetNumber='" + mStreetNumber + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mAdCode='" + mAdCode + '\'' +
                ", mBearing=" + mBearing +
                ", mAccuracy=" + mAccuracy +
                ", mAltitude=" + mAltitude +
                ", mSpeed=" + mSpeed +
                ", mTime=" + mTime +
                ", mBuildingId='" + mBuildingId + '\'' +
                ", mFloor='" + mFloor + '\'' +
                ", mGpsAccuracyStatus=" + mGpsAccuracyStatus +
                ", mSatelliteNumber=" + mSatelliteNumber +
                ", mCoordinateType=" + mCoordinateType +
                '}';
    }

    /**
     * Writes fields in the fixed order that both readers expect. writeString accepts null, and
     * readString gives null back for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLongitude);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mWgs84Longitude);
        dest.writeDouble(mWgs84Latitude);
        dest.writeString(mCountry);
        dest.writeString(mCountryCode);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mCityCode);
        dest.writeString(mDistrict);
        dest.writeString(mStreet);
        dest.writeString(mStreetNumber);
        dest.writeString(mAddress);
        dest.writeString(mAdCode);
        dest.writeDouble(mBearing);
        // Written as a float, not a double, to match readFloat on the reading side.
        dest.writeFloat(mAccuracy);
        dest.writeDouble(mAltitude);
        dest.writeDouble(mSpeed);
        dest.writeLong(mTime);
        dest.writeString(mBuildingId);
        dest.writeString(mFloor);
        dest.writeInt(mGpsAccuracyStatus);
        dest.writeInt(mSatelliteNumber);
        // The enum is stored as its ordinal, or -1 when absent, so the reader can restore null.
        dest.writeInt(mCoordinateType == null ? -1 : mCoordinateType.ordinal());
    }
}
