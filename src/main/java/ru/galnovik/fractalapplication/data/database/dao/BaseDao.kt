/*
 * Generic Room insert, delete and update operations inherited by every DAO here, each bound to its
 * own entity type.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface BaseDao<T> {
    @Insert
    fun create(obj: T) : Long

    @Insert
    fun create(vararg obj: T)

    @Delete
    fun delete(obj: T)

    @Update
    fun update(obj: T)
}
