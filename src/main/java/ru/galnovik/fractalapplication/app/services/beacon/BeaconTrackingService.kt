package ru.galnovik.fractalapplication.app.services.beacon

import android.text.format.DateUtils

// Scanner start code
private const val BEACON_START_CODE = 241

// Scanner finish code
private const val BEACON_FINISH_CODE = 240

private const val WAKE_LOCK_TAG = "fractalBeaconService:UpdateWakeLock"
/**
 * DateUtils.MINUTE_IN_MILLIS / 2 is 30000 ms.
 */
private const val MIN_START_TIME_PUNCH_INTERVAL = DateUtils.MINUTE_IN_MILLIS / 2 // 30 sec
private const val MIN_FINISH_TIME_PUNCH_INTERVAL = DateUtils.MINUTE_IN_MILLIS / 2
/**
 * This value is 60 with no unit suffix, unlike the millisecond constants around it.
 */
private const val MIN_TIME_PUNCH_INTERVAL = 60 // 1 min
/**
 * 1000 * 60 * 2 is 120000 ms.
 */
private const val LOCK_UPDATE_INTERVAL = 1000 * 60 * 2L // 2 min
private const val DEFAULT_ANALYZE_DELAY = 200L // Default analyze delay in ms
