package ru.galnovik.fractalapplication.app.services.beacon.utils

import android.bluetooth.le.ScanFilter
import java.nio.ByteBuffer
import ru.galnovik.fractalapplication.app.services.beacon.BeaconScanningManager

private const val APPLE_COMPANY_ID = 0x004C

/**
 * Matches the iBeacon manufacturer data of one beacon: prefix 0x02 0x15, UUID, major and minor;
 * the tx power byte is masked out.
 */
fun getScanFilter(beacon: BeaconScanningManager.Beacon): ScanFilter {
    // 2 prefix + 16 UUID + 2 major + 2 minor + 1 tx power = 23 bytes, big-endian as in the
    // advertisement; the tx power byte stays 0.
    val data = ByteBuffer.allocate(23)
        .put(0x02).put(0x15)
        .putLong(beacon.uuid.mostSignificantBits)
        .putLong(beacon.uuid.leastSignificantBits)
        .putShort(beacon.major.toShort())
        .putShort(beacon.minor.toShort())
        .array()
    // Only the first 22 bytes must match.
    val mask = ByteArray(23) { if (it < 22) 0xFF.toByte() else 0 }
    return ScanFilter.Builder()
        .setManufacturerData(APPLE_COMPANY_ID, data, mask)
        .build()
}
