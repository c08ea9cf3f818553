/*
 * Forwards every broadcast it receives to the listener given at construction, whatever its action
 * or extras.
 */
package ru.galnovik.fractalapplication.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UIUpdateBroadcastReceiver(private val listener: UIUpdateBroadcastReceiverListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        listener.onReceiveUpdates()
    }

}
