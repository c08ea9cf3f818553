/*
 * Carries the same battery level list as DeviceState, plus an id that defaults to zero.
 */
package ru.galnovik.fractalapplication.data.database.models

import ru.galnovik.fractalapplication.domain.entities.devices.BatteryLevel

data class DeviceStateEntity (
    var id: Long = 0,
    var batteryLevels: MutableList<BatteryLevel> = mutableListOf()
)
