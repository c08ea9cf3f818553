/*
 * Holds a mutable list of battery levels that starts empty.
 */
package ru.galnovik.fractalapplication.data.database.models

import ru.galnovik.fractalapplication.domain.entities.devices.BatteryLevel

data class DeviceState (
    var batteryLevels: MutableList<BatteryLevel> = mutableListOf()
)
