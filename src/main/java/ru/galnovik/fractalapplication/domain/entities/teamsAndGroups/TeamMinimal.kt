/*
 * Unannotated team record with a bib; all fields have defaults.
 */
package ru.galnovik.fractalapplication.domain.entities.teamsAndGroups

data class TeamMinimal(
    var id: String? = null,
    var name: String = "",
    var bib: String = ""
)
