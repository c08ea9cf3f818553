package ru.galnovik.fractalapplication.app.ui.main.home

import ru.galnovik.fractalapplication.app.utils.openBrowser

class HomeFragmentSetOnClickListeners33(private val fragment: HomeFragment) : () -> Boolean {
    /**
     * Returning true consumes the long click. Opening the browser is skipped when the fragment has
     * no activity.
     */
    override fun invoke(): Boolean {
        val url = fragment.viewModel.oGPSLiveUrl
        fragment.activity?.let { openBrowser(it, url) }
        return true
    }
}
