/*
 * Logs every network change through the file logger in the app's files directory, then forwards
 * the connection state to the listener in the companion object. The log entry is written before
 * the listener check, so changes are recorded even when nobody listens.
 */
package ru.galnovik.fractalapplication.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.galnovik.fractalapplication.app.utils.isNetworkConnected
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger

class NetworkStateBroadcastReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    companion object {
        var networkStateReceiverListener: NetworkStateReceiverListener? = null
    }

    private var mLogger: ILogger? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context or a files directory there is no log path, so the whole broadcast is
        // skipped, listener callback included.
        if (context == null || context.filesDir == null || context.filesDir?.absolutePath == null) return
        // The logger is fetched from Logger.getInstance on each broadcast, using the files path.
        mLogger = Logger.getInstance(context.filesDir.absolutePath)

        // The state comes from isNetworkConnected. The intent's contents are never read.
        val connected = isNetworkConnected(context)
        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Network state changed. Connected: $connected"
            ).toString()
        )
        if (networkStateReceiverListener != null) {
            simpleLog("Network state changed. connected: $connected")
            networkStateReceiverListener!!.onNetworkConnectionChanged(connected)
        }

    }


}
