/*
 * Device record tied to an event and a day, embedding DeviceInfo; only eventId and dayId must be
 * supplied.
 */
package ru.galnovik.fractalapplication.data.database.models

import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo

data class DeviceEntity(
    var id: Long = 0,
    var eventId: Long,
    var dayId: Long,
    var imaginaryId: String = "",

    var deviceInfo: DeviceInfo = DeviceInfo(),

    var createdDate: String = "",
    var lastActiveTime: String = "",
)
