/*
 * Names a punch algorithm by a string id, with analyzeDelay defaulting to 0.
 */
package ru.galnovik.fractalapplication.data.database.models

data class PunchAlgorithmEntity(
    var id: String = "",
    var name: String = "",
    var analyzeDelay: Long = 0)
