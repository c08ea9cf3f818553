/*
 * Turns punch records into scores and ControlPoint data. A punch matches a configured control
 * point only when uuid, major and minor are all equal, and an unmatched punch falls back to a
 * value built from its minor.
 */
package ru.galnovik.fractalapplication.data.utils

import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPoint
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointGeneralSettings

fun getScoreFromPunch(punchEntity: PunchEntity): Int {
    // Integer division truncates, so minor 57 gives 5 and any minor below 10 gives 0.
    return punchEntity.minor / 10
}

fun getScoreFromPunchList(list: List<PunchEntity>, cpSettings: ControlPointsSettingsEntity): Int {
    var score = 0
    if (list.isEmpty()) return score

    // Duplicate punches are dropped so each control point visit counts once.
    val newList = list.filter {
        !it.isDuplicatePunch
    }

    for (punch in newList) {
        val settings = cpSettings.allowedControlPoints.firstOrNull {
            it.settings.uuid == punch.uuid &&
                    it.settings.major == punch.major &&
                    punch.minor == it.settings.minor
        }
        // Only the first matching control point's price is added, and a punch with no match adds
        // 0, so this total uses configured prices, not getScoreFromPunch.
        score += settings?.price ?: 0
    }

    return score
}

fun associatePunchToSettings(
    punchEntity: PunchEntity,
    controlPointsSettingsEntity: ControlPointsSettingsEntity
): ControlPoint? {
    // Uses the same uuid, major and minor match as the score sum and returns null when no allowed
    // control point fits.
    return controlPointsSettingsEntity.allowedControlPoints.firstOrNull {
        it.settings.uuid == punchEntity.uuid &&
                it.settings.major == punchEntity.major &&
                punchEntity.minor == it.settings.minor
    }
}

/**
 * Fallback for an unmatched punch, named after its minor and priced by getScoreFromPunch.
 */
fun getDefaultPunchData(punchEntity: PunchEntity): ControlPoint =
    ControlPoint(
        punchEntity.minor.toString(),
        punchEntity.minor,
        "",
        punchEntity.location,
        price = getScoreFromPunch(punchEntity),
        settings = ControlPointGeneralSettings().apply {
            minor = punchEntity.minor
        },
        qrHash = null
    )
