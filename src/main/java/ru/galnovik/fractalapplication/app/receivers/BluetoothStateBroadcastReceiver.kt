/*
 * Turns Bluetooth adapter state-change broadcasts into on/off callbacks for a single listener in
 * the companion object. The listener is read again on each broadcast, so replacing it takes effect
 * at once.
 */
package ru.galnovik.fractalapplication.app.receivers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BluetoothStateBroadcastReceiver: BroadcastReceiver() {

    companion object {
        var bluetoothStateReceiverListener: BluetoothStateReceiverListener? = null
    }


    override fun onReceive(context: Context?, intent: Intent?) {

        val action = intent?.action
        // Kotlin's nullable equals is false when the action is null, so a null intent or action
        // does nothing.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // ERROR is the default when the extra is missing. It matches no branch, so no callback
            // fires.
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            when(state){
                BluetoothAdapter.STATE_OFF -> {
                    bluetoothStateReceiverListener?.onBluetoothStateChanged(false)
                }
                // Transitional states are ignored, so the listener only hears the settled OFF and
                // ON states.
                BluetoothAdapter.STATE_TURNING_OFF -> {

                }
                BluetoothAdapter.STATE_ON -> {
                    bluetoothStateReceiverListener?.onBluetoothStateChanged(true)
                }
                BluetoothAdapter.STATE_TURNING_ON -> {

                }
            }
        }


    }
    
    /**
     * Receives false for STATE_OFF and true for STATE_ON.
     */
    interface BluetoothStateReceiverListener {
        fun onBluetoothStateChanged(isEnabled: Boolean)
    }


}
