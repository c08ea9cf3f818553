/*
 * String constants for the two offline tracking modes.
 */
package ru.galnovik.fractalapplication.data.offline

object OfflineTrackingMode {
    const val GPS_ONLY = "GPS_ONLY"
    const val GPS_AND_BLE = "GPS_AND_BLE"
}
