/*
 * Plain group record with no annotations; all fields default, id to null.
 */
package ru.galnovik.fractalapplication.domain.entities.teamsAndGroups

data class GroupMinimal(
    var id: String? = null,
    var name: String = "",
    var value: String = "",
    var startTime: String = ""
)
