/*
 * Callback that UIUpdateBroadcastReceiver invokes once for each broadcast it receives.
 */
package ru.galnovik.fractalapplication.app.receivers

interface UIUpdateBroadcastReceiverListener {
    fun onReceiveUpdates()
}
