/*
 * Tracking counts as active when a service tracks or an offline session is active; either alone is
 * enough.
 */
package ru.galnovik.fractalapplication.app.services

object TrackingStatusPolicy {
    fun isTracking(serviceTracking: Boolean, hasActiveOfflineSession: Boolean): Boolean {
        return serviceTracking || hasActiveOfflineSession
    }
}
