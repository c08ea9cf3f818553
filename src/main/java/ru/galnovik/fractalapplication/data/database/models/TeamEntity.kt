/*
 * Holds a team's nullable id and a name that defaults to empty.
 */
package ru.galnovik.fractalapplication.data.database.models

data class TeamEntity(
    var id: String? = null,
    var name: String = "",
)
