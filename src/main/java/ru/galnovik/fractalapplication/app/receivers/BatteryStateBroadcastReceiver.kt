/*
 * Reads the battery level and plug type from each battery broadcast and passes them to the one
 * listener kept in the companion object. Nothing is reported until that listener is set.
 */
package ru.galnovik.fractalapplication.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatteryStateBroadcastReceiver : BroadcastReceiver() {

    interface BatteryStateReceiverListener {
        fun onBatteryStateChanged(batteryLevel: Int, isPowerConnected: Boolean)
    }

    companion object {
        var batteryStateReceiverListener: BatteryStateReceiverListener? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {


        // A null intent gives 0, but an intent without the extra gives -1. The level is passed raw
        // and is not divided by the scale.
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: 0

        val scale: Int = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val plugged: Int = intent!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Only AC and USB count as charging. Any other plug value, including -1 for a missing
        // extra, gives false.
        val isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                plugged == BatteryManager.BATTERY_PLUGGED_USB
        batteryStateReceiverListener?.onBatteryStateChanged(level, isCharging)


    }


}
