/*
 * Holds the loaded flag and the joined track list for the GPS tracks screen; toBundle writes an
 * empty Bundle and fromBundle returns a copy of this state.
 */
package ru.galnovik.fractalapplication.app.viewmodels

import android.os.Bundle
import androidx.core.os.bundleOf

data class GpsTracksViewState(
    val isLoadedGpsTracks: Boolean = false,
    val gpsTracks: List<GpsTracksViewModel.GpsTrackResult> = listOf(),
) : VMState {
    override fun toBundle(): Bundle {
        return bundleOf()
    }

    override fun fromBundle(bundle: Bundle): VMState {
        val stateMap = bundle.keySet().associateWith { key -> bundle.get(key) }
        return copy()
    }
}
