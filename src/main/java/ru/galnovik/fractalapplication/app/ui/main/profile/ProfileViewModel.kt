/*
 * Gives the profile screen a stored participant by id and refreshes the current participant from
 * the remote repository. loadProfile takes the current participant id from the user settings and
 * fetches that participant in a coroutine. It then attaches a fresh observer to
 * participantLiveData and posts the result to it. On success the observer merges the remote fields
 * into the stored participant and saves it.
 */
package ru.galnovik.fractalapplication.app.ui.main.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.participants.Participant

class ProfileViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
    val repository: FractalRepository
) : BaseViewModel() {

    val eventDaysLiveData: LiveEvent<Resource<List<EventDay>>> = LiveEvent()
    val participantLiveData: LiveEvent<Resource<Participant>> = LiveEvent()
    /**
     * Holds the merge observer of the latest load so the next load can detach it; because it is
     * registered with observeForever, nothing else removes it.
     */
    private var mergeObserver: Observer<Resource<Participant>>? = null

    fun getParticipantInfo(participantId: Long): LiveData<ParticipantEntity> {
        return databaseManager.getParticipantByIdAsLiveData(participantId)
    }

    fun loadProfile() {
        val currentParticipantId = databaseManager.getUserSettings().currentParticipantId

        // This object is read once, before the request, and the observer later changes and saves
        // this same snapshot.
        val localParticipant = databaseManager.getParticipantById(currentParticipantId)

        // An id of -1 makes the method do nothing more.
        if (currentParticipantId != -1L) {
            compositeJob.add(
                viewModelCoroutineScope.launch {
                    val participant = repository.getParticipant(
                        currentParticipantId.toString()
                    )

                    // On a successful remote load, merge the remote fields into the stored participant.
                    // The observer of an earlier load goes, so only this load's participant is written.
                    mergeObserver?.let { participantLiveData.removeObserver(it) }
                    mergeObserver = Observer<Resource<Participant>> {
                        if (it.status == Resource.Status.SUCCESS) {
                            val data = it.data
                            // With no stored participant, both the merge and the write are
                            // skipped.
                            localParticipant?.apply {
                                // Fields absent from the remote data keep their stored values.
                                bib = data?.bib ?: this.bib
                                name = data?.name ?: this.name
                                surname = data?.surname ?: this.surname
                                birthDate = data?.birthDate ?: this.birthDate
                            }
                            localParticipant?.let { updatedParticipant ->
                                updatedParticipant.apply {
                                    databaseManager.updateParticipant(updatedParticipant)
                                }
                            }
                        }
                    }.also { participantLiveData.observeForever(it) }
                    // The observer registered just above receives this posted result, since it is
                    // attached before the post.
                    participantLiveData.updateData(participant)
                },
                "load_profile"
            )
        }
    }
}
