package ru.galnovik.fractalapplication.data.database.ogps;

import android.content.ContentUris;
import android.net.Uri;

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
    public static final class Tracks {
        public static final String TABLE = "tracks";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(GPSTracking.CONTENT_URI, TABLE);

        private Tracks() {
        }
    }

    /**
     * content://AUTHORITY/tracks/#/points lists the points of one track.
     */
    public static final class TrackPoints {
        public static final String TABLE = "points";

        private TrackPoints() {
        }

        public static Uri contentUriByTrack(int trackId) {
            return Uri.withAppendedPath(ContentUris.withAppendedId(Tracks.CONTENT_URI, trackId), TABLE);
        }
    }
}
