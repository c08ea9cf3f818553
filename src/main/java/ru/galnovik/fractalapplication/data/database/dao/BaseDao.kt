package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    /**
     * Inserting returns the new row id; a row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun create(obj: T) : Long

    @Insert
    fun create(vararg obj: T)

    @Delete
    fun delete(obj: T)

    @Update
    fun update(obj: T)
}
