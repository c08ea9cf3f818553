/*
 * Declares the app's Room database with sixteen entity tables at schema version 16, six
 * Gson-backed type converters and one abstract accessor per DAO. A synchronized companion method
 * builds one shared instance on first use from the application context and returns that instance
 * on every later call. Only the 15-to-16 migration is registered, so any other upgrade path falls
 * back to Room dropping and recreating the tables.
 */
package ru.galnovik.fractalapplication.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.galnovik.fractalapplication.data.database.converters.BatteryListConverter
import ru.galnovik.fractalapplication.data.database.converters.ControlPointsConverter
import ru.galnovik.fractalapplication.data.database.converters.DeviceInfoConverter
import ru.galnovik.fractalapplication.data.database.converters.DeviceStateConverter
import ru.galnovik.fractalapplication.data.database.converters.ListConverter
import ru.galnovik.fractalapplication.data.database.converters.LocationConverter
import ru.galnovik.fractalapplication.data.database.dao.ControlPointsDao
import ru.galnovik.fractalapplication.data.database.dao.ControlPointsSettingsDao
import ru.galnovik.fractalapplication.data.database.dao.DeviceDao
import ru.galnovik.fractalapplication.data.database.dao.EventDao
import ru.galnovik.fractalapplication.data.database.dao.EventDaysDao
import ru.galnovik.fractalapplication.data.database.dao.GpsSettingsDao
import ru.galnovik.fractalapplication.data.database.dao.GpsTrackingDao
import ru.galnovik.fractalapplication.data.database.dao.GroupDao
import ru.galnovik.fractalapplication.data.database.dao.LogsDao
import ru.galnovik.fractalapplication.data.database.dao.OGPSEventDao
import ru.galnovik.fractalapplication.data.database.dao.OfflineSessionDao
import ru.galnovik.fractalapplication.data.database.dao.ParticipantDao
import ru.galnovik.fractalapplication.data.database.dao.PunchAlgorithmDao
import ru.galnovik.fractalapplication.data.database.dao.PunchDao
import ru.galnovik.fractalapplication.data.database.dao.RawBeaconDao
import ru.galnovik.fractalapplication.data.database.dao.UserSettingsDao
import ru.galnovik.fractalapplication.data.database.models.*

@Database(
    entities = [DeviceEntity::class,
        ControlPointEntity::class,
        EventEntity::class,
        GpsPointEntity::class,
        GroupEntity::class,
        ParticipantEntity::class,
        PunchEntity::class,
        UserSettingsEntity::class,
        PunchAlgorithmEntity::class,
        ControlPointsSettingsEntity::class,
        EventDayEntity::class,
        RawBeaconEntity::class,
        OfflineSessionEntity::class,
        GpsSettingsEntity::class,
        OGPSCenterEventEntity::class,
        LogsEntity::class],
    version = 16
)
/**
 * Declared at database level, these converters apply to matching field types in every entity and
 * DAO query, and each one stores its object as JSON text in a single column.
 */
@TypeConverters(DeviceStateConverter::class, LocationConverter::class, BatteryListConverter::class, ListConverter::class, DeviceInfoConverter::class, ControlPointsConverter::class)
abstract class FractalDatabase : RoomDatabase() {

    // Room generates the bodies of these accessors, so DAOs come from a built database instance
    // rather than being constructed directly.
    abstract fun deviceDao(): DeviceDao
    abstract fun groupDao(): GroupDao
    abstract fun eventInterface(): EventDao
    abstract fun gpsInterface(): GpsTrackingDao
    abstract fun participantInterface(): ParticipantDao
    abstract fun punchInterface(): PunchDao
    abstract fun controlPointsInterface(): ControlPointsDao
    abstract fun userSettingsDao(): UserSettingsDao
    abstract fun punchAlgorithmInterface(): PunchAlgorithmDao
    abstract fun controlPointsSettingsInterface(): ControlPointsSettingsDao
    abstract fun eventDaysInterface(): EventDaysDao
    abstract fun rawBeaconInterface(): RawBeaconDao
    abstract fun offlineSessionInterface(): OfflineSessionDao
    abstract fun gpsSettingsInterface(): GpsSettingsDao
    abstract fun ogpsEventDao(): OGPSEventDao
    abstract fun logsInterface(): LogsDao

    companion object {
        /**
         * Cached singleton, touched only inside the synchronized getInstance, and that lock is
         * what makes its write visible to other threads.
         */
        private var INSTANCE: FractalDatabase? = null

        /**
         * Concurrent first calls cannot build two databases; once one is built, the context
         * argument is ignored and the cached instance is returned.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FractalDatabase {
            if (INSTANCE == null) {
                // The application context keeps the singleton from holding an Activity. With
                // fallbackToDestructiveMigration, opening a file stored at any version other than
                // 15 or 16 drops all tables and their data.
                INSTANCE = Room.databaseBuilder<FractalDatabase>(
                    context.applicationContext,
                    FractalDatabase::class.java, "fractal-database"
                ).addMigrations(MIGRATION_15_16).fallbackToDestructiveMigration().build()
            }
            return INSTANCE!!
        }
    }
}
