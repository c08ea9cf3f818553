package ru.galnovik.fractalapplication.app.services.beacon

import java.nio.ByteBuffer
import java.util.UUID

/**
 * An iBeacon advertisement: proximity UUID, major, minor and the calibrated tx power.
 */
class IBeacon(
    val proximityUuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
    val txPower: Int
) {
    companion object {
        /**
         * Finds the manufacturer specific structure (type 0xFF) that carries the iBeacon prefix
         * 0x02 0x15 after the company id; null when the record holds no iBeacon.
         */
        fun fromScanData(scanData: ByteArray, rssi: Int): IBeacon? {
            // From the 0xFF type byte to tx power the structure spans 26 bytes, so the last start
            // is size - 26; records shorter than 26 bytes give null.
            for (i in 0..scanData.size - 26) {
                if (scanData[i] == 0xFF.toByte() && scanData[i + 3] == 0x02.toByte() && scanData[i + 4] == 0x15.toByte()) {
                    val buffer = ByteBuffer.wrap(scanData, i + 5, 21)
                    val uuid = UUID(buffer.long, buffer.long)
                    val major = buffer.short.toInt() and 0xFFFF
                    val minor = buffer.short.toInt() and 0xFFFF
                    // Tx power is a signed byte: 0xC5 reads as -59.
                    return IBeacon(uuid.toString(), major, minor, rssi, buffer.get().toInt())
                }
            }
            return null
        }
    }
}
