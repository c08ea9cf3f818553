package ru.galnovik.fractalapplication.app.ui.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentUploadAllInfo12(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(toast: String) {
        // Shows the toast on the main thread, since callers may invoke it from a background
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            fragment.showUploadToastOnce(toast)
        }
    }
}
