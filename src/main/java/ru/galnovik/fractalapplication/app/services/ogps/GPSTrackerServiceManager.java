package ru.galnovik.fractalapplication.app.services.ogps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import ru.ogpscenter.ogpstracker.service.IGPSTrackerServiceRemote;

/**
 * Helper code to connect to the {@link GPSTrackerService}.
 */
public class GPSTrackerServiceManager {

    private static final String TAG = "OGT.GPSLogServiceMng";
    private static final String REMOTE_EXCEPTION = "REMOTE_EXCEPTION";
    /**
     * Guards mBound, mServiceConnection and mGPSTrackerRemote. Every remote call runs under it, so
     * shutdown cannot null the remote in the middle of a call.
     */
    private final Object mStartLock = new Object();
    private ServiceConnection mServiceConnection;
    private boolean mBound = false;
    private Runnable mOnServiceConnected;
    private IGPSTrackerServiceRemote mGPSTrackerRemote;

    /**
     * Constructor.
     *
     * @param ctx the context to use for starting the service
     */
    public GPSTrackerServiceManager(final Context ctx) {
        //start immediately to make the service live even if every activity unbinds.
        final Intent serviceIntent = new Intent(ctx, GPSTrackerService.class);
        // Starting the service before any bind keeps it running after all clients unbind. A
        // failure here is only logged and shown as a toast; startup can still try to bind.
        try {
            ctx.startService(serviceIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(ctx, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return null or the last found track point
     */
    public Location getLastTrackPoint() {
        Location result = null;
        synchronized (mStartLock) {
            try {
                // mGPSTrackerRemote is only usable once onServiceConnected has set mBound, so
                // every remote call checks mBound first.
                if (mBound) {
                    result = mGPSTrackerRemote.getLastTrackPoint();
                } else {
                    Log.w(TAG, "getLastTrackPoint: Remote interface to logging service not found.");
                }
            } catch (final RemoteException e) {
                Log.e(TAG, "Could not get last track point from GPSLoggerService.", e);
            }
        }
        return result;
    }

    /**
     * @return the logging state or Constants.UNKNOWN on error.
     */
    public int getLoggingState() {
        // UNKNOWN is returned both when unbound and on RemoteException, so callers cannot tell
        // these cases apart.
        int result = Constants.UNKNOWN;

        synchronized (mStartLock) {
            try {
                if (mBound) {
                    result = mGPSTrackerRemote.loggingState();
                } else {
                    Log.w(TAG, "getLoggingState: Remote interface to logging service not found.");
                }
            } catch (final RemoteException e) {
                Log.e(TAG, "Could  not get GPSLoggerService state.", e);
            }
        }
        return result;
    }

    /**
     * @return the total number of uploaded points
     */
    public int getNumberOfUploadedPoints() {
        // When unbound or on error this returns 0, the same as a track with no uploaded points.
        int result = 0;

        synchronized (mStartLock) {
            try {
                if (mBound) {
                    result = mGPSTrackerRemote.getNumberOfUploadedPoints();
                } else {
                    Log.w(TAG, "getLoggingState: Remote interface to getNumberOfUploadedPoints service not found.");
                }
            } catch (final RemoteException e) {
                Log.e(TAG, "Could  not get number of uploaded points GPSLoggerService.", e);
            }
        }
        return result;
    }

    public long getLastTrackId() {
        // -1 means either not bound or a failed remote call.
        long result = -1;

        synchronized (mStartLock) {
            try {
                if (mBound) {
                    result = mGPSTrackerRemote.getLastTrackId();
                } else {
                    Log.w(TAG, "getLoggingState: Remote interface to lastTrackId service not found.");
                }
            } catch (final RemoteException e) {
                Log.e(TAG, "Could  not get last track id from GPSLoggerService.", e);
            }
        }
        return result;
    }

    /**
     * Starts GPS logging.
     *
     * @return the track id from the service or -1 if not connected or on error
     */
    public long startTracking() {
        synchronized (mStartLock) {
            if (mBound) {
                try {
                    return mGPSTrackerRemote.startTracking();
                } catch (final RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Could not start GPSLoggerService.", e);
                }
            }
            return -1;
        }
    }

    /**
     * Stops GPS logging.
     */
    public void stopTracking() {
        synchronized (mStartLock) {
            if (mBound) {
                try {
                    mGPSTrackerRemote.stopTracking();
                } catch (final RemoteException e) {
                    Log.e(REMOTE_EXCEPTION, "Could not stop GPSLoggerService.", e);
                }
            } else {
                Log.e(TAG, "No GPSLoggerRemote service connected to this manager");
            }
        }
    }

    /**
     * Connect to the service.
     *
     * @param ctx                 need a context (better if it is application context) for binding to the service
     * @param onServiceConnected  code to run as soon as service is bound
     */
    public void startup( final Context ctx, final Runnable onServiceConnected ) {
        Log.d(TAG, "connectToGPSLoggerService()");
        synchronized (mStartLock) {
            // A second call while a connection is open or pending is ignored, and its
            // onServiceConnected callback is never run; a disconnected one is reconnected by the system.
            if (mServiceConnection == null) {
                mOnServiceConnected = onServiceConnected;

                mServiceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(final ComponentName className, final IBinder service) {
                        synchronized (mStartLock) {
                            Log.d(TAG, "onServiceConnected() " + Thread.currentThread().getId());
                            mGPSTrackerRemote = IGPSTrackerServiceRemote.Stub.asInterface(service);

                            // A null connection means shutdown has already run, so mBound stays
                            // false and no calls go to a released binding.
                            if (mServiceConnection != null) {
                                mBound = true;
                            }
                        }
                        // Runs outside the lock and only once. It is cleared afterwards, so a
                        // later reconnect does not run it again.
                        if (mOnServiceConnected != null) {
                            mOnServiceConnected.run();
                            mOnServiceConnected = null;
                        }
                    }

                    @Override
                    public void onServiceDisconnected(final ComponentName className) {
                        synchronized (mStartLock) {
                            Log.d(TAG, "onServiceDisconnected() ThreadId=" + Thread.currentThread().getId());
                            // mServiceConnection is kept, so shutdown still unbinds, and a
                            // reconnect by the system sets mBound again.
                            mBound = false;
                        }
                    }
                };

                // BIND_AUTO_CREATE creates the service if needed. If this returns false, no
                // callback arrives and mBound stays false.
                final boolean result = ctx.bindService(new Intent(ctx, GPSTrackerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
                Log.d(TAG, "context.bindService returns " + result);
            } else {
                Log.w(TAG, "Attempting to connect whilst already connected");
            }
        }
    }

    /**
     * Disconnect from the service
     *
     * @param ctx the context to use - needs to be the same type of context as startup
     */
    public void shutdown(final Context ctx) {
        Log.d(TAG, "disconnectFromGPSLoggerService()");
        synchronized (mStartLock) {
            try {
                // Null before startup or after a previous shutdown, so repeated shutdown calls do
                // nothing.
                if (mServiceConnection != null) {
                    Log.d( TAG, "unbindService()" + mServiceConnection );
                    ctx.unbindService(mServiceConnection);
                    mGPSTrackerRemote = null;
                    mServiceConnection = null;
                    mBound = false;
                }
            } catch (final IllegalArgumentException e) {
                Log.w(TAG, "Failed to unbind a service, perhaps the service disappeared?", e);
            }
        }
    }
}
