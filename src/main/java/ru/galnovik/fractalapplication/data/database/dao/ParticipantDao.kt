/*
 * Room access to the Participants table: one participant by id, read once or observed, a second
 * insert returning the new row id, and an existence check.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity

@Dao
interface ParticipantDao : BaseDao<ParticipantEntity> {
    @Query("SELECT * FROM Participants WHERE id == :participantId")
    fun getParticipantById(participantId: Long): ParticipantEntity

    @Query("SELECT * FROM Participants WHERE id == :participantId")
    fun getParticipantByIdAsLiveData(participantId: Long): LiveData<ParticipantEntity>

    @Insert
    fun createParticipant(participantEntity: ParticipantEntity) : Long

    /**
     * Returns true when a Participants row has this id, without loading it.
     */
    @Query("SELECT EXISTS(SELECT * FROM Participants WHERE id == :participantId)")
    fun participantExists(participantId: Long): Boolean
}
