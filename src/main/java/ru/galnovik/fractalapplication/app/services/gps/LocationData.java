package ru.galnovik.fractalapplication.app.services.gps;

import java.util.Locale;

/**
 * One track point as it is uploaded to the O-GPS center.
 */
public class LocationData {
    private final long mTime;
    private final double mLatitude;
    private final double mLongitude;
    private final double mAltitude;
    private final double mAccuracy;
    private final double mSpeed;
    private final double mBearing;
    private final boolean mIsValid;
    private final int mBatteryLevel;

    public LocationData(long time, double latitude, double longitude, double altitude, double accuracy,
                        double speed, double bearing, boolean isValid, int batteryLevel) {
        mTime = time;
        mLatitude = latitude;
        mLongitude = longitude;
        mAltitude = altitude;
        mAccuracy = accuracy;
        mSpeed = speed;
        mBearing = bearing;
        mIsValid = isValid;
        mBatteryLevel = batteryLevel;
    }

    /**
     * One line of the "points" field: the constructor's values in its order, comma separated.
     */
    public String toUploadString() {
        // Locale.US keeps '.' as the decimal separator, which the comma separated line needs.
        // Example: 1000,55.1234567,37.1234567,150.0,5.0,0.0,0.0,1,87.
        return String.format(Locale.US, "%d,%.7f,%.7f,%.1f,%.1f,%.1f,%.1f,%d,%d",
                mTime, mLatitude, mLongitude, mAltitude, mAccuracy, mSpeed, mBearing, mIsValid ? 1 : 0, mBatteryLevel);
    }
}
