package ru.galnovik.fractalapplication.app.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeFragmentSpecialInlinedActivityViewModels2(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Uses the activity's default factory to match the activity-scoped store. It throws when the
     * fragment is not attached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().getDefaultViewModelProviderFactory()
    }
}
