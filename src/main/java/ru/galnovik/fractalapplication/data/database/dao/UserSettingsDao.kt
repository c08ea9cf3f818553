/*
 * Reads user settings as the single row with id 0, read once, observed or checked for existence.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity

@Dao
interface UserSettingsDao : BaseDao<UserSettingsEntity> {
    @Query("SELECT * FROM UserSettings WHERE id == 0")
    fun getEntity(): UserSettingsEntity

    @Query("SELECT EXISTS(SELECT * FROM UserSettings WHERE id == 0)")
    fun isEntityExists(): Boolean

    @Query("SELECT * FROM UserSettings WHERE id == 0")
    fun getEntityAsLiveData(): LiveData<UserSettingsEntity>
}
