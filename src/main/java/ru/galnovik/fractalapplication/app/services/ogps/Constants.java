/*
 * Holds compile-time constants for other classes to reference: keys for stored settings, integer
 * codes for the logging and uploading states, and an intent action with the keys of its extras.
 */
package ru.galnovik.fractalapplication.app.services.ogps;

public class Constants {

    /**
     * Each PREF_ value is a SharedPreferences key. UploadUtil reads PREF_SERVER_URL,
     * PREF_COMPETITOR_SECRET and PREF_COMPETITOR_ID, the last stored as a string and parsed to an
     * integer.
     */
    public static final String PREF_TIME_WORK = "timeWork";
    public static final String PREF_TIME_SLEEP = "timeSleep";
    public static final String PREF_PERIOD = "uploadPeriod";
    public static final String PREF_BORDER = "border";
    public static final String PREF_TRACK_ID = "trackId";
    public static final String PREF_SERVER_URL = "serverName";
    public static final String PREF_COMPETITOR_ID = "competitorId";
    public static final String PREF_COMPETITOR_SECRET = "competitorSecret";
    public static final String PREF_BAD_LOCATIONS_BUFFER_SIZE = "badLocationsBufferSize";
    public static final String PREF_LOGGING_INTERVAL = "precisionTimeGPS";
    public static final String PREF_LOGGING_DISTANCE = "precisionDistanceGPS";
    public static final String PREF_LOGGING_ACCURACY = "precisionAccuracyGPS";

    // States of logging and uploading
    public static final int UNKNOWN = -1;
    /**
     * The state codes 1 to 3 are positive and distinct, so UNKNOWN at -1 cannot collide with them.
     * GPSTrackerServiceManager.getLoggingState returns UNKNOWN when it is not bound or the remote
     * call fails.
     */
    public static final int STARTED = 1;
    public static final int STOPPED = 2;
    public static final int SLEEP = 3;

    /**
     * The three EXTRA_ keys name the values carried alongside this action: a track id, an
     * uploading state and a logging state.
     */
    public static final String TRACKING_STATE_CHANGED_ACTION = "ru.galnovik.fractalapplication.TRACKING_STATE_CHANGED";
    public static final String EXTRA_TRACK_ID = "ru.galnovik.fractalapplication.EXTRA_TRACK_ID";
    public static final String EXTRA_UPLOADING_STATE = "ru.galnovik.fractalapplication.EXTRA_UPLOADING_STATE";
    public static final String EXTRA_LOGGING_STATE = "ru.galnovik.fractalapplication.EXTRA_LOGGING_STATE";

}
