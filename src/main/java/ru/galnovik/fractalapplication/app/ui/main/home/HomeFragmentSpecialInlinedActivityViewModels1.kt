package ru.galnovik.fractalapplication.app.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeFragmentSpecialInlinedActivityViewModels1(val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Uses the activity's store, so every fragment in that activity shares one ViewModel instance.
     * It throws if the fragment is detached.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().getViewModelStore()
    }
}
