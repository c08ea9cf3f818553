/*
 * Maps the tracking status to a button label. While tracking, the button offers STOP; otherwise it
 * offers START.
 */
package ru.galnovik.fractalapplication.app.services

object TrackingButtonStatePolicy {
    fun resolve(serviceTracking: Boolean, hasActiveOfflineSession: Boolean): TrackingButtonState {
        // Uses the same rule as TrackingStatusPolicy, so label and status always agree for the
        // same inputs.
        return if (TrackingStatusPolicy.isTracking(serviceTracking, hasActiveOfflineSession)) {
            TrackingButtonState.STOP
        } else {
            TrackingButtonState.START
        }
    }
}
