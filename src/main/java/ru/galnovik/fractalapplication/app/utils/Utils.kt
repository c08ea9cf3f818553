/*
 * Gathers small app-wide helpers: console logging, a permission-rationale dialog that leads to the
 * app settings screen, build and device description strings, current date and time fields, a
 * plain-text support report, a map-to-Bundle conversion and a nearest-in-time GPS lookup. The
 * functions share no state. Each time getter reads the clock anew through a fresh Calendar. The
 * padded string variants call those getters again for the test and for the text.
 */
package ru.galnovik.fractalapplication.app.utils

import android.app.Activity
import android.os.Build
import android.os.Bundle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.galnovik.fractalapplication.BuildConfig
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.dialogs.FieldDialogs
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.domain.entities.location.Location

fun simpleLog(msg: String) {
    println(msg)
}

/**
 * Joins tag and message with a colon and no space, so "Net" and "ok" print "Net:ok".
 */
fun simpleLog(tag: String, msg: String) {
    println("$tag:$msg")
}

/**
 * As a top-level function taking one String, this extension would have the same JVM signature as
 * simpleLog(msg: String), so it needs its own JVM name.
 */
@JvmName("simpleLogThis")
fun String.simpleLog() {
    simpleLog(this)
}

/**
 * The positive button is labelled with the action_to_settings string and calls openAppSettings for
 * the same activity. No negative action is passed here.
 */
fun showRationaleDialog(
    context: Activity,
    title: String,
    message: String
) {
    FieldDialogs.showConfirmation(
        context,
        title,
        message,
        context.getString(R.string.action_to_settings),
        onPositiveEvent = {
            openAppSettings(context)
        }
    )
}

fun getVersionName(): String {
    return BuildConfig.VERSION_NAME
}

/**
 * SDK and Codename are separated only by a space, with no period after the SDK number.
 */
fun getDeviceInfo(): String {
    return "Device info. " +
            "Manufacturer: " + Build.MANUFACTURER + ". " +
            "Brand: " + Build.BRAND + ". " +
            "Model: " + Build.MODEL + ". " +
            "Product: " + Build.PRODUCT + ". " +
            "SDK: " + Build.VERSION.SDK_INT +
            " Codename: " + Build.VERSION.CODENAME + ". " +
            "Incremental: " + Build.VERSION.INCREMENTAL + ". " +
            "Release: " + Build.VERSION.RELEASE + ". " +
            "Fingerprint: " + Build.FINGERPRINT + ". " +
            "Board: " + Build.BOARD + ". " +
            "Host: " + Build.HOST + ". " +
            "Build id: " + Build.ID + ". " +
            "Device: " + Build.DEVICE
}

/**
 * Reads the year in the default time zone and locale. Setting time to a new Date keeps the
 * instance at the current moment.
 */
fun getCurrentYear(): Int {
    val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    calendar.time = Date()
    return calendar.get(Calendar.YEAR)
}

/**
 * Returns 0 for January through 11 for December, as Calendar.MONTH does, so display code must add
 * one, as getCurrentMonthString does.
 */
fun getCurrentMonth(): Int {
    val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    calendar.time = Date()
    return calendar.get(Calendar.MONTH) //Note: zero based!
}

fun getCurrentDay(): Int {
    val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
    calendar.time = Date()
    return calendar.get(Calendar.DAY_OF_MONTH)
}

/**
 * Calendar.getInstance() with no arguments also uses the default zone and locale. HOUR_OF_DAY runs
 * from 0 to 23.
 */
fun getCurrentHour(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.HOUR_OF_DAY)
}

fun getCurrentMinute(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.MINUTE)
}

fun getCurrentDayString(): String {
    // Pads to two digits, so day 7 gives "07" and day 23 gives "23". Days start at 1, so the range
    // never needs to cover 0.
    return if (getCurrentDay() in 1..9) {
        "0${getCurrentDay()}"
    } else {
        "${getCurrentDay()}"
    }
}

fun getCurrentMonthString(): String {
    // Shifts the zero-based month to 1..12 before padding, so March (2) becomes "03" and November
    // (10) becomes "11".
    return if (getCurrentMonth() + 1 in 1..9) {
        "0${getCurrentMonth() + 1}"
    } else {
        "${getCurrentMonth() + 1}"
    }
}

