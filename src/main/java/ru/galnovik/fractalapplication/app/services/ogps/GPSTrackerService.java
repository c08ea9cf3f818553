/*
 * Runs the O-GPS tracker for clients bound to mBinder. startTracking inserts a track row with the
 * competitor credentials from SettingsRepository, saves its id in default shared preferences,
 * requests GPS updates and starts a Timer that calls uploadPoints each period. onLocationChanged
 * adds each fix, with the battery level, as a point of the current track through the content
 * resolver. uploadPoints reads back the points newer than mLastUploadedTime and posts them. The
 * binder, the main-looper location callbacks and the timer thread all read mTrackId, the
 * credentials and the upload counters; only start and stop are synchronized.
 */
package ru.galnovik.fractalapplication.app.services.ogps;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.galnovik.fractalapplication.app.services.gps.LocationData;
import ru.galnovik.fractalapplication.data.database.ogps.GPSTracking;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;
import ru.galnovik.fractalapplication.data.utils.UrlProvider;
import ru.ogpscenter.ogpstracker.service.IGPSTrackerServiceRemote;

/**
 * The O-GPS tracker: logs GPS fixes as points of a new track in the {@link GPSTracking} provider,
 * and every upload period sends the points not yet uploaded to the O-GPS center with the
 * competitor id and secret the track was started with.
 */
public class GPSTrackerService extends Service implements LocationListener {

    /**
     * Fallbacks for the logging interval, the logging distance and the upload period when default
     * shared preferences hold no value for their keys.
     */
    private static final long DEFAULT_LOGGING_INTERVAL = 5000; // ms
    private static final float DEFAULT_LOGGING_DISTANCE = 5; // m
    private static final long DEFAULT_UPLOAD_PERIOD = 60000; // ms
    /**
     * This order fixes the cursor indexes read in uploadPoints: index 0 is time and index 7 is
     * battery_level.
     */
    private static final String[] POINT_COLUMNS = new String[]{"time", "latitude", "longitude",
            "altitude", "accuracy", "speed", "bearing", "battery_level"};

    private SharedPreferences mPreferences;
    private LocationManager mLocationManager;
    private Timer mUploadTimer;
    /**
     * Reported to clients through loggingState; only startTracking and stopTracking change it.
     */
    private int mLoggingState = Constants.STOPPED;
    private long mTrackId;
    /**
     * Null when no competitor id is stored; the track row then holds NULL in competitor_id.
     */
    private Integer mCompetitorId;
    private String mCompetitorSecret;
    private Location mLastTrackPoint;
    /**
     * Kept only in memory and starting at 0, so after the service is recreated the first upload of
     * the track sends every point with a positive time.
     */
    private long mLastUploadedTime = 0;
    /**
     * Counts only points from successful uploads, and only since this service instance was
     * created.
     */
    private int mNumberOfUploadedPoints = 0;

