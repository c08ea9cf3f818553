package ru.galnovik.fractalapplication.app.ui.main.home

import ru.galnovik.fractalapplication.app.utils.openBrowser

class HomeFragmentSetOnClickListeners31(private val fragment: HomeFragment) : () -> Boolean {
    /**
     * Returning true marks the long click as consumed, so no plain click fires after it. When the
     * fragment is detached, activity is null and nothing opens.
     */
    override fun invoke(): Boolean {
        val url = fragment.viewModel.selfResult
        fragment.activity?.let { openBrowser(it, url) }
        return true
    }
}
