/*
 * Keeps a clock equal to system UTC milliseconds plus a correction. Construction starts an SNTP
 * query whose result goes to the listener.
 */
package ru.galnovik.fractalapplication.app.services.time

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimeManager(private val listener: SNTPClient.Listener) {

    private var mDeltaTime: Long = 0

    init {
        getNtpTime()
    }

    val time: Long
        get() = mDeltaTime + getSystemUTCTime()

    fun getNtpTime() {
        val timeZone = TimeZone.getTimeZone("UTC")
        SNTPClient.getDate(timeZone, listener)
    }

    private fun getSystemUTCTime(): Long = DateTime.now(DateTimeZone.UTC).millis

    fun setDelta(timeDelta: Long) {
        // Each call adds to the existing correction instead of replacing it: deltas of 200 and -50
        // give 150 ms.
        this.mDeltaTime += timeDelta
    }

    companion object {
        private var instance: TimeManager? = null
        /**
         * Only the first call's listener is used; later calls return that instance.
         */
        fun getInstance(listener: SNTPClient.Listener): TimeManager {
            if (instance == null) {
                instance = TimeManager(listener)
            }
            return instance!!
        }
    }
}
