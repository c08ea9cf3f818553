/*
 * Wraps the app's local database in one object per process and turns each DAO call into a blocking
 * call, a suspending call or a fire-and-forget write. Callers get that object from getInstance,
 * which builds it once; building it fetches every DAO from FractalDatabase, and from then on all
 * methods share one coroutine scope that runs on the IO dispatcher. Most methods block the calling
 * thread with runBlocking until the DAO returns. Suspend functions use withContext or async/await
 * on the same scope, and the methods that write through launch return before the write finishes.
 * Settings, events and event days are saved by first checking whether the row exists and then
 * updating or creating it. The participant lookups return a -1 sentinel entity when they fail.
 */
package ru.galnovik.fractalapplication.data.database

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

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
import ru.galnovik.fractalapplication.data.database.exceptions.CreatingEntityException
import ru.galnovik.fractalapplication.data.database.exceptions.UpdateEntityException
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.GroupEntity
import ru.galnovik.fractalapplication.data.database.models.LogLevels
import ru.galnovik.fractalapplication.data.database.models.LogsEntity
import ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.PunchAlgorithmEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.rest.IRepository
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

/**
 * The private constructor means instances come only from getInstance, so every caller shares the
 * same DAO handles and coroutine scope.
 */
class DatabaseManager private constructor(aContext: Context) : IRepository() {
    companion object {
        private var instance: DatabaseManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DatabaseManager {
            if (instance == null) {
                // Only the context passed on the first call reaches the constructor; later calls
                // ignore their context argument.
                instance = DatabaseManager(context)
            }
            // The !! holds because the branch above has just assigned instance whenever it was
            // null.
            return instance!!
        }
    }
    //Получение базы данных
    private val mDatabase: FractalDatabase = FractalDatabase.getInstance(aContext)

    //Получение интерфейсов
    private val mPunchDatabaseInterface: PunchDao = mDatabase.punchInterface()
    /**
     * Each DAO handle is fetched once at construction from the same database object and reused by
     * every method below.
     */
    private val mControlPointsDatabaseInterface: ControlPointsDao = mDatabase.controlPointsInterface()
    private val mControlPointsSettingsDatabaseInterface: ControlPointsSettingsDao = mDatabase.controlPointsSettingsInterface()
    private val mEventDatabaseInterface: EventDao = mDatabase.eventInterface()
    private val mEventDaysDatabaseInterface: EventDaysDao = mDatabase.eventDaysInterface()
    private val mGpsDatabaseInterface: GpsTrackingDao = mDatabase.gpsInterface()
    private val mUserSettingsInterface: UserSettingsDao = mDatabase.userSettingsDao()
    private val mParticipantInterface: ParticipantDao = mDatabase.participantInterface()
    private val mGroupInterface: GroupDao = mDatabase.groupDao()
    private val mDeviceInterface: DeviceDao = mDatabase.deviceDao()
    private val mOGPSEventDao: OGPSEventDao = mDatabase.ogpsEventDao()
    private val mPunchAlgorithmDatabaseInterface: PunchAlgorithmDao = mDatabase.punchAlgorithmInterface()
    private val mGpsSettingsDatabaseInterface: GpsSettingsDao = mDatabase.gpsSettingsInterface()
    private val mLogsDatabaseInterface: LogsDao = mDatabase.logsInterface()
    private val mOfflineSessionInterface: OfflineSessionDao = mDatabase.offlineSessionInterface()
    private val mRawBeaconInterface: RawBeaconDao = mDatabase.rawBeaconInterface()

    /**
     * One IO-dispatcher scope is shared by every method, so fire-and-forget writes launched here
     * outlive the caller and are never cancelled by it. Its SupervisorJob keeps a launch or async
     * that fails from cancelling the scope for every later call.
     */
    private val mDatabaseCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    //Взаимоействие с точками пробива

