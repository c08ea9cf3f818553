/*
 * Wraps a click handler so rapid repeated taps run it at most once per interval, timed on the
 * monotonic elapsed-realtime clock. setSafeOnClickListener installs it on a view with the default
 * interval.
 */
package ru.galnovik.fractalapplication.app.utils.ui

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var clickInterval: Long = 400,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    // Ignores clicks that arrive within clickInterval ms of the previous accepted one
    override fun onClick(v: View?) {
        // For example, with 400 ms, a click 300 ms after the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < clickInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        v?: throw IllegalStateException()
        onSafeClick(v)
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Uses the default 400 ms interval.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
