/*
 * Holds the type strings that Distance's Jackson mapping matches against the type field to choose
 * a subclass.
 */
package ru.galnovik.fractalapplication.domain.entities.distances

object Distances {

    const val DISTANCE_DIRECTIONAL = "directional"
    const val DISTANCE_SELECTIONAL = "selectional"
    const val DISTANCE_MIXED = "mixed"
}
