package ru.galnovik.fractalapplication.app.ui.main.home

import androidx.navigation.fragment.findNavController
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.utils.navigateSafe

class HomeFragmentSetOnClickListeners43(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        // Uses navigateSafe instead of a plain navigate call, so a repeated tap after the
        // destination changed is not sent straight to the controller.
        fragment.findNavController().navigateSafe(R.id.action_homeFragment_to_uploadGpsTracksFragment)
    }
}
