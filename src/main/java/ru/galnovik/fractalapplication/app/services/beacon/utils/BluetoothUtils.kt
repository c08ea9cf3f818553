/*
 * Reports whether the default Bluetooth adapter is on, giving false when there is no adapter or
 * reading it throws.
 */
package ru.galnovik.fractalapplication.app.services.beacon.utils

import android.bluetooth.BluetoothAdapter

fun isBluetoothEnabled(): Boolean {
    var result = false
    try {
        result = BluetoothAdapter.getDefaultAdapter().isEnabled
    } catch (ex: Exception) {
    }
    return result
}
