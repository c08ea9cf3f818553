/*
 * Lists recorded GPS tracks from the tracks content provider, newest first, and lets the user
 * delete a track or upload its points to a server. A CursorAdapter binds each track row. Both the
 * row's more button and the long-press context menu call setSelectedTrack, which stores the chosen
 * track's URI in mDialogUri, and then open a confirmation dialog whose listener reads that field
 * when clicked. Uploads go through an AsyncTaskManager that carries an UploadTrackTask across
 * configuration changes via onRetainNonConfigurationInstance and getLastNonConfigurationInstance.
 * The bottom upload button always targets the newest track, and its enabled state and the summary
 * text are refreshed on create, on resume and after every list refresh.
 */
package ru.galnovik.fractalapplication.app.ui.gpstracks;

import android.Manifest;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.galnovik.fractalapplication.R;
import ru.galnovik.fractalapplication.app.services.gps.LocationData;
import ru.galnovik.fractalapplication.app.services.ogps.UploadUtil;
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs;
import ru.galnovik.fractalapplication.data.database.ogps.GPSTracking;
import ru.galnovik.fractalapplication.data.utils.UrlProvider;

/**
 * Implements ITaskCompletionListener and passes itself to the AsyncTaskManager, so finished
 * uploads are handed to onTaskComplete on this activity.
 */
public class TracksListActivity extends ListActivity implements ITaskCompletionListener<TracksListActivity.UploadTrackTask, String, String, TracksListActivity.UploadTrackResult>  {

    private static final String TAG = "TracksListActivity";
    /**
     * Projection shared by every track query; readTrackInfo finds columns by name with
     * getColumnIndexOrThrow, so any cursor passed to it must include all five of these columns.
     */
    private static final String[] TRACK_COLUMNS = new String[]{
            "_id",
            "name",
            "creationtime",
            "competitor_id",
            "competitor_secret"
    };
    /**
     * Item ids passed to menu.add and matched by the switch in onContextItemSelected.
     */
    private static final int MENU_DELETE = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_UPLOAD = 3;

    /**
     * First visible row, captured in onPause and reapplied in onResume; 0 means the list was at
     * the top, so nothing needs restoring.
     */
    private int mPausePosition;

    /**
     * Created in onCreate before any retained task is reattached or any upload listener can fire.
     */
    private AsyncTaskManager<UploadTrackTask, String, String, UploadTrackResult> mAsyncTaskManager;