    private final IGPSTrackerServiceRemote.Stub mBinder = new IGPSTrackerServiceRemote.Stub() {
        @Override
        public Location getLastTrackPoint() {
            return mLastTrackPoint;
        }

        @Override
        public int loggingState() {
            return mLoggingState;
        }

        @Override
        public int getNumberOfUploadedPoints() {
            return mNumberOfUploadedPoints;
        }

        @Override
        public long getLastTrackId() {
            return mTrackId;
        }

        @Override
        public long startTracking() {
            return GPSTrackerService.this.startTracking();
        }

        @Override
        public void stopTracking() {
            GPSTrackerService.this.stopTracking();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Restores the last track id so getLastTrackId can answer before a new start; the value is
        // -1 when none was stored.
        mTrackId = mPreferences.getLong(Constants.PREF_TRACK_ID, -1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * @return the id of the new track, or of the running one when logging has already started
     */
    @SuppressLint("MissingPermission")
    private synchronized long startTracking() {
        // A running session is returned as it is, so a second start creates no track and no second
        // timer.
        if (mLoggingState == Constants.STARTED) {
            return mTrackId;
        }
        SettingsRepository settings = SettingsRepository.getInstance(this);
        String competitorId = settings.getOGPSCompetitorId();
        // Integer.valueOf throws NumberFormatException for a stored id that is not numeric, and
        // the exception reaches the caller.
        mCompetitorId = TextUtils.isEmpty(competitorId) ? null : Integer.valueOf(competitorId);
        mCompetitorSecret = settings.getOGPSCompetitorSecret();

        ContentValues track = new ContentValues();
        track.put("creationtime", System.currentTimeMillis());
        track.put("competitor_id", mCompetitorId);
        track.put("competitor_secret", mCompetitorSecret);
        // The provider's insert returns the tracks URI with the new row id appended; parseId reads
        // that id back.
        mTrackId = ContentUris.parseId(getContentResolver().insert(GPSTracking.Tracks.CONTENT_URI, track));
        mPreferences.edit().putLong(Constants.PREF_TRACK_ID, mTrackId).apply();

        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                mPreferences.getLong(Constants.PREF_LOGGING_INTERVAL, DEFAULT_LOGGING_INTERVAL),
                mPreferences.getFloat(Constants.PREF_LOGGING_DISTANCE, DEFAULT_LOGGING_DISTANCE),
                this, Looper.getMainLooper());
        long uploadPeriod = mPreferences.getLong(Constants.PREF_PERIOD, DEFAULT_UPLOAD_PERIOD);
        mUploadTimer = new Timer();
        // The first upload comes after one full period and then every period, on the Timer's own
        // thread.
        mUploadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uploadPoints();
            }
        }, uploadPeriod, uploadPeriod);
        mLoggingState = Constants.STARTED;
        return mTrackId;
    }

    private synchronized void stopTracking() {
        if (mLoggingState != Constants.STARTED) {
            return;
        }
        mLocationManager.removeUpdates(this);
        // A cancelled Timer cannot be scheduled again, so startTracking creates a new one each
        // time.
        mUploadTimer.cancel();
        mLoggingState = Constants.STOPPED;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Kept for getLastTrackPoint before the point is written.
        mLastTrackPoint = location;
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        ContentValues point = new ContentValues();
        point.put("time", location.getTime());
        point.put("latitude", location.getLatitude());
        point.put("longitude", location.getLongitude());
        point.put("altitude", location.getAltitude());
        point.put("accuracy", location.getAccuracy());
        point.put("speed", location.getSpeed());
        point.put("bearing", location.getBearing());
        // Battery capacity in percent, stored with each point and sent as the last field of its
        // upload line.
        point.put("battery_level", batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        // The provider reads the track id from this URI's path and stores it in the point row.
        getContentResolver().insert(GPSTracking.TrackPoints.contentUriByTrack((int) mTrackId), point);
    }

    /**
     * Runs on the upload timer's thread. Points count as uploaded only when the server answers OK.
     */
    private void uploadPoints() {
        List<LocationData> points = new ArrayList<>();
        // Starts at the current mark, so a query that returns nothing leaves the mark unchanged.
        long lastTime = mLastUploadedTime;
        Cursor cursor = getContentResolver().query(GPSTracking.TrackPoints.contentUriByTrack((int) mTrackId),
                POINT_COLUMNS, "time > ?", new String[]{String.valueOf(mLastUploadedTime)}, "time ASC");
        try {
            while (cursor != null && cursor.moveToNext()) {
                points.add(new LocationData(cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2),
                        cursor.getDouble(3), cursor.getDouble(4), cursor.getDouble(5), cursor.getDouble(6),
                        true, cursor.getInt(7)));
                lastTime = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (points.isEmpty()) {
            return;
        }
        // The URL is rebuilt on each run from the current server URL and the credentials read at
        // start.
        String uploadUrl = UploadUtil.getCurrentUploadUrl(UrlProvider.Companion.getOGPSCenterServerUrl(),
                mCompetitorId, mCompetitorSecret);
        boolean uploaded = UploadUtil.uploadPoints(points, uploadUrl, new UploadUtil.IResponseProcessor() {
            @Override
            public boolean processResponse(String response) {
                // A reply starting with "OK" counts as success; any other reply leaves these
                // points to be sent again.
                return response.startsWith("OK");
            }
        });
        if (uploaded) {
            // The mark moves only on success, so after a failure the next run resends the same
            // points plus any newer ones. Example: points at 1000, 2000 and 3000 are acknowledged,
            // the mark becomes 3000, and the next query asks for time > 3000.
            mLastUploadedTime = lastTime;
            mNumberOfUploadedPoints += points.size();
        }
    }
}
