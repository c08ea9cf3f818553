/*
 * Holds app version data; every field defaults to empty or zero.
 */
package ru.galnovik.fractalapplication.domain.models

data class AppInfo(
    var appVersion: String = "",
    var appVersionCode: Int = 0,
    var downloadLink: String = "",
    var releaseNotes: List<String> = emptyList()
 )
