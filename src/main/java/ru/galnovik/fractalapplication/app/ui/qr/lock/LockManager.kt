package ru.galnovik.fractalapplication.app.ui.qr.lock

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts and stops the lock-screen service. One instance per process; the Application of later
 * getInstance calls is ignored.
 */
class LockManager private constructor(private val application: Application) {

    companion object {
        private var instance: LockManager? = null

        @JvmStatic
        fun getInstance(application: Application): LockManager {
            // The Application of the first call is kept for the rest of the process.
            if (instance == null) {
                instance = LockManager(application)
            }
            return instance!!
        }
    }

    /**
     * Starting an already running service does nothing more.
     */
    fun startService() {
        // From API 26 this requires the service to call startForeground soon after starting;
        // LockScreenService does so in onCreate.
        ContextCompat.startForegroundService(application, Intent(application, LockScreenService::class.java))
    }

    fun stopService() {
        // Stopping runs LockScreenService.onDestroy, which unregisters the screen-off receiver.
        application.stopService(Intent(application, LockScreenService::class.java))
    }
}
