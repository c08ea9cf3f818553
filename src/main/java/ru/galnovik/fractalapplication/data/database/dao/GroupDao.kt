/*
 * Observes a participant's group by participantId and checks whether a group with a given id
 * exists.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.GroupEntity

@Dao
interface GroupDao : BaseDao<GroupEntity> {
    @Query("SELECT * FROM Groups WHERE participantId == :participantId")
    fun getGroup(participantId: Long) : LiveData<GroupEntity>

    @Query("SELECT EXISTS(SELECT * FROM Groups WHERE id == :groupId)")
    fun isEntityExists(groupId: Long) : Boolean
}
