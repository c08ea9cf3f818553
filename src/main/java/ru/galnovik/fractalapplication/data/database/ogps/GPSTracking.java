package ru.galnovik.fractalapplication.data.database.ogps;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract of the GPS tracking provider: the tracks the O-GPS tracker records and the points of
 * each track.
 */
public final class GPSTracking {
    public static final String AUTHORITY = "ru.galnovik.fractalapplication.gpstracking";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private GPSTracking() {
    }

    /**
     * content://AUTHORITY/tracks lists the tracks, tracks/# is one track.
     */
    public static final class Tracks implements BaseColumns {
        public static final String TABLE = "tracks";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(GPSTracking.CONTENT_URI, TABLE);

        public static final String NAME = "name";
        public static final String CREATION_TIME = "creationtime";
        public static final String COMPETITOR_ID = "competitor_id";
        public static final String COMPETITOR_SECRET = "competitor_secret";

        private Tracks() {
        }
    }

    /**
     * content://AUTHORITY/tracks/#/points lists the points of one track.
     */
    public static final class TrackPoints implements BaseColumns {
        public static final String TABLE = "points";

        public static final String TRACK_ID = "track_id";
        public static final String TIME = "time";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String ALTITUDE = "altitude";
        public static final String ACCURACY = "accuracy";
        public static final String SPEED = "speed";
        public static final String BEARING = "bearing";
        public static final String BATTERY_LEVEL = "battery_level";

        private TrackPoints() {
        }

        public static Uri contentUriByTrack(int trackId) {
            return Uri.withAppendedPath(ContentUris.withAppendedId(Tracks.CONTENT_URI, trackId), TABLE);
        }
    }
}
