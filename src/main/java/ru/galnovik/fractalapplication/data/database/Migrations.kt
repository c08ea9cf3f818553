/*
 * Defines Room migrations as raw SQL; the first two swallow any exception, so a failing statement
 * quietly ends that migration and skips the statements after it.
 */
package ru.galnovik.fractalapplication.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // The default 0 lets existing Device rows satisfy NOT NULL.
            database.execSQL("ALTER TABLE Device ADD COLUMN penalty INTEGER NOT NULL DEFAULT 0")
        } catch (_: Exception) {

        }
    }
}


val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Renames each older table to its Entity-suffixed name; if one rename throws, the
            // later ones are skipped.
            database.execSQL("ALTER TABLE Device RENAME TO DeviceEntity;")
            database.execSQL("ALTER TABLE ControlPoint RENAME TO ControlPointEntity;")
            database.execSQL("ALTER TABLE Event RENAME TO EventEntity;")
            database.execSQL("ALTER TABLE GpsPoint RENAME TO GpsPointEntity;")
            database.execSQL("ALTER TABLE GroupDto RENAME TO GroupEntity;")
            database.execSQL("ALTER TABLE Participant RENAME TO ParticipantEntity;")
            database.execSQL("ALTER TABLE Punch RENAME TO PunchEntity;")
            database.execSQL("ALTER TABLE UserSettings RENAME TO UserSettingsEntity;")
        } catch (_: Exception) {

        }
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // This migration has no try, so SQL errors propagate; existing GPS points get 0 in all
        // three new columns.
        database.execSQL("ALTER TABLE GpsPointEntity ADD COLUMN isUploaded INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GpsPointEntity ADD COLUMN uploadAttemptCount INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE GpsPointEntity ADD COLUMN lastUploadAttemptAt INTEGER NOT NULL DEFAULT 0")
    }

}
