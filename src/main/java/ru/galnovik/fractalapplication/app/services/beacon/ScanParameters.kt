/*
 * Groups a beacon UUID with its major and minor numbers as one value.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import java.util.UUID

data class ScanParameters(
    val uuid: UUID,
    val major: Int,
    val minor: Int
)
