package ru.galnovik.fractalapplication.app.ui.main.home

import androidx.navigation.fragment.findNavController
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.utils.navigateSafe

class HomeFragmentSetOnClickListeners45(private val fragment: HomeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // Navigates to offline sessions through navigateSafe and returns true so the long click
        // counts as handled.
        fragment.findNavController()
            .navigateSafe(R.id.action_homeFragment_to_offlineSessionsFragment)
        return true
    }
}
