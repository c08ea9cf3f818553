/*
 * Function object of type (PunchEntity) -> Unit that stores the constructor's newPunch and
 * notifies about it, rereading control-point settings from the database on each call. With an
 * existingPunch, the new punch is saved as a duplicate, and the single-punch notification appears
 * only when the existing one is more than 180 000 ms old by TimeManager time. Without one, it is
 * saved and notified, and the list notification is redrawn from distinct punches. Either way it is
 * appended to both caller lists and uploaded alone.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity

internal class PunchFilterAction(
    private val service: BeaconTrackingService,
    private val us: UserSettingsEntity,
    private val existingPunch: PunchEntity?,
    private val newPunch: PunchEntity,
    private val punches: MutableList<PunchEntity>,
    private val punchesToUpload: MutableList<PunchEntity>,
) : (PunchEntity) -> Unit {
    override fun invoke(it: PunchEntity) {
        val manager =service.mDatabaseManager
        val cpSettings =
            manager
                .getControlPointsSettings(
                    us.currentControlPointsSettingsId,
                )
        if (existingPunch != null) {
            // Notify again only if the previous punch is older than 3 min
            if (service.mTimeManager.time - existingPunch.time > 180000L) {
                service.showPunchNotification(newPunch, cpSettings)
            }

            // Set before createPunch so the stored row carries the duplicate mark.
            newPunch.isDuplicatePunch = true
            manager.createPunch(newPunch)
        } else {
            manager.createPunch(newPunch)
            service.showPunchNotification(newPunch, cpSettings)
            service.showPunchListNotification(
                service.mDatabaseManager.getDistinctPunchesByDeviceId(us.currentDeviceId),
                cpSettings,
            )
        }

        println("filtered.")

        punches.add(newPunch)
        punchesToUpload.add(newPunch)
        service.uploadPunches(listOf(newPunch))
    }
}