fun getCurrentHourString(): String {
    // Hour 0 falls in the range and gives "00", while hour 14 gives "14".
    return if (getCurrentHour() in 0..9) {
        "0${getCurrentHour()}"
    } else {
        "${getCurrentHour()}"
    }
}

fun getCurrentMinuteString(): String {
    return if (getCurrentMinute() in 0..9) {
        "0${getCurrentMinute()}"
    } else {
        "${getCurrentMinute()}"
    }
}

/**
 * Builds a tab-indented text report. The safe calls print "null" for each field of a missing
 * participant, device or event instead of failing.
 */
fun messageForSupport(
    userSettingsEntity: UserSettingsEntity,
    currentParticipant: ParticipantEntity?,
    currentDevice: DeviceEntity?,
    currentEvent: EventEntity?,
    punches: List<PunchEntity>,
    controlPoints: List<ControlPointEntity>
): String {
    var res = "" +
            "mobile-support\n" +
            "\tuser-settings:\n" +
            "\t\tevent-id: ${userSettingsEntity.currentEventId}\n" +
            "\t\tdevice-id: ${userSettingsEntity.currentDeviceId}\n" +
            "\t\tparticipant-id: ${userSettingsEntity.currentParticipantId}\n" +
            "\t\tgroup-id: ${userSettingsEntity.currentGroupId}\n\n" +
            "\tparticipant:\n" +
            "\t\tid: ${currentParticipant?.id}\n" +
            "\t\tbib: ${currentParticipant?.bib}\n" +
            "\t\tname: ${currentParticipant?.name}\n" +
            "\t\tsurname: ${currentParticipant?.surname}\n" +
            "\t\tbirthDate: ${currentParticipant?.birthDate}\n" +
            "\t\teventId: ${currentParticipant?.eventId}\n" +
            "\t\tstartTime: ${currentParticipant?.startTime}\n" +
            "\t\tfinishTime: ${currentParticipant?.finishTime}\n" +
            "\t\tteamName: ${currentParticipant?.teamName}\n\n" +
            "\tdevice: \n" +
            "\t\tid: ${currentDevice?.id}\n" +
            "\t\teventId: ${currentDevice?.eventId}\n\n" +
            "\tevent:\n" +
            "\t\tid: ${currentEvent?.id}\n" +
            "\t\tname: ${currentEvent?.name}\n" +
            "\t\tbeginTime: ${currentEvent?.beginTime}\n" +
            "\t\tendTime: ${currentEvent?.endTime}\n\n" +
            "\tpunches:\n"
    // Each punch adds three lines: its minor as cp, its time formatted as HH:mm:ss.SSS by
    // convertMillisToTime, and its duplicate flag. An empty list leaves only the heading.
    punches.forEach { punch: PunchEntity ->
        res += "" +
                "\t\tcp: ${punch.minor}\n" +
                "\t\ttime-local: \t\t${convertMillisToTime(punch.time, "HH:mm:ss.SSS")}\n" +
                "\t\tdublicate: \t\t${punch.isDuplicatePunch}\n"
    }
    // This heading has no leading tab, unlike the section headings above it.
    res += "\n" +
            "control-points:\n"
    // Control points are listed in list order, each with its minor, formatted time and rssi.
    controlPoints.forEach { controlPoint: ControlPointEntity ->
        res += "" +
                "\t\tcp: ${controlPoint.minor}\n" +
                "\t\ttime-local: \t\t${convertMillisToTime(controlPoint.time, "HH:mm:ss.SSS")}\n" +
                "\t\trssi: \t\t${controlPoint.rssi}\n"
    }
    return res
}

fun Map<String, String>.convertMapToBundle(): Bundle {
    val bundle = Bundle()
    // Every entry becomes a String extra under the same key. Map keys are unique, so no put
    // overwrites another.
    forEach { (key, value) -> bundle.putString(key, value) }
    return bundle
}

/**
 * The location of the point closest in time to the timestamp, or null when there are no points.
 */
fun findNearestLocationByTimestamp(timestamp: Long, gpsPoint: List<GpsPointEntity>): Location? {
    // When distances tie, minByOrNull keeps the first. For example, with timestamp 200, points at
    // times 100 and 300 both differ by 100, so the point earlier in the list wins.
    val nearest = gpsPoint.minByOrNull { kotlin.math.abs(it.time - timestamp) } ?: return null
    return Location(
        latitude = nearest.latitude,
        longitude = nearest.longitude,
        accuracy = nearest.accuracy
    )
}
