/*
 * Keeps a device's punches (check-ins at control points) in the local database, sends them to the
 * server, and publishes them to the screen. When the model is built it observes the user settings
 * for its whole life; each change re-emits the settings and moves a single punches observer to the
 * current device. That observer feeds punchesLiveData. Punches made by hand, by QR scan or from
 * beacon readings are stored or gathered, then uploaded, and every upload result lands in
 * uploadPunchesLiveData. getProceededPunches joins stored punches with control point names and
 * prices and emits them on punchesFlow; onCleared removes both forever-observers.
 */
package ru.galnovik.fractalapplication.app.ui.results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.Instant
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.app.utils.findNearestLocationByTimestamp
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.associatePunchToSettings
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto
import ru.galnovik.fractalapplication.domain.entities.location.Location

class ResultsViewModel @Inject constructor(val repository: FractalRepository, val databaseManager: DatabaseManager): BaseViewModel() {
    /**
     * Filled by getControlPointsSettings. The punches field below is replaced by punchesObserver
     * with a mutable copy of each list it receives.
     */
    var controlPointsSettingsEntity: ControlPointsSettingsEntity? = null
    var punches: List<PunchEntity>? = null
    private val _punchesLiveData = MutableLiveData<List<PunchEntity>>()
    var punchesLiveData: LiveData<List<PunchEntity>> = _punchesLiveData
    /**
     * Built with no replay, so lists emitted while nothing collects are lost.
     */
    var punchesFlow: MutableSharedFlow<List<ResultPunch>> = MutableSharedFlow()

    /**
     * One stored punch joined with its control point's name and price, as built in
     * getProceededPunches; timeHuman keeps its default there.
     */
    data class ResultPunch(
        var id: Long = 0,
        var time: Long = 0,
        var timeHuman: String = "",
        var minor: Int = 0,
        var isDuplicatePunch: Boolean = false,
        var isTimeSynced: Boolean = false,
        var location: Location = Location(),
        var major: Int = 0,
        var name: String = "",
        var price: Int = 0
        )

    data class Results(val sum: Int = 0, val punches: List<ResultPunch>  = emptyList())


    private val _controlPointsSettingsLiveData = MutableLiveData<Resource<ControlPointsSettingsEntity>>()
    var controlPointsSettingsLiveData: LiveData<Resource<ControlPointsSettingsEntity>> = _controlPointsSettingsLiveData
    /**
     * Reads the current settings id from the user settings and stores and publishes the entity. It
     * is published with setValue, which LiveData allows only on the main thread, unlike the
     * postValue used in createQrPunch.
     */
    fun getControlPointsSettings() {
        loadDataCoroutineScope.launch {
            val us = databaseManager.getUserSettings()
            databaseManager.getControlPointsSettings(id = us.currentControlPointsSettingsId).also {
                controlPointsSettingsEntity = it
                _controlPointsSettingsLiveData.value = Resource.success(it)
            }
        }
    }

    fun getUserSettings(): UserSettingsEntity {
        return databaseManager.getUserSettings()
    }

    /**
     * Sends the device's distinct punches in one batch, each with its database id as packetId and
     * its stored duplicate flag and location. For example, stored minors 31, 0 and 45 send
     * nothing.
     */
    fun uploadPunches() {
        val us = databaseManager.getUserSettings()
        val punches = databaseManager.getDistinctPunchesByDeviceId(deviceId = us.currentDeviceId)

        if (punches.isEmpty()) return
        // Nothing is uploaded while any punch has no control point number yet
        punches.forEach {
            if (it.minor == 0) {
                return
            }
        }

        // Joda's Instant takes the stored time as epoch milliseconds and prints it as an ISO-8601
        // UTC timestamp.
        val liveData = repository.uploadPunches(deviceId = us.currentDeviceId.toString(),
            punches = punches.map { PunchDto(uuid = it.uuid, major = it.major, minor = it.minor, timestamp = Instant(it.time).toString(), location = it.location, packetId = it.id.toString(), isDuplicate = it.isDuplicatePunch ) }.toList())
        updateData(uploadPunchesLiveData, liveData)
    }

    /**
     * A LiveEvent, so each upload result reaches an observer once rather than being replayed when
     * it subscribes again.
     */
    val uploadPunchesLiveData = LiveEvent<Resource<AddPunchServerResponse>>()


