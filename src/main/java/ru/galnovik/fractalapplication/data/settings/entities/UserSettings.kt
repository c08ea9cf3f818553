/*
 * Holds the current competitor's id and secret and QR options. qrLockScreenEnabled defaults to
 * true only when Build.MODEL contains "S40".
 */
package ru.galnovik.fractalapplication.data.settings.entities

import android.os.Build

data class UserSettings(
        var currentCompetitorId: String = "",
        var currentCompetitorSecret: String = "",
        var qrSettings: QrSettings = QrSettings()
) {
    data class QrSettings(
            var qrReadEnabled: Boolean = false,
            var qrLockScreenEnabled: Boolean = Build.MODEL.contains("S40")
    )
}
