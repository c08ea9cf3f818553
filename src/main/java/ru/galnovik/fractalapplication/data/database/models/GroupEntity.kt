/*
 * Room table of groups, each with an optional participant id, a name, a description, and start and
 * finish times stored as plain strings.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "groups")
data class GroupEntity(
    @PrimaryKey @NonNull var id: Long? = null,
    @ColumnInfo(name = "participantId") var participantId: Long? = null,
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "startTime") var startTime: String = "",
    @ColumnInfo(name = "finishTime") var finishTime: String = "",
    @ColumnInfo(name = "description") var description: String ="",
)
