/*
 * Backs the screen for editing the current participant's profile. It reads the participant and the
 * current event context from the local database. Requests go through the repository, and their
 * results are posted to two LiveEvent streams via updateData. Sending changes to the server and
 * saving them locally are separate calls, so a caller that wants both must invoke
 * updateParticipant and updateParticipantLocal itself.
 */
package ru.galnovik.fractalapplication.app.ui.changeProfileData

import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.participants.Participant
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.TeamsAndGroups

class ChangeUserDataViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
    val fractalRepository: FractalRepository
) : BaseViewModel() {

    /**
     * Receives the outcome of updateParticipant; as a LiveEvent, each result is delivered as a
     * one-off event.
     */
    var updateParticipantLiveData: LiveEvent<Resource<Participant>> = LiveEvent()
    var loadTeamsAndGroupsLiveData: LiveEvent<Resource<TeamsAndGroups>> = LiveEvent()
    /**
     * Looks up the participant whose id is stored as currentParticipantId in the user settings.
     */
    fun getParticipant(): ParticipantEntity {
        return databaseManager.getParticipantById(databaseManager.getUserSettings().currentParticipantId)
    }

    fun getTeamsAndGroups() {
        // Event and event day ids come from the same settings read and are sent as strings.
        val us = databaseManager.getUserSettings()
        updateData(
            loadTeamsAndGroupsLiveData,
            fractalRepository.getTeamsAndGroups(
                us.currentEventId.toString(),
                us.currentEventDayId.toString()
            )
        )
    }

    fun updateParticipant(participantEntity: ParticipantEntity){
        println("UPDATE")
        // Copies the entity into a Participant for the request, mapping startTime and finishTime
        // to controlStartTime and controlFinishTime; the local database is not changed here.
        updateData(
            updateParticipantLiveData,
            fractalRepository.updateParticipant(
                participantEntity.id.toString(),
                Participant(
                    id = participantEntity.id.toString(),
                    bib = participantEntity.bib,
                    name = participantEntity.name,
                    surname = participantEntity.surname,
                    patronymic = participantEntity.patronymic,
                    controlStartTime = participantEntity.startTime,
                    controlFinishTime = participantEntity.finishTime,
                    birthDate = participantEntity.birthDate,
                    phone = participantEntity.phone,
                    email = participantEntity.email,
                    reservePhone = participantEntity.reservePhone,
                    gender = participantEntity.gender,
                    category = participantEntity.category
                )
            )
        )
    }

    /**
     * Saves the edited entity to the local database only, with no network call.
     */
    fun updateParticipantLocal(participantEntity: ParticipantEntity){
        databaseManager.updateParticipant(participantEntity)
    }
}
