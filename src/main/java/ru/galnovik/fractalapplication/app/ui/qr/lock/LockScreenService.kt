/*
 * Foreground service that keeps a screen-off receiver registered for as long as it lives. onCreate
 * makes sure the notification channel exists on API 26 and later, then promotes the service with
 * an ongoing notification, and only then registers the receiver; onDestroy unregisters it. Every
 * ACTION_SCREEN_OFF broadcast starts LockScreenAppActivity in a new task. Binding is refused by
 * returning null.
 */
package ru.galnovik.fractalapplication.app.ui.qr.lock

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import ru.galnovik.fractalapplication.R

/**
 * Runs in the foreground while the QR lock screen is on: each time the screen goes off it opens
 * LockScreenAppActivity, so the QR scan is the first thing shown when the phone wakes.
 */
class LockScreenService : Service() {

    companion object {
        /**
         * The channel id links the channel created in onCreate to the notification builder;
         * NOTIFICATION_ID names the single foreground notification.
         */
        private const val NOTIFICATION_CHANNEL_ID = "lock_screen"
        private const val NOTIFICATION_ID = 909
    }

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service context
            // rather than from an activity.
            startActivity(
                Intent(context, LockScreenAppActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    getString(R.string.title_notification_channel_service_state),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        startForeground(
            NOTIFICATION_ID,
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.label_qr_locked))
                .setSmallIcon(R.drawable.ic_list_checked)
                .setOngoing(true)
                .build()
        )
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, which is why
        // registration happens here rather than in the manifest.
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onDestroy() {
        unregisterReceiver(screenOffReceiver)
        super.onDestroy()
    }
}
