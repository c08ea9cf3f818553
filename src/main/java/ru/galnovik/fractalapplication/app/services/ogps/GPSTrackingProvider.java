/*
 * Backs the GPSTracking content URIs with one SQLite database holding two tables: tracks and their
 * points. URI_MATCHER maps each incoming URI to TRACKS, TRACK or TRACK_POINTS, and each operation
 * switches on that code. query reads the matching table, insert adds a track or a point whose
 * track_id comes from the URI path, and delete removes one track together with its points. Points
 * belong to a track only through track_id, which pointsSelection and pointsSelectionArgs add to
 * every points query.
 */
package ru.galnovik.fractalapplication.app.services.ogps;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import ru.galnovik.fractalapplication.data.database.ogps.GPSTracking;

/**
 * Stores the O-GPS tracker's tracks and their points in SQLite, under the URIs of the
 * {@link GPSTracking} contract: tracks, tracks/#, tracks/#/points.
 */
public class GPSTrackingProvider extends ContentProvider {

    private static final String DATABASE_NAME = "gpstracking.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TRACKS_TABLE = GPSTracking.Tracks.TABLE;
    private static final String POINTS_TABLE = GPSTracking.TrackPoints.TABLE;

    /**
     * Match codes returned by URI_MATCHER. NO_MATCH (-1) makes query, insert and delete throw
     * IllegalArgumentException and makes getType return null.
     */
    private static final int TRACKS = 1;
    private static final int TRACK = 2;
    private static final int TRACK_POINTS = 3;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(GPSTracking.AUTHORITY, TRACKS_TABLE, TRACKS);
        URI_MATCHER.addURI(GPSTracking.AUTHORITY, TRACKS_TABLE + "/#", TRACK);
        // "#" matches a numeric segment, so in a points URI the track id is path segment 1,
        // between the two table names.
        URI_MATCHER.addURI(GPSTracking.AUTHORITY, TRACKS_TABLE + "/#/" + POINTS_TABLE, TRACK_POINTS);
    }

    private SQLiteOpenHelper mDatabaseHelper;

    @Override
    public boolean onCreate() {
        // The database is opened lazily: the first getReadableDatabase or getWritableDatabase call
        // creates it and runs onCreate below.
        mDatabaseHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TRACKS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                        + "creationtime INTEGER, competitor_id INTEGER, competitor_secret TEXT)");
                // track_id holds the owning track's _id with no foreign key, so delete removes the
                // points itself.
                db.execSQL("CREATE TABLE " + POINTS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER, "
                        + "time INTEGER, latitude REAL, longitude REAL, altitude REAL, accuracy REAL, speed REAL, "
                        + "bearing REAL, battery_level INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * A track's URI selects that track; a points URI selects the points of its track, narrowed by
     * the given selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case TRACKS:
                cursor = db.query(TRACKS_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TRACK:
                // For a single track, the caller's selection and arguments are ignored; only the
                // id from the URI selects the row.
                cursor = db.query(TRACKS_TABLE, projection, "_id = ?", new String[]{uri.getLastPathSegment()},
                        null, null, sortOrder);
                break;
            case TRACK_POINTS:
                cursor = db.query(POINTS_TABLE, projection, pointsSelection(selection),
                        pointsSelectionArgs(uri, selectionArgs), null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Lets observers of this cursor hear the notifyChange calls that insert and delete make.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Uri result;
        switch (URI_MATCHER.match(uri)) {
            case TRACKS:
                // db.insert returns the new row id, or -1 when the row cannot be inserted, and
                // that value becomes the last segment of the returned URI.
                result = ContentUris.withAppendedId(GPSTracking.Tracks.CONTENT_URI, db.insert(TRACKS_TABLE, null, values));
                break;
            case TRACK_POINTS:
                // Copying leaves the caller's ContentValues without a track_id.
                ContentValues point = new ContentValues(values);
                // Path segment 1 of a points URI is the track id; the "#" pattern already ensures
                // it is numeric.
                point.put("track_id", Long.parseLong(uri.getPathSegments().get(1)));
                result = ContentUris.withAppendedId(uri, db.insert(POINTS_TABLE, null, point));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies observers of the exact URI that was inserted into; for a point, that is its
        // track's points URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    /**
     * Deleting a track deletes its points as well.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != TRACK) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String[] trackId = new String[]{uri.getLastPathSegment()};
        // Points are deleted first, by track_id, and then the track row, whose count is returned
        // (0 when no such track exists).
        db.delete(POINTS_TABLE, "track_id = ?", trackId);
        int count = db.delete(TRACKS_TABLE, "_id = ?", trackId);
        // Notifies the tracks list URI, not the single-track URI.
        getContext().getContentResolver().notifyChange(GPSTracking.Tracks.CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Tracks are not updated");
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case TRACKS:
                return "vnd.android.cursor.dir/vnd.ru.galnovik.fractalapplication.track";
            case TRACK:
                return "vnd.android.cursor.item/vnd.ru.galnovik.fractalapplication.track";
            case TRACK_POINTS:
                return "vnd.android.cursor.dir/vnd.ru.galnovik.fractalapplication.trackpoint";
            default:
                return null;
        }
    }

    private static String pointsSelection(String selection) {
        // The parentheses keep an OR in the caller's clause inside the track filter. Example: "a
        // OR b" becomes "track_id = ? AND (a OR b)".
        return selection == null ? "track_id = ?" : "track_id = ? AND (" + selection + ")";
    }

    private static String[] pointsSelectionArgs(Uri uri, String[] selectionArgs) {
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The track id comes first to fill the leading "track_id = ?", and the caller's arguments
        // follow. Example: tracks/7/points with {"1000"} gives {"7", "1000"}.
        args[0] = uri.getPathSegments().get(1);
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }
}
