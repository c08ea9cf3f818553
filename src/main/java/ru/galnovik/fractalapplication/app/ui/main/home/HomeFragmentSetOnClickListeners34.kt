package ru.galnovik.fractalapplication.app.ui.main.home

object HomeFragmentSetOnClickListeners34 : () -> Boolean {
    /**
     * Consumes the long click and does nothing else, so no default handling runs.
     */
    override fun invoke(): Boolean {
        return true
    }
}
