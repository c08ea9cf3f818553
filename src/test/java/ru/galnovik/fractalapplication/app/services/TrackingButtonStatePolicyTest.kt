/*
 * Checks how TrackingButtonStatePolicy.resolve maps its two flags. The button offers START only
 * when both flags are false, and STOP when either one is true.
 */
package ru.galnovik.fractalapplication.app.services

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingButtonStatePolicyTest {
    @Test
    fun buttonOffersStopWhileServiceOrOfflineSessionTracks() {
        // Only the both-false case gives START. Each of the two true cases below gives STOP on its
        // own.
        assertEquals(TrackingButtonState.START, TrackingButtonStatePolicy.resolve(false, false))
        assertEquals(TrackingButtonState.STOP, TrackingButtonStatePolicy.resolve(true, false))
        assertEquals(TrackingButtonState.STOP, TrackingButtonStatePolicy.resolve(false, true))
    }
}