    /**
     * Stores a copy of the given punch tied to the current event and device, then uploads it alone
     * with packetId "qr-" plus the new row id and no location. A punch is a duplicate when any
     * stored punch of the device has the same minor: with stored minors 31 and 45, a new minor 45
     * is flagged.
     */
    fun createPunch(punchEntity: PunchEntity) {
            val us = databaseManager.getUserSettings()
            val punches = mutableListOf<PunchEntity>().apply { addAll(databaseManager.getPunchesByDeviceId(deviceId = us.currentDeviceId)) }

            val isPunchExists = punches.firstOrNull { it.minor == punchEntity.minor }
            val newPunch = PunchEntity(
                eventId = us.currentEventId,
                deviceId = us.currentDeviceId,
                time = punchEntity.time,
                minor = punchEntity.minor,
                uuid = punchEntity.uuid,
                major = punchEntity.major
            )
            databaseManager.getControlPointsSettings(id = us.currentControlPointsSettingsId)
            // The duplicate flag is set before the insert, so the stored row keeps it. The DTO
            // below sends false in any case.
            if (isPunchExists != null) {
                newPunch.isDuplicatePunch = true
            }
            val id = databaseManager.createPunch(newPunch)

            val punchDtos = mutableListOf<PunchDto>().apply { this.add(PunchDto(uuid = newPunch.uuid, major = newPunch.major, minor = newPunch.minor, timestamp = Instant(newPunch.time).toString(), packetId = "qr-$id", location = null, isDuplicate = false)) }

            if (punchDtos.isEmpty()) return
            val liveData = repository.uploadPunches(deviceId = us.currentDeviceId.toString(), punches = punchDtos)
            updateData(uploadPunchesLiveData, liveData)
    }


