/*
 * Status strings that an offline session moves through.
 */
package ru.galnovik.fractalapplication.data.offline

object OfflineSessionStatus {
    const val ACTIVE = "ACTIVE"
    const val STOPPED = "STOPPED"
    const val BOUND = "BOUND"
    const val UPLOADED = "UPLOADED"
}