    /**
     * Shared upload flow for the two dialogs: find the track, check its credentials, read its
     * points, build the URL and hand a new UploadTrackTask to the task manager; subclasses only
     * choose which track and which URL.
     */
    private abstract class BaseOnUploadListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            // Null when the track row no longer exists, for example if it was deleted after the
            // dialog opened; the user gets a toast and no task starts.
            TrackInfo lastTrackInfo = getUploadedTrackInfo();
            if (null == lastTrackInfo) {
                Toast.makeText(TracksListActivity.this, R.string.tracks_list_track_not_found,
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Neither subclass overrides isCompetitorInfoRequired, so a track without a competitor
            // id and a non-blank secret is never uploaded.
            if (isCompetitorInfoRequired() && !lastTrackInfo.hasUploadCredentials()) {
                Toast.makeText(TracksListActivity.this, R.string.tracks_list_no_competitor_info_message,
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Points are read on the UI thread before the task starts; the task itself only sends
            // the list it is given.
            List<LocationData> trackPoints = getTrackPoints(lastTrackInfo.trackId);

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TracksListActivity.this);

            // Both subclasses ignore preferences and build the URL from the server URL plus the
            // track's competitor id and secret.
            String uploadUrl = getUploadUrl(preferences, lastTrackInfo);
            mAsyncTaskManager.setupTask(new UploadTrackTask(uploadUrl, trackPoints, getResources()));
        }

        protected boolean isCompetitorInfoRequired() {
            return true;
        }

        protected abstract TrackInfo getUploadedTrackInfo();

        protected abstract String getUploadUrl(SharedPreferences preferences, TrackInfo lastTrackInfo);

    }

    /**
     * Uploads the track whose URI is in mDialogUri when the user confirms, that is, the one picked
     * from the context menu or the row actions dialog.
     */
    private class OnUploadListener extends BaseOnUploadListener {

        @Override
        protected TrackInfo getUploadedTrackInfo() {
            return getTrackInfo(mDialogUri);
        }

        @Override
        protected String getUploadUrl(SharedPreferences preferences, TrackInfo lastTrackInfo) {
            return UploadUtil.getCurrentUploadUrl(
                    UrlProvider.Companion.getOGPSCenterServerUrl(),
                    lastTrackInfo.competitorId,
                    lastTrackInfo.competitorSecret);
        }
    }

    /**
     * Uploads the newest track by creationtime, regardless of any selection; used by the bottom
     * upload button.
     */
    private class OnUploadLastListener extends BaseOnUploadListener {

        @Override
        protected TrackInfo getUploadedTrackInfo() {
            return getLastTrackInfo();
        }

        @Override
        protected String getUploadUrl(SharedPreferences preferences, TrackInfo lastTrackInfo) {
            return UploadUtil.getCurrentUploadUrl(
                    UrlProvider.Companion.getOGPSCenterServerUrl(),
                    lastTrackInfo.competitorId,
                    lastTrackInfo.competitorSecret);
        }
    }

    /**
     * Name of the selected track, kept as "" rather than null; saved and restored with the
     * instance state.
     */
    private String mDialogCurrentName = "";

    /**
     * URI of the track the open dialog acts on, set by setSelectedTrack and read by the delete
     * listener, the share intent and OnUploadListener.
     */
    private Uri mDialogUri;

    /**
     * Deletes the selected row, then requeries so the list, the summary and the upload button all
     * reflect the removal.
     */
    private final DialogInterface.OnClickListener mDeleteOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            getContentResolver().delete(mDialogUri, null, null);
            Toast.makeText(TracksListActivity.this, R.string.tracks_list_track_deleted, Toast.LENGTH_LONG).show();
            refreshTracksList();
        }
    };

    /**
     * Owns the list cursor; it is replaced in refreshTracksList and closed in onDestroy.
     */
    private TracksCursorAdapter mTracksAdapter;

    private TextView mTracksSummaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trackslist);

        mTracksSummaryView = findViewById(R.id.text_tracks_summary);

        // The adapter takes the cursor from createTracksCursor and keeps it until it is swapped
        // out.
        mTracksAdapter = new TracksCursorAdapter(createTracksCursor());
        setListAdapter(mTracksAdapter);

        ListView listView = getListView();
        // Lets each row's more ImageButton take focus and clicks alongside the row itself.
        listView.setItemsCanFocus(true);
        // Long-pressing a row then calls onCreateContextMenu.
        registerForContextMenu(listView);

        mAsyncTaskManager = new AsyncTaskManager<>(this, this);
        // see if we are resuming from a previous activity
        if (getLastNonConfigurationInstance() instanceof UploadTrackTask) {
            // Reattaches an upload still running from the previous instance so its result still
            // reaches this activity.
            mAsyncTaskManager.handleRetainedTask(this, (UploadTrackTask) getLastNonConfigurationInstance());
        }

        // Sets the button and summary as soon as the list is loaded.
        updateUploadButtonState();
    }

    @Override
    protected void onResume() {

        // Runs again on every resume, so the button reflects the track table as it is at that
        // moment.
        updateUploadButtonState();

        // Restore the list position saved in onPause
        if (mPausePosition != 0) {
            getListView().setSelection(mPausePosition);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saved here so onResume can scroll back to the same row.
        mPausePosition = getListView().getFirstVisiblePosition();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // swapCursor(null) detaches the cursor and returns it, so it can be closed here instead of
        // leaking.
        if (mTracksAdapter != null) {
            Cursor oldCursor = mTracksAdapter.swapCursor(null);
            closeCursor(oldCursor);
        }
        super.onDestroy();
    }

    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        // Restores the selection saved in onSaveInstanceState, so a delete or upload confirmed
        // after recreation still targets the same track.
        mDialogUri = state.getParcelable("URI");
        mDialogCurrentName = state.getString("NAME");

        // A missing NAME key yields null, which is normalised to keep mDialogCurrentName non-null.
        if (null == mDialogCurrentName) {
            mDialogCurrentName = "";
        }

        // getInt returns 0 when POSITION is absent, which scrolls to the top.
        getListView().setSelection(state.getInt("POSITION"));
    }

    /**
     * Called when the activity is about to be destroyed due to a
     * configuration change (e.g. screen rotation).
     *
     * @return task reference actual task and null if all is done
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return mAsyncTaskManager.retainTask();
    }

    /**
     * Called to retrieve per-instance state from an activity before
     * being killed so that the state can be restored in onCreate(Bundle)
     * or onRestoreInstanceState(Bundle) (the Bundle populated by this method
     * will be passed to both).
     *
     * @param outState Bundle to keep result
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("URI", mDialogUri);
        outState.putString("NAME", mDialogCurrentName);
        // Applied again in onRestoreInstanceState through setSelection.
        outState.putInt("POSITION", getListView().getFirstVisiblePosition());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only adapter-backed views supply AdapterContextMenuInfo; for any other source no items
        // are added.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // CursorAdapter.getItem returns the cursor moved to that position, so readTrackInfo
            // reads the long-pressed row.
            Object item = getListAdapter().getItem(adapterMenuInfo.position);
            if (item instanceof Cursor) {
                TrackInfo trackInfo = readTrackInfo((Cursor) item);
                // Upload is offered only to tracks with credentials; delete is always offered.
                if (trackInfo.hasUploadCredentials()) {
                    menu.add(0, MENU_UPLOAD, 0, R.string.tracks_list_action_upload);
                }
                menu.add(0, MENU_DELETE, 0, R.string.tracks_list_action_delete);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info;
        try {
            // A menu info of another type is logged and false is returned, so the event is not
            // consumed.
            info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        } catch (ClassCastException e) {
            Log.e(TAG, "Bad menuInfo", e);
            return false;
        }

        Cursor c = (Cursor) getListAdapter().getItem(info.position);

        TrackInfo trackInfo = readTrackInfo(c);
        // Must run before the switch because the dialogs and the share intent all read mDialogUri.
        setSelectedTrack(trackInfo);

        switch (item.getItemId()) {
            case MENU_DELETE:
                showDeleteDialog();
                return true;
            case MENU_SHARE: {
                String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // Without storage permission this shows a rationale dialog that requests it and
                // returns false without sharing.
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(perm, R.string.storage_permission_required_message);
                    return false;
                }
                // Targets the track item MIME type, and the read grant lets the chosen app open
                // mDialogUri.
                Intent shareIntent = new Intent(Intent.ACTION_RUN);
                shareIntent.setDataAndType(mDialogUri, "vnd.android.cursor.item/vnd.ru.galnovik.fractalapplication.track");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_track)));
                return true;
            }
            case MENU_UPLOAD: {
                requestUploadSelectedTrack();
                return true;
            }
        }

        // Any other item id is passed to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Uploads the newest track, not the selected one.
     */
    public void onUploadButtonClick(View view) {
        Log.d(TAG, "onUploadButtonClick()");
        showUploadDialog(true);
    }

    @Override
    public void onTaskComplete(UploadTrackTask task) {
        Log.d(TAG, "onTaskComplete");

        // A cancelled task only shows a toast; get is not called.
        if (task.isCancelled()) {
            Toast.makeText(this, R.string.progress_operation_canceled, Toast.LENGTH_LONG).show();
        } else {
            try {
                // The task has already finished here, so get returns the stored result; any
                // exception is logged and no toast is shown.
                UploadTrackResult result = task.get();

                if (result.isOk()) {
                    Toast.makeText(this, R.string.tracks_list_track_uploaded, Toast.LENGTH_LONG).show();
                } else {
                    // The failure toast embeds the task's message, for example the DECLINE
                    // explanation or the generic upload failure text.
                    Toast.makeText(
                            this,
                            String.format(getString(R.string.tracks_list_track_upload_failed_with_reason), result.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot get result of RegisterDeviceTask!", e);
            }
        }
    }

    /**
     * Posts to the UI thread, so it is valid from any thread; the newest-track query inside it
     * also runs there.
     */
    private void updateUploadButtonState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View uploadButton = findViewById(R.id.uploadTrackButton);
                // Enabled when at least one track row exists; an alpha of 0.55 dims the button
                // when there is none.
                boolean hasTracks = getLastTrackInfo() != null;
                uploadButton.setEnabled(hasTracks);
                uploadButton.setAlpha(hasTracks ? 1.0f : 0.55f);
                updateTracksSummary();
            }
        });
    }

    /**
     * Guards against calls before onCreate has set the view and adapter; the count comes from the
     * adapter's current cursor.
     */
    private void updateTracksSummary() {
        if (mTracksSummaryView == null || mTracksAdapter == null) {
            return;
        }
        int count = mTracksAdapter.getCount();
        if (count == 0) {
            mTracksSummaryView.setText(R.string.tracks_list_summary_empty);
        } else {
            // The count fills the format string, so three rows give the summary with 3 in it.
            mTracksSummaryView.setText(getString(R.string.tracks_list_summary_format, count));
        }
    }

    /**
     * Sorted newest first, the same order getLastTrackInfo uses, so the first row is the track the
     * upload button sends.
     */
    private Cursor createTracksCursor() {
        return getContentResolver().query(
                GPSTracking.Tracks.CONTENT_URI,
                TRACK_COLUMNS,
                null,
                null,
                "creationtime DESC");
    }

    /**
     * With no adapter yet, only the button and summary are refreshed.
     */
    private void refreshTracksList() {
        if (mTracksAdapter == null) {
            updateUploadButtonState();
            return;
        }
        // swapCursor, unlike changeCursor, does not close the old cursor, so it is closed
        // explicitly after the new one is in place.
        Cursor oldCursor = mTracksAdapter.swapCursor(createTracksCursor());
        closeCursor(oldCursor);
        updateUploadButtonState();
    }

    /**
     * Accepts null and already closed cursors, so every caller can use it in finally blocks.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * On OK the permission is requested with request code 0; cancel has no listener.
     */
    private void requestPermission(final String permission, int rationaleId) {
        FieldDialogs.showConfirmationWithListeners(
                this,
                getString(R.string.permission_required_title),
                getString(rationaleId),
                getString(android.R.string.ok),
                null,
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                                TracksListActivity.this,
                                new String[]{permission},
                                0
                        );
                    }
                },
                null
        );
    }

    /**
     * No network only triggers a warning toast; the confirmation dialog is still shown and the
     * upload can still be started.
     */
    private void requestUploadSelectedTrack() {
        boolean isNetworkConnected = UploadUtil.isNetworkConnected(this);
        if (!isNetworkConnected) {
            Toast.makeText(this, R.string.tracks_list_network_unavailable_message, Toast.LENGTH_LONG).show();
        }
        showUploadDialog(false);
    }

    /**
     * Row actions dialog; the selection is stored first because the chosen action reads
     * mDialogUri.
     */
    private void showTrackActions(final TrackInfo trackInfo) {
        setSelectedTrack(trackInfo);
        final boolean canUpload = trackInfo.hasUploadCredentials();
        final String[] actions;
        // The index of delete depends on canUpload: with upload it is 1, without it it is 0.
        if (canUpload) {
            actions = new String[]{
                    getString(R.string.tracks_list_action_upload),
                    getString(R.string.tracks_list_action_delete)
            };
        } else {
            actions = new String[]{getString(R.string.tracks_list_action_delete)};
        }

        FieldDialogs.INSTANCE.showActions(
                this,
                getString(R.string.tracks_list_actions_title),
                actions,
                true,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer which) {
                        // A null index is ignored and no action runs.
                        if (which == null) {
                            return Unit.INSTANCE;
                        }
                        // For example, canUpload false gives ["Delete"], so index 0 falls to the
                        // else branch and deletes.
                        if (canUpload && which == 0) {
                            requestUploadSelectedTrack();
                        } else {
                            showDeleteDialog();
                        }
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /**
     * On OK, mDeleteOnClickListener deletes the track at mDialogUri.
     */
    private void showDeleteDialog() {
        FieldDialogs.showConfirmationWithListeners(
                this,
                getString(R.string.tracks_list_delete_confirm_title),
                getString(R.string.tracks_list_delete_confirm_message),
                getString(R.string.action_ok),
                getString(R.string.action_cancel),
                true,
                mDeleteOnClickListener,
                null
        );
    }

    /**
     * true uploads the newest track (upload button); false uploads the selected one (menu or
     * actions dialog).
     */
    private void showUploadDialog(boolean uploadLastTrack) {
        DialogInterface.OnClickListener uploadListener;
        if (uploadLastTrack) {
            uploadListener = new OnUploadLastListener();
        } else {
            uploadListener = new OnUploadListener();
        }

        FieldDialogs.showConfirmationWithListeners(
                this,
                getString(R.string.tracks_list_upload_confirm_title),
                getString(R.string.tracks_list_upload_confirm_message),
                getString(R.string.action_ok),
                getString(R.string.action_cancel),
                true,
                uploadListener,
                null
        );
    }

    /**
     * Reads every point of one track in ascending time order; a null cursor yields an empty list.
     */
    private List<LocationData> getTrackPoints(int trackID) {
        Uri uri = GPSTracking.TrackPoints.contentUriByTrack(trackID);

        Cursor trackPointsCursor = getContentResolver().query(
                uri,
                new String[]{"time", "latitude", "longitude",
                        "altitude", "accuracy", "speed",
                        "bearing", "battery_level"},
                null,
                null,
                "time ASC");

        List<LocationData> trackPoints = new LinkedList<>();
        try {
            while (trackPointsCursor != null && trackPointsCursor.moveToNext()) {
                // The getter indices follow the projection order: 0 time, 1 latitude, 2 longitude,
                // 3 altitude, 4 accuracy, 5 speed, 6 bearing, 7 battery_level.
                LocationData locationData = new LocationData(
                        trackPointsCursor.getLong(0),
                        trackPointsCursor.getDouble(1),
                        trackPointsCursor.getDouble(2),
                        trackPointsCursor.getDouble(3),
                        trackPointsCursor.getDouble(4),
                        trackPointsCursor.getDouble(5),
                        trackPointsCursor.getDouble(6),
                        true,
                        trackPointsCursor.getInt(7));
                trackPoints.add(locationData);
                // Logs the time, latitude and longitude of each point as it is queued.
                Log.i(TAG, String.format("Prepare to send track point [%1$d, %2$f, %3$f]",
                        trackPointsCursor.getLong(0),
                        trackPointsCursor.getDouble(1),
                        trackPointsCursor.getDouble(2)));
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            closeCursor(trackPointsCursor);
        }

        return trackPoints;
    }

    /**
     * Returns the newest track by creationtime, or null if the table is empty; only the first row
     * of the sorted cursor is read.
     */
    private TrackInfo getLastTrackInfo() {
        Cursor trackCursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            Log.w(TAG, "moveToLastTrack() - query");

            trackCursor = resolver.query(GPSTracking.Tracks.CONTENT_URI, TRACK_COLUMNS, null, null,
                    "creationtime DESC");

            if (trackCursor != null && trackCursor.moveToFirst()) {
                return readTrackInfo(trackCursor);
            }

            return null;
        } finally {
            // The finally block closes the cursor even after the early return.
            closeCursor(trackCursor);
        }
    }

    /**
     * Reads the single track at trackUri; returns null when the row is gone or the query returns
     * no cursor.
     */
    private TrackInfo getTrackInfo(Uri trackUri) {
        Cursor trackCursor = null;
        try {
            ContentResolver resolver = getContentResolver();

            trackCursor = resolver.query(trackUri, TRACK_COLUMNS, null, null, null);

            if (trackCursor != null && trackCursor.moveToFirst()) {
                return readTrackInfo(trackCursor);
            }

            return null;
        } finally {
            closeCursor(trackCursor);
        }
    }

    /**
     * _id is read with getInt and is treated as always present; the other columns may be null.
     */
    private TrackInfo readTrackInfo(Cursor cursor) {
        return new TrackInfo(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                getNullableString(cursor, "name"),
                getNullableLong(cursor, "creationtime"),
                getNullableInt(cursor, "competitor_id"),
                getNullableString(cursor, "competitor_secret")
        );
    }

    private String getNullableString(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }

    private Integer getNullableInt(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }

    /**
     * Returns a primitive, so a null creationtime becomes 0.
     */
    private long getNullableLong(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        return cursor.isNull(columnIndex) ? 0L : cursor.getLong(columnIndex);
    }

    /**
     * Builds the selected URI by appending the track id to the tracks content URI, so id 7 yields
     * that URI with /7 appended.
     */
    private void setSelectedTrack(TrackInfo trackInfo) {
        mDialogUri = ContentUris.withAppendedId(GPSTracking.Tracks.CONTENT_URI, trackInfo.trackId);
        mDialogCurrentName = trackInfo.name != null ? trackInfo.name : "";
    }

    /**
     * Snapshot of one track row, taken when a row is bound, long-pressed or queried for an upload.
     */
    private class TrackInfo {
        final int trackId;
        final String name;
        final long creationTime;
        final Integer competitorId;
        final String competitorSecret;

        TrackInfo(int trackId, String name, long creationTime, Integer competitorId, String competitorSecret) {
            this.trackId = trackId;
            this.name = name;
            this.creationTime = creationTime;
            this.competitorId = competitorId;
            this.competitorSecret = competitorSecret;
        }

        boolean hasUploadCredentials() {
            // Needs an id and a secret that is not blank, so id 12 with secret "  " gives false.
            return competitorId != null && competitorSecret != null && competitorSecret.trim().length() > 0;
        }

        String displayName() {
            // A null or blank name shows the default track name instead.
            if (name == null || name.trim().length() == 0) {
                return getString(R.string.default_track_name);
            }
            return name;
        }
    }

    /**
     * Binds track rows to the trackitem layout; rows are recycled, so bindView sets every field
     * each time.
     */
    private class TracksCursorAdapter extends CursorAdapter {
        private final LayoutInflater inflater;

        TracksCursorAdapter(Cursor cursor) {
            // Flags 0 means no auto-requery and no content observer, so the list changes only when
            // refreshTracksList swaps the cursor.
            super(TracksListActivity.this, cursor, 0);
            inflater = LayoutInflater.from(TracksListActivity.this);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(R.layout.trackitem, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Reads the row at the cursor's current position, which the adapter has already moved
            // to this item.
            final TrackInfo trackInfo = readTrackInfo(cursor);
            TextView idView = view.findViewById(R.id.listitem_id);
            TextView nameView = view.findViewById(R.id.listitem_name);
            DateView dateView = view.findViewById(R.id.listitem_from);
            TextView uploadStateView = view.findViewById(R.id.text_track_upload_state);
            ImageButton moreButton = view.findViewById(R.id.button_track_more);

            idView.setText(String.valueOf(trackInfo.trackId));
            nameView.setText(trackInfo.displayName());
            // DateView shows the creationtime millis as a date and time.
            dateView.setText(String.valueOf(trackInfo.creationTime));

            // The same credentials check decides whether upload appears in the menus and the
            // actions dialog.
            boolean canUpload = trackInfo.hasUploadCredentials();
            uploadStateView.setText(canUpload ?
                    R.string.tracks_list_upload_ready :
                    R.string.tracks_list_upload_unavailable);
            uploadStateView.setTextColor(ContextCompat.getColor(
                    TracksListActivity.this,
                    canUpload ? R.color.fieldOnline : R.color.fieldMuted));
            // A new listener is set on every bind so a recycled view opens actions for its current
            // row, not a previous one.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTrackActions(trackInfo);
                }
            });
        }
    }

    /**
     * Outcome of one upload: a success flag and the message shown to the user.
     */
    static class UploadTrackResult {
        private final boolean mIsOk;
        private final String mMessage;

        public UploadTrackResult(boolean isOk, String message) {
            mIsOk = isOk;
            mMessage = message;
        }

        public boolean isOk() {
            return mIsOk;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    /**
     * Uploads a prepared list of points to one URL in the background and records the outcome in
     * mResult.
     */
    static class UploadTrackTask extends TraceableAsyncTask<String, String, UploadTrackResult> {
        private static final String TAG = "UploadTrackTask";

        private final String mUploadUrl;
        private final List<LocationData> mPoints;
        private UploadTrackResult mResult;
        private final Resources mResources;

        public UploadTrackTask(String uploadUrl, List<LocationData> points, Resources resources) {
            // The superclass receives the progress text shown while the upload runs.
            super(resources, resources.getString(R.string.tracks_list_upload_process));

            mUploadUrl = uploadUrl;
            mPoints = points;
            mResources = resources;

            // Starts as success; the response processor and the check after the upload overwrite
            // it with a failure when needed.
            mResult = new UploadTrackResult(true,
                    mResources.getString(R.string.tracks_list_track_uploaded));
        }

        @Override
        protected UploadTrackResult doInBackground(String... params) {

            // processResponse returns true only when the trimmed first line is OK and the reply
            // has at least four lines, so OK followed by three more lines passes.
            boolean isUploadSuccessful = UploadUtil.uploadPoints(mPoints, mUploadUrl, new UploadUtil.IResponseProcessor() {
                public boolean processResponse(String response) {
                    boolean result = false;

                    // The reply is split on newlines and only the first line is compared with the
                    // status words.
                    String[] lines = response.split("\\n");
                    if (lines.length < 1) {
                        mResult = new UploadTrackResult(false,
                                mResources.getString(R.string.incorrect_server_response));
                    } else if ("DECLINE".equals(lines[0].trim())) {
                        mResult = new UploadTrackResult(false,
                                mResources.getString(R.string.tracks_list_event_closed_or_incorrect_id_or_password));
                    } else if ("OK".equals(lines[0].trim())) {
                        result = true;
                        if (lines.length < 4) {
                            mResult = new UploadTrackResult(false,
                                    mResources.getString(R.string.tracks_list_track_uploaded));
                            result = false;
                        }
                    }

                    return result;
                }
            });

            // A failure the processor left unexplained (network error, unknown reply) reports the
            // generic message; one it explained, such as "DECLINE", keeps its own.
            if (!isUploadSuccessful && mResult.isOk()) {
                mResult = new UploadTrackResult(false,
                        mResources.getString(R.string.tracks_list_track_upload_failed));
            }

            return mResult;
        }

        @Override
        protected String prepareProgressMessage(String... progress) {
            // Shows the first progress value, or an empty message if none is given.
            if (progress.length > 0) {
                return progress[0];
            }
            return "";
        }
    }
}