    fun createPunch(punchEntity: PunchEntity): Long {
        // Используем runBlocking без withContext — сразу возвращаем результат вставки
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            // runBlocking with the scope's context runs the insert on the IO dispatcher while the
            // caller's thread waits, and the Long from the DAO is passed back unchanged.
            mPunchDatabaseInterface.create(punchEntity)
        }
    }

    /**
     * The lookup is keyed by event, control point number and device together, so the same control
     * point number under another event or device does not count as existing.
     */
    fun isPunchWithThisNumberExists(eventId: Long, controlPointNumber: Int, deviceId: Long): Boolean {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.isEntityExists(eventId, controlPointNumber, deviceId)
        }
    }

    fun getPunchesByDeviceId(deviceId: Long): List<PunchEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.getPunches(deviceId)
        }
    }

    /**
     * Unlike getPunchesByDeviceId, this goes through the DAO's getNotDuplicatePunches query; this
     * class does no filtering itself.
     */
    fun getDistinctPunchesByDeviceId(deviceId: Long): List<PunchEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.getNotDuplicatePunches(deviceId)
        }
    }

    /**
     * The blocking call only obtains the LiveData object, and updated lists reach its observers
     * later, outside this call.
     */
    fun getDistinctPunchesByDeviceIdAsLiveData(deviceId: Long): LiveData<List<PunchEntity>> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.getNotDuplicatePunchesAsLiveData(deviceId)
        }
    }

    /**
     * As with the LiveData variant, runBlocking wraps only the call that returns the Flow; its
     * values go to whoever collects it, after this method has returned.
     */
    fun getDistinctPunchesByDeviceIdAsFlow(deviceId: Long): Flow<List<PunchEntity>> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.getNotDuplicatePunchesAsFlow(deviceId)
        }
    }

    /**
     * Despite the method name, the DAO is filtered by both the event id and the device id.
     */
    fun getPunchesByEventIdAsLiveData(eventId: Long, deviceId: Long): LiveData<List<PunchEntity>> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchDatabaseInterface.getPunchesAsLiveData(eventId, deviceId)
        }
    }

    //Взаимодействие с и точками контроля (КП)

    fun createControlPoint(controlPointEntity: ControlPointEntity) {
        // Fire-and-forget: the method returns before the insert runs, and an insert failure is not
        // reported to the caller; the SupervisorJob keeps the scope usable for later calls.
        mDatabaseCoroutineScope.launch {
            mControlPointsDatabaseInterface.create(controlPointEntity)
        }
    }

    /**
     * async on the shared scope with an immediate await suspends the caller until the list is
     * ready, and await rethrows any DAO exception to the caller.
     */
    suspend fun getControlPointsByEventId(eventId: Long, deviceId: Long): List<ControlPointEntity> {
        return mDatabaseCoroutineScope.async {
            mControlPointsDatabaseInterface.getEntities(eventId, deviceId)
        }.await()
    }

    //Взаимодействие с GPS точками спортсмена

    fun createGpsPoint(gpsPointEntity: GpsPointEntity) {
        // Same insert as createGpsPointSync, but launched without waiting, so the generated id is
        // lost; use the sync version when the id is needed.
        mDatabaseCoroutineScope.launch {
            mGpsDatabaseInterface.create(gpsPointEntity)
        }
    }

    /**
     * Blocks until the insert finishes and returns the Long from the DAO's create.
     */
    fun createGpsPointSync(gpsPointEntity: GpsPointEntity): Long {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.create(gpsPointEntity)
        }
    }

     suspend fun getGpsPointsByEventId(eventId: Long): List<GpsPointEntity> {
        return mDatabaseCoroutineScope.async {
            mGpsDatabaseInterface.getGpsPointsByEventId(eventId)
        }.await()
    }

    /**
     * Unlike the other blocking methods, this runs on Dispatchers.IO directly rather than on the
     * shared scope's context, so it is not a child of its SupervisorJob. Example: timestamp
     * 1,000,000 ms asks the DAO for 970,000 to 1,030,000.
     */
    fun getGpsPointByTimestamp(timestamp: Long): List<GpsPointEntity> {
        return runBlocking(Dispatchers.IO) {
            // Точки в окне ±30 секунд от заданного времени
            mGpsDatabaseInterface.getGpsPointsByTimestamp(
                timestamp - 30000,
                timestamp + 30000,
            )
        }
    }

    /**
     * The caller suspends on await until the DAO returns the points for this device id.
     */
    suspend fun getGpsPointsByDeviceId(id: Long): List<GpsPointEntity> {
        return mDatabaseCoroutineScope.async {
            mGpsDatabaseInterface.getGpsPointsByDeviceId(id)
        }.await()
    }

    fun getGpsPointsByOfflineSession(offlineSessionId: String): List<GpsPointEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.getGpsPointsByOfflineSession(offlineSessionId)
        }
    }

    /**
     * limit is passed straight to the DAO, so the number of points per batch is set entirely by
     * the caller.
     */
    fun getPendingGpsPoints(deviceId: Long, limit: Int): List<GpsPointEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.getPendingGpsPoints(deviceId, limit)
        }
    }

    fun markGpsPointsUploaded(ids: List<Int>) {
        // An empty list returns at once without touching the database or blocking the thread.
        if (ids.isEmpty()) return
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.markGpsPointsUploaded(ids)
        }
    }

    /**
     * The default attemptedAt is evaluated at each call, so it is the wall-clock time of that call
     * unless the caller supplies one.
     */
    fun markGpsPointsUploadAttempted(ids: List<Int>, attemptedAt: Long = System.currentTimeMillis()) {
        // An empty list returns early, as in markGpsPointsUploaded.
        if (ids.isEmpty()) return
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.markGpsPointsUploadAttempted(ids, attemptedAt)
        }
    }

    /**
     * The session id, event id and device id go to the DAO in one call; nothing is returned, so
     * the caller learns neither how many points were bound nor whether any were.
     */
    fun bindOfflineGpsPoints(offlineSessionId: String, eventId: Long, deviceId: Long) {
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsDatabaseInterface.bindOfflineSessionPoints(offlineSessionId, eventId, deviceId)
        }
    }

    fun createOfflineSession(offlineSessionEntity: OfflineSessionEntity): Long {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOfflineSessionInterface.create(offlineSessionEntity)
        }
    }

    fun updateOfflineSession(offlineSessionEntity: OfflineSessionEntity) {
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOfflineSessionInterface.update(offlineSessionEntity)
        }
    }

    fun getOfflineSessions(): List<OfflineSessionEntity> =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOfflineSessionInterface.getAll()
        }

    fun getOfflineSessionsAsLiveData(): LiveData<List<OfflineSessionEntity>> =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOfflineSessionInterface.getAllAsLiveData()
        }

    fun getOfflineSession(id: String): OfflineSessionEntity? =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            // A missing id gives null, as the DAO's nullable lookup returns it.
            mOfflineSessionInterface.getById(id)
        }

    /**
     * status is passed as a plain string, so it must match the stored status text exactly for a
     * session to be found.
     */
    fun getLatestOfflineSessionByStatus(status: String): OfflineSessionEntity? =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOfflineSessionInterface.getLatestByStatus(status)
        }

    fun createRawBeacon(rawBeaconEntity: RawBeaconEntity): Long {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mRawBeaconInterface.create(rawBeaconEntity)
        }
    }

    fun getRawBeaconsByOfflineSession(offlineSessionId: String): List<RawBeaconEntity> =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mRawBeaconInterface.getByOfflineSession(offlineSessionId)
        }

    fun getUnmatchedRawBeaconsByOfflineSession(offlineSessionId: String): List<RawBeaconEntity> =
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mRawBeaconInterface.getUnmatchedByOfflineSession(offlineSessionId)
        }

    /**
     * As with the GPS marking methods, an empty id list skips the blocking database call.
     */
    fun markRawBeaconsMatched(ids: List<Long>) {
        if (ids.isEmpty()) return
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mRawBeaconInterface.markMatched(ids)
        }
    }

    //Взаимодействие с настройками приложения

    fun updateSettings(userSettingsEntity: UserSettingsEntity) {
        // The DAO's existence check and read take no key. The settings row is updated in place
        // once it exists and created only on the first save.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            if (mUserSettingsInterface.isEntityExists()) {
                mUserSettingsInterface.update(userSettingsEntity)
            } else mUserSettingsInterface.create(userSettingsEntity)
        }
    }

    fun getUserSettings(): UserSettingsEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            if (mUserSettingsInterface.isEntityExists()) {
                mUserSettingsInterface.getEntity()
            } else {
                // Default row: id 666, every numeric setting -1 as the "not chosen" marker, and the
                // flag false. A caller reading these must treat -1 as unset.
                val defaultSettings = UserSettingsEntity(
                    666,
                    -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                    false,
                )
                // The default row is written before being read back, so the caller always receives
                // the stored row and later calls take the update path.
                mUserSettingsInterface.create(defaultSettings)
                mUserSettingsInterface.getEntity()
            }
        }
    }

    /**
     * This LiveData path writes the same default row as getUserSettings when none exists, so
     * either entry point leaves a settings row in the database.
     */
    fun getUserSettingsAsLiveData(): LiveData<UserSettingsEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            if (mUserSettingsInterface.isEntityExists()) {
                mUserSettingsInterface.getEntityAsLiveData()
            } else {
                val defaultSettings = UserSettingsEntity(
                    666,
                    -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                    false,
                )
                mUserSettingsInterface.create(defaultSettings)
                mUserSettingsInterface.getEntityAsLiveData()
            }
        }
    }

    //Взаимодействие с участниками
    fun addParticipant(participantEntity: ParticipantEntity): Long {
        // Returns the DAO's create result, which callers can then use as the participant id.
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mParticipantInterface.createParticipant(participantEntity)
        }
    }

    fun updateParticipant(participantEntity: ParticipantEntity) {
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mParticipantInterface.update(participantEntity)
        }
    }

    //Взаимодействие с группами

    fun addGroup(groupEntity: GroupEntity): Long {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGroupInterface.create(groupEntity)
        }
    }

    /**
     * The group is looked up by the participant's id, and the result is returned as LiveData, not
     * as a plain entity.
     */
    fun getGroupByParticipantId(participantId: Long): LiveData<GroupEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGroupInterface.getGroup(participantId)
        }
    }

    /**
     * Any exception from the lookup is turned into ParticipantEntity(-1, -1), so callers must
     * check for -1 ids rather than catch errors.
     */
    fun getParticipantById(id: Long): ParticipantEntity {
        return try {
            runBlocking(mDatabaseCoroutineScope.coroutineContext) {
                mParticipantInterface.getParticipantById(id)
            }
        } catch (e: Exception) {
            ParticipantEntity(-1, -1)
        }
    }

    /**
     * Reads the current participant id from the settings row and then loads that participant. A
     * failure in either read gives the -1 sentinel. This path does not create a default settings
     * row the way getUserSettings does.
     */
    fun getCurrentParticipant(): ParticipantEntity {
        return try {
            runBlocking(mDatabaseCoroutineScope.coroutineContext) {
                // This reads settings with the DAO's getEntity directly rather than through
                // getUserSettings.
                val currentUserId = mUserSettingsInterface.getEntity().currentParticipantId
                mParticipantInterface.getParticipantById(currentUserId)
            }
        } catch (e: Exception) {
            ParticipantEntity(-1, -1)
        }
    }

    fun getParticipantByIdAsLiveData(id: Long): LiveData<ParticipantEntity> {
        return try {
            runBlocking(mDatabaseCoroutineScope.coroutineContext) {
                mParticipantInterface.getParticipantByIdAsLiveData(id)
            }
        } catch (e: Exception) {
            // The fallback LiveData already holds the -1 sentinel, so observers get one value at
            // once and no later updates.
            MutableLiveData<ParticipantEntity>(ParticipantEntity(-1, -1))
        }
    }

    //Взаимодействие с мероприятиями

    @Throws(CreatingEntityException::class)
    suspend fun createEvent(eventEntity: EventEntity): Long {
        // If the event already exists, its id is returned and no write happens; incoming field
        // values are not saved. Otherwise the DAO's create result is returned.
        return withContext(mDatabaseCoroutineScope.coroutineContext) {
            if (eventExists(eventEntity.id)) {
                eventEntity.id
            } else
                mEventDatabaseInterface.create(eventEntity)
        }
    }


    /**
     * Launched without waiting: an existing event is updated, and a missing one is created through
     * createEvent inside the same launched coroutine.
     */
    @Throws(UpdateEntityException::class)
    private fun updateEvent(eventEntity: EventEntity) {
        mDatabaseCoroutineScope.launch {
            if (eventExists(eventEntity.id)) {
                mEventDatabaseInterface.update(eventEntity)
            } else
                createEvent(eventEntity)
        }
    }


    /**
     * Blocks until the DAO returns the event for this id.
     */
    fun getEventById(eventId: Long): EventEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mEventDatabaseInterface.getEntityById(eventId)
        }
    }

    /**
     * No coroutine wrapper is used here; the DAO call is made on the caller's thread and its
     * LiveData is returned as is.
     */
    fun getEventByIdAsLiveData(eventId: Long): LiveData<EventEntity> {
        return mEventDatabaseInterface.getEntityByIdAsLiveData(eventId)
    }

    /**
     * withContext switches the check to the scope's IO dispatcher, and the caller suspends until
     * it returns.
     */
    suspend fun eventExists(eventId: Long): Boolean {
        return withContext(mDatabaseCoroutineScope.coroutineContext) {
            mEventDatabaseInterface.isEntityExists(eventId)
        }
    }

    //Взаимодействие с днями мероприятий
    @Throws(CreatingEntityException::class)
    suspend fun createEventDay(entity: EventDayEntity): Long {
        // For an existing day, an update is launched and the id is returned at once, so the new
        // values may not be written yet when the caller resumes.
        return withContext(mDatabaseCoroutineScope.coroutineContext) {
            if (eventDayExists(entity.id)) {
                updateEventDay(entity)
                entity.id
            } else
                mEventDaysDatabaseInterface.create(entity)

        }
    }

    /**
     * This overload of updateEvent takes a day entity, and its body is the same as updateEventDay.
     */
    @Throws(UpdateEntityException::class)
    private fun updateEvent(eventDayEntity: EventDayEntity) {
        mDatabaseCoroutineScope.launch {
            if (eventDayExists(eventDayEntity.id)) {
                mEventDaysDatabaseInterface.update(eventDayEntity)
            } else
                createEventDay(eventDayEntity)
        }
    }

    /**
     * The existence check is repeated inside the launched coroutine. If the row is gone by then,
     * createEventDay is called, and that in turn goes through this method again whenever the row
     * exists.
     */
    @Throws(UpdateEntityException::class)
    private fun updateEventDay(eventDayEntity: EventDayEntity) {
        mDatabaseCoroutineScope.launch {
            if (eventDayExists(eventDayEntity.id)) {
                mEventDaysDatabaseInterface.update(eventDayEntity)
            } else
                createEventDay(eventDayEntity)
        }
    }

    fun getDays(): List<EventDayEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mEventDaysDatabaseInterface.getEventDays()
        }
    }

    /**
     * Blocks until the DAO returns the day for this id.
     */
    fun getEventDayById(eventDayId: Long): EventDayEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mEventDaysDatabaseInterface.getEntity(eventDayId)
        }
    }

    /**
     * Like getEventByIdAsLiveData, this returns the DAO's LiveData directly without runBlocking.
     */
    fun getEventDayByIdAsLiveData(eventDayId: Long): LiveData<EventDayEntity> {
        return mEventDaysDatabaseInterface.getEntityAsLiveData(eventDayId)
    }

    suspend fun eventDayExists(eventDayId: Long): Boolean {
        return withContext(mDatabaseCoroutineScope.coroutineContext) {
            mEventDaysDatabaseInterface.isEntityExists(eventDayId)
        }
    }

    fun getEvents(): List<EventEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mEventDatabaseInterface.getEvents()
        }
    }

    /**
     * Uses the single-argument getEntities overload, so the points are filtered by device alone,
     * unlike getControlPointsByEventId.
     */
    fun getControlPointsByDeviceId(deviceId: Long): List<ControlPointEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mControlPointsDatabaseInterface.getEntities(deviceId)
        }
    }

    //Взаимодействие с устройствами

    fun createDevice(deviceEntity: DeviceEntity): Long {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mDeviceInterface.createDevice(deviceEntity)
        }
    }

    fun getDevices(): List<DeviceEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mDeviceInterface.getDevices()
        }
    }

    fun getDevice(currentDeviceId: Long): DeviceEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mDeviceInterface.getDeviceById(currentDeviceId)
        }
    }

    /**
     * The LiveData's type allows null, so observers must handle a device that is not present.
     */
    fun getDeviceAsLiveData(currentDeviceId: Long): LiveData<DeviceEntity?> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mDeviceInterface.getDeviceByIdAsLiveData(currentDeviceId)
        }
    }

    /**
     * Blocks until the DAO's update returns; the entity passed in replaces the stored device data.
     */
    fun updateDevice(newDeviceEntity: DeviceEntity) {
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mDeviceInterface.update(newDeviceEntity)
        }
    }

    // Взаимодействие с мероприятиями OGPS

    fun createEvent(eventEntity: OGPSCenterEventEntity) {
        // This createEvent overload for OGPS events blocks instead of suspending and checks for no
        // existing row before calling createEntity.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOGPSEventDao.createEntity(eventEntity)
        }
    }

    fun getOGPSEvents(): List<OGPSCenterEventEntity> {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOGPSEventDao.getAll()
        }
    }

    /**
     * The result can be null, so callers must handle an event id that is not stored.
     */
    fun getOGPSEvent(eventId: Long): OGPSCenterEventEntity? {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mOGPSEventDao.getEntity(eventId)
        }
    }

    //Управление пользовательскими настройками
    //Точки контроля и их настройки:

    fun createControlPointsSettings(controlPointsSettings: ControlPointsSettings) {
        // The domain object is mapped to the entity here. Its id is stored in string form, while
        // getControlPointsSettings looks entries up by a Long id.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mControlPointsSettingsDatabaseInterface.create(
                ControlPointsSettingsEntity(
                    id = controlPointsSettings.id.toString(),
                    name = controlPointsSettings.name,
                    allowedControlPoints = controlPointsSettings.allowedControlPoints
                )
            )
        }
    }

    fun getControlPointsSettings(id: Long): ControlPointsSettingsEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mControlPointsSettingsDatabaseInterface.getEntity(id)
        }
    }

    //Спортивные алгоритмы

    fun createPunchAlgorithm(punchAlgorithm: PunchAlgorithm) {
        // A null algorithm id is stored as an empty string, so the entity's id field always gets a
        // value.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchAlgorithmDatabaseInterface.create(
                PunchAlgorithmEntity(
                    id = punchAlgorithm.id ?: "",
                    name = punchAlgorithm.name,
                    analyzeDelay = punchAlgorithm.analyzeDelay
                )
            )
        }
    }

    fun getPunchAlgorithm(id: Long): PunchAlgorithmEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mPunchAlgorithmDatabaseInterface.getEntity(id)
        }
    }

    //Настройка системы GPS

    fun createGpsSettings(gpsSettings: GpsSettings) {
        // A null id or name becomes an empty string, while the numeric settings are copied across
        // as they are.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsSettingsDatabaseInterface.create(
                GpsSettingsEntity(
                    id = gpsSettings.id ?: "",
                    name = gpsSettings.name ?: "",
                    uploadPeriod = gpsSettings.uploadPeriod,
                    maxUploadSize = gpsSettings.maxUploadSize,
                    distance = gpsSettings.distance,
                    time = gpsSettings.time,
                    accuracy = gpsSettings.accuracy
                )
            )
        }
    }

    /**
     * Unlike the other settings getters, GPS settings are looked up by a String id.
     */
    fun getGpsSettings(id: String): GpsSettingsEntity {
        return runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mGpsSettingsDatabaseInterface.getEntity(id)
        }
    }

    //Логи

    fun createLog(logsEntity: LogsEntity) {
        // Blocks until the log row is written, so the caller's thread waits on each log call.
        runBlocking(mDatabaseCoroutineScope.coroutineContext) {
            mLogsDatabaseInterface.create(logsEntity)
        }
    }

    fun getLogs(deviceId: Long): List<LogsEntity> {
        // Plain runBlocking has no dispatcher in its context, so this query runs on the calling
        // thread itself.
        return runBlocking {
            mLogsDatabaseInterface.getEntities(deviceId)
        }
    }

    /**
     * The level is passed to the DAO as its toString() form, so the stored level text must match
     * that form to be returned.
     */
    fun getLogs(deviceId: Long, logLevel: LogLevels): List<LogsEntity> {
        return runBlocking {
            mLogsDatabaseInterface.getEntities(deviceId, logLevel.toString())
        }
    }
}