    /**
     * Runs in its own IO scope, not tied to the view model, so the work goes on after the model is
     * cleared. The punch takes its minor, major and uuid from the matched control point's
     * settings, with -1 for minor and major when the settings give none.
     */
    fun createQrPunch(cpCode: String, timestamp: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            val us = databaseManager.getUserSettings()
            val punches = mutableListOf<PunchEntity>().apply { addAll(databaseManager.getPunchesByDeviceId(deviceId = us.currentDeviceId)) }
            val controlPointsSettings = databaseManager.getControlPointsSettings(id = us.currentControlPointsSettingsId)
            // The scanned QR code is matched against the hashes of the allowed control points
            val found = controlPointsSettings?.allowedControlPoints?.firstOrNull { it.qrHash == cpCode }
            // A code of no allowed control point makes no punch: the scan ends as a failed upload
            if (found == null) {
                uploadPunchesLiveData.postValue(Resource.error(Exception("No allowed control point has the code $cpCode")))
                return@launch
            }

            // The stored minors are compared with the control point's code, while the new punch's
            // minor comes from settings.minor.
            val isPunchExists = punches.firstOrNull {
                found?.let { controlPoint ->
                    it.minor == controlPoint.code
                } ?: false
            }
            val newPunch = PunchEntity(
                eventId = us.currentEventId,
                deviceId = us.currentDeviceId,
                time = timestamp,
                minor = found?.settings?.minor ?: -1,
                uuid = found?.settings?.uuid.toString(),
                major = found?.settings?.major ?: -1,
            )
            if (isPunchExists != null) {
                newPunch.isDuplicatePunch = true
            }

            val id = databaseManager.createPunch(newPunch)

            // Unlike createPunch, this upload carries a location: the one found for the punch time
            // from the GPS point stored nearest that time.
            val location = findNearestLocationByTimestamp(timestamp = newPunch.time, gpsPoint = databaseManager.getGpsPointByTimestamp(newPunch.time))

            val punchDtos = mutableListOf<PunchDto>().apply { this.add(PunchDto(uuid = newPunch.uuid, major = newPunch.major, minor = newPunch.minor, timestamp = Instant(newPunch.time).toString(), location = location, packetId = "qr-$id", isDuplicate = false)) }

            if (punchDtos.isEmpty()) return@launch
            // The database work above stays on IO; the upload call and updateData run in a
            // coroutine on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                val liveData = repository.uploadPunches(deviceId = us.currentDeviceId.toString(), punches = punchDtos)
                updateData(uploadPunchesLiveData, liveData)
            }
        }

    }

    /**
     * Turns the device's raw control point readings into punches and uploads them as one batch,
     * each with the reading's own id as packetId.
     */
    fun checkAndUploadPunches() {
        val us = databaseManager.getUserSettings()
        val controlPoints = databaseManager.getControlPointsByDeviceId(deviceId = us.currentDeviceId)
        val punches = mutableListOf<PunchDto>()

        // One punch per control point: the reading with the strongest signal
        controlPoints.groupBy {
            // Example: readings for minor 5 at rssi -80 and -60 and for minor 7 at -70 give two
            // DTOs, the minor 5 one built from the -60 reading.
            it.minor
        }.entries.forEach { entry ->
            entry.value.maxByOrNull { it.rssi }.let {
                punches.add(PunchDto(uuid = it?.uuid ?: "", major = it?.major ?: 0, minor = it?.minor ?: 0, timestamp = Instant(it?.time).toString(), packetId = it?.id.toString(), location = null, isDuplicate = false))
            }
        }

        // A device with no readings sends no request and posts nothing.
        if (punches.isEmpty()) return

        val liveData = repository.uploadPunches(deviceId = us.currentDeviceId.toString(), punches = punches)
        updateData(uploadPunchesLiveData, liveData)

    }

    /**
     * Reads synchronously on the calling thread, with no observation.
     */
    fun getPunchesSimple(): List<PunchEntity> {
        val us = getUserSettings()
        return databaseManager.getDistinctPunchesByDeviceId(deviceId = us.currentDeviceId)
    }

    private var observedPunches: LiveData<List<PunchEntity>>? = null
    /**
     * Null lists are ignored, so the last list stays published.
     */
    private val punchesObserver = Observer<List<PunchEntity>?> {
        it?.let {
            punches = it.toMutableList()
            _punchesLiveData.value = it
        }
    }

    /** Follows the punches of the current device; the device followed before is let go. */
    fun getPunchesNew() {
        loadDataCoroutineScope.launch {
            val us = getUserSettings()
            // Without this removal the previous device's list would keep overwriting punches and
            // the LiveData after a settings change.
            observedPunches?.removeObserver(punchesObserver)
            observedPunches = databaseManager.getDistinctPunchesByDeviceIdAsLiveData(deviceId = us.currentDeviceId)
            // observeForever, like removeObserver, is a main-thread-only LiveData call.
            observedPunches?.observeForever(punchesObserver)
        }
    }

    /**
     * No replay: settings emitted before a collector subscribes are not delivered to it.
     */
    val currentSettingsFlow = MutableSharedFlow<UserSettingsEntity>()

    private val userSettingsLiveData = databaseManager.getUserSettingsAsLiveData()
    // Every settings change emits to currentSettingsFlow and calls getPunchesNew again,
    // which moves the one punches observer to the device of the new settings.
    private val userSettingsObserver = Observer<UserSettingsEntity?> {
        // The emit runs on IO; getPunchesNew then starts its own coroutine in
        // loadDataCoroutineScope.
        CoroutineScope(Dispatchers.IO).launch {
            it?.let {
                currentSettingsFlow.emit(it)
                getPunchesNew()
            }
        }
    }

    /**
     * Properties initialise in declaration order, so userSettingsLiveData and userSettingsObserver
     * above already exist here. Moving this block above them would hand null to observeForever.
     */
    init {
        subscribeOnUserSettings()
    }

    private fun subscribeOnUserSettings() {
        userSettingsLiveData.observeForever(userSettingsObserver)
    }

    /** The settings and punches followed forever are let go with the model. */
    override fun onCleared() {
        super.onCleared()
        userSettingsLiveData.removeObserver(userSettingsObserver)
        observedPunches?.removeObserver(punchesObserver)
    }

    /**
     * Returns a new LiveData fixed to the device current at call time, separate from the one
     * punchesObserver follows.
     */
    fun getPunchesAsLiveData(): LiveData<List<PunchEntity>> {
        val us = getUserSettings()
        return databaseManager.getDistinctPunchesByDeviceIdAsLiveData(deviceId = us.currentDeviceId)
    }

    /**
     * Looks up the device by the current settings' device id.
     */
    fun getDevice(): DeviceEntity {
        val us = getUserSettings()
        return databaseManager.getDevice(currentDeviceId = us.currentDeviceId)
    }

    /**
     * Reads the control point settings once, so later settings changes do not alter the names and
     * prices of this collection. collectLatest cancels mapping of an older list when a newer one
     * arrives. mapNotNull drops punches that associatePunchToSettings pairs with no control point.
     */
    fun getProceededPunches() {
        val us = databaseManager.getUserSettings()
        val controlPointsSettings = databaseManager.getControlPointsSettings(id = us.currentControlPointsSettingsId)

        viewModelCoroutineScope.launch {
            databaseManager.getDistinctPunchesByDeviceIdAsFlow(deviceId = us.currentDeviceId).collectLatest { punches ->
                punches?.let {
                    val updatePunches = it.mapNotNull { punchEntity ->
                        associatePunchToSettings(punchEntity, controlPointsSettings)?.let {
                            ResultPunch(
                                id = punchEntity.id,
                                time = punchEntity.time,
                                minor = punchEntity.minor,
                                isDuplicatePunch = punchEntity.isDuplicatePunch,
                                isTimeSynced = punchEntity.isTimeSynced,
                                location = punchEntity.location,
                                major = punchEntity.major,
                                name = it.name.toString(),
                                price = it.price
                            )
                        }
                    }
                    simpleLog("FFFF: NEED UPDATE $punches")
                    // With no buffer, emit waits until every active collector takes the list and
                    // is simply lost when none collects.
                    punchesFlow.emit(updatePunches)
                }
            }
        }
    }
}
