/*
 * Declares the app's settings store: reader punch-time data, user settings, and the OGPS live URL
 * and competitor credentials, each as a getter and setter pair. The stored key names sit in
 * Preferences. getInstance hands out one shared object, so every caller reads and writes the same
 * store.
 */
package ru.galnovik.fractalapplication.data.settings

import android.content.Context

import java.util.HashMap

import kotlin.jvm.JvmStatic

import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.settings.entities.UserSettings

interface SettingsRepository {
    object Preferences {
        const val PUNCHES_HASH_MAP = "pref_punches_hash_map"
        const val MIN_PUNCH_TIME = "pref_min_punch_time"
        const val USER_SETTINGS = "pref_user_settings"
        const val OGPS_LIVE_URL = "ogps_live_url"
    }

    companion object {
        /**
         * Holds the shared object once created; it stays null until the first getInstance call.
         */
        private var instance: SettingsRepository? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsRepository {
            // Only the first call builds the DataStoreSettingsRepository. Later calls return that
            // object and ignore the context they pass.
            if (instance == null) {
                instance = DataStoreSettingsRepository(context)
            }

            return instance!!
        }
    }

    fun getOGPSLiveUrl(): String
    fun setOGPSLiveUrl(url: String)
    fun getReaderHashMap(): HashMap<PunchEntity, Long>
    fun setReaderHashMap(map: HashMap<PunchEntity, Long>)
    @Throws(InterruptedException::class)
    fun getReaderMinPunchTimeInSeconds(): Int
    @Throws(InterruptedException::class)
    fun setReaderMinPunchTimeInSeconds(seconds: Int)
    fun getUserSettings(): UserSettings
    fun setUserSettings(entity: UserSettings)
    fun getOGPSCompetitorId(): String
    fun setOGPSCompetitorId(id: String)
    fun getOGPSCompetitorSecret(): String
    fun setOGPSCompetitorSecret(secret: String)

}
