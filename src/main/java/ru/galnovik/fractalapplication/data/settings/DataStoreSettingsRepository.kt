/*
 * Keeps the app's settings in one Preferences DataStore and offers them through plain blocking
 * getters and setters. Each method wraps a suspending DataStore read (the first snapshot of data)
 * or an edit in runBlocking, so callers get values directly but wait on disk I/O. Simple values
 * use typed keys. The punch map and UserSettings are turned into JSON strings by one shared Gson
 * instance. Competitor id and secret live inside the UserSettings JSON, so their setters read the
 * whole object, change one field and write it all back.
 */
package ru.galnovik.fractalapplication.data.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.settings.entities.UserSettings

class DataStoreSettingsRepository(private val context: Context) : SettingsRepository {

    /**
     * Every key below is read from and written to this one DataStore file.
     */
    private val Context.dataStore by preferencesDataStore(name = "preferences_main")
    // Map keys that are objects (the punch map's) are written as JSON, so they can be read back
    private val gson = GsonBuilder().enableComplexMapKeySerialization().create()

    private val readerMinPunchTime = intPreferencesKey(SettingsRepository.Preferences.MIN_PUNCH_TIME)
    private val readerHash = stringPreferencesKey(SettingsRepository.Preferences.PUNCHES_HASH_MAP)
    private val userSettings = stringPreferencesKey(SettingsRepository.Preferences.USER_SETTINGS)
    private val ogpsLiveUrl = stringPreferencesKey(SettingsRepository.Preferences.OGPS_LIVE_URL)

    // MINIMUM READER INTERVAL TIME

    override fun getReaderMinPunchTimeInSeconds(): Int {
        return runBlocking {
            // A value of 300 is returned until a minimum time has been stored.
            context.dataStore.data.first()[readerMinPunchTime] ?: 300
        }
    }
    override fun setReaderMinPunchTimeInSeconds(seconds:Int) {
        runBlocking {
            context.dataStore.edit { prefs -> prefs[readerMinPunchTime] = seconds }
        }
    }


    // HASHMAP

    override fun getReaderHashMap(): HashMap<PunchEntity,Long>{
        try {
            val hashInString: String = runBlocking {
                context.dataStore.data.first()[readerHash]?:""
            }

            // An empty string makes Gson return null, so wrapper.myMap throws and the catch below
            // returns an empty map; malformed JSON lands there too.
            val wrapper = gson.fromJson(hashInString, MapWrapper::class.java)


            // Gson can leave myMap null when the JSON has no such field, so an empty map is
            // returned in that case.
            return if (wrapper.myMap != null) {
                wrapper.myMap!!
            } else {
                HashMap()
            }
        }
        catch (ex: Exception) {
            return HashMap()
        }
    }
    override fun setReaderHashMap(map: HashMap<PunchEntity,Long>){
        val wrapper = MapWrapper()

        try {
            wrapper.myMap = map
            val json = gson.toJson(wrapper)
            // If serialization throws, the stack trace is printed, nothing is written and the
            // previously stored map stays.
            runBlocking { context.dataStore.edit { prefs -> prefs[readerHash] = json }}
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }



    // USER SETTINGS
    override fun getUserSettings(): UserSettings {
        return runBlocking {
            val string = context.dataStore.data.first()[userSettings]
            // A missing or blank value gives a default-constructed UserSettings instead of
            // parsing.
            if (string.isNullOrBlank().not()) gson.fromJson(string,UserSettings::class.java) else UserSettings()
        }
    }
    override fun setUserSettings(entity: UserSettings) {
        runBlocking {
            context.dataStore.edit { prefs -> prefs[userSettings] = gson.toJson(entity) }
        }
    }

    override fun setOGPSCompetitorId(id: String) {
        return runBlocking {
            // getUserSettings reads the stored object before it is rewritten, so other fields are
            // kept: with id "a" and secret "s", setting id "b" stores id "b" and secret "s".
            context.dataStore.edit { prefs -> prefs[userSettings] = gson.toJson(getUserSettings().copy(currentCompetitorId = id)) }
        }
    }
    override fun getOGPSCompetitorId(): String {
        return runBlocking { getUserSettings().currentCompetitorId }
    }

    override fun setOGPSCompetitorSecret(secret: String) {
        return runBlocking {
            context.dataStore.edit { prefs -> prefs[userSettings] = gson.toJson(getUserSettings().copy(currentCompetitorSecret = secret)) }
        }
    }
    override fun getOGPSCompetitorSecret(): String {
        return runBlocking { getUserSettings().currentCompetitorSecret }
    }

    // URLS
    override fun setOGPSLiveUrl(url: String) {
        return runBlocking {
            // The URL has its own key and is not part of the UserSettings JSON.
            context.dataStore.edit { prefs -> prefs[ogpsLiveUrl] = url }
        }
    }
    override fun getOGPSLiveUrl(): String {
        return runBlocking {
            // An empty string when no URL was ever set
            context.dataStore.data.firstOrNull()?.get(ogpsLiveUrl) ?: ""
        }
    }


    // Holder so the punch map can be stored as a single JSON string
    class MapWrapper {
        /**
         * Nullable because Gson fills it by reflection and may leave it unset.
         */
        var myMap: HashMap<PunchEntity, Long>? = null
    }
}
