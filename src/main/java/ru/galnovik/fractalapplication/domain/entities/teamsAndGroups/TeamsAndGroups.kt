/*
 * Bundles the minimal team and group lists; both are read-only and required.
 */
package ru.galnovik.fractalapplication.domain.entities.teamsAndGroups

data class TeamsAndGroups(
    val teams: List<TeamMinimal>,
    val groups: List<GroupMinimal>
)
