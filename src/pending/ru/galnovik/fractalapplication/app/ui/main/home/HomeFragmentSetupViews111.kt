package ru.galnovik.fractalapplication.app.ui.main.home

import ru.galnovik.fractalapplication.app.utils.ext.visibilityBasedOn
import ru.galnovik.fractalapplication.databinding.FragmentHomeBinding

/**
 * The event info button shows only when QR reading is available and tracking is on. If either is
 * false, the visibility helper decides how it is hidden.
 */
internal fun HomeFragment.updateEventInfoVisibility(binding: FragmentHomeBinding) {
    binding.btnEventInfo.visibilityBasedOn(
        settingsViewModel.isQrReadAvailable && mActivity.mMainServiceManager.trackingStatus
    )
}
