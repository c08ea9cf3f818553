package ru.galnovik.fractalapplication.app.ui.main.home

import ru.galnovik.fractalapplication.app.utils.openBrowser

class HomeFragmentSetOnClickListeners32(private val fragment: HomeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns true to consume the long click. A detached fragment, with activity null, skips
        // opening the results link.
        fragment.activity?.let { openBrowser(it, fragment.viewModel.resultsUrl) }
        return true
    }
}
