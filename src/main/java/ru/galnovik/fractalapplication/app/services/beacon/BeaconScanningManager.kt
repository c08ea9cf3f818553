/*
 * Scans for Bluetooth LE advertisements, parses each as an iBeacon and hands it to a
 * ScanResultsListener as a Beacon. startTracking starts the scan with one filter per
 * ScanParameters entry, schedules a restart every 420000 ms on a Timer, and registers a receiver
 * that restarts the scan when Bluetooth turns on. Each restart is posted to the main looper, stops
 * the scan and starts it again. A scan registration failure toggles the adapter and calls
 * startTracking again. stopTracking cancels the timer, unregisters the receiver and stops the
 * scan, so it expects an earlier startTracking.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.galnovik.fractalapplication.app.services.beacon.utils.getScanFilter
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger

/**
 * The constructor throws if no LE scanner can be obtained. An empty scanParameters list gives an
 * unfiltered scan.
 */
class BeaconScanningManager(
  private val context: Context,
  private val scanResultsListener: ScanResultsListener,
  private val scanParameters: List<ScanParameters>,
) {
  /**
   * onScanError gets the raw ScanCallback error code before any recovery is tried.
   */
  interface ScanResultsListener {
    fun onNewBeaconFound(beacon: Beacon)
    fun onScanError(errorCode: Int)
  }

  data class Beacon(
    var uuid: UUID,
    var major: Int,
    var minor: Int,
    var rssi: Int,
    var txPower: Int,
  )

  /**
   * Set once in init(). Every later start, restart and stop uses this same scanner instance.
   */
  private lateinit var mBluetoothLeScanner: BluetoothLeScanner

  private lateinit var mLogger: ILogger

  private var mScannerTimer: Timer? = null

  /**
   * Runs on the Timer's own thread, but restartScan moves the real work onto the main looper.
   */
  private inner class RestartScanningTimerTask : TimerTask() {
    override fun run() {
      restartScan()
    }
  }

  /**
   * Only STATE_ON changes scanning. The other states are just logged, and a missing extra (ERROR)
   * matches no branch.
   */
  private val mBluetoothBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      val action = intent?.action
      if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
        when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
          BluetoothAdapter.STATE_OFF -> {
            mLogger.write(
              LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Bluetooth is turned off"
              ).toString()
            )
            simpleLog("Bluetooth is turned off")

          }

          BluetoothAdapter.STATE_TURNING_ON -> {
            mLogger.write(
              LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Bluetooth is turning on"
              ).toString()
            )
            simpleLog("Bluetooth is turning on")

          }

          BluetoothAdapter.STATE_ON -> {
            mLogger.write(
              LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Bluetooth is turned on"
              ).toString()
            )
            simpleLog("Bluetooth is turned on")
            // restartScan stops any earlier registration before starting again. The timer and this
            // receiver are left as they are.
            restartScan()
          }

          BluetoothAdapter.STATE_TURNING_OFF -> {
            mLogger.write(
              LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Bluetooth is turning off"
              ).toString()
            )
            simpleLog("Bluetooth is turning off")

          }
        }
      }
    }

  }

  /**
   * One shared instance, because stopScan finds the scan to stop by this callback.
   */
  private val beaconScanCallback = object : ScanCallback() {
    // With a report delay of 0, matches come through onScanResult. Batches are only logged and
    // never reach the listener.
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.DATA,
          "Batch scan results: $results"
        ).toString()
      )
      simpleLog("On batch results. Size:  ${results?.size}")
    }

    override fun onScanFailed(errorCode: Int) {
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ERROR,
          "Bluetooth scan failed: $errorCode"
        ).toString()
      )
      simpleLog("Scan failed. Error code:  $errorCode")
      scanResultsListener.onScanError(errorCode)
      // Registration failure: toggle the adapter off and on, then resume tracking
      if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {


        // Without BLUETOOTH_CONNECT the listener has already been told of the error, and no
        // adapter toggle is tried.
        if (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_CONNECT
          ) != PackageManager.PERMISSION_GRANTED
        ) {
          return
        }
        mBluetoothManager.adapter.disable()
        // The adapter gets 2500 ms to turn off and 500 ms after enable. If the receiver from the
        // earlier start is still registered, its STATE_ON broadcast also calls restartScan.
        CoroutineScope(Dispatchers.Main).launch {
          delay(2500)
          mBluetoothManager.adapter.enable()
          delay(500)
          startTracking()
        }

      }
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
      // Results with no scan record, no bytes, or data that IBeacon.fromScanData does not accept
      // (null) are dropped silently.
      result?.scanRecord?.let { record ->
        val data = record.bytes
        val rssi = result.rssi
        if (data != null) {
          IBeacon.fromScanData(data, rssi)?.let { beacon ->
            scanResultsListener.onNewBeaconFound(
              Beacon(
                UUID.fromString(beacon.proximityUuid),
                beacon.major,
                beacon.minor,
                beacon.rssi,
                beacon.txPower
              )
            )
          }
        }
      }
    }
  }

  /**
   * Built once here for doStartTracking. restartScan builds the same settings again on each call.
   */
  private var mScanSettings: ScanSettings = getDefaultScanSettings()

  internal lateinit var mBluetoothManager: BluetoothManager

  init {
    // Must come before init(), whose catch block writes to mLogger.
    mLogger = Logger.getInstance(context.filesDir.absolutePath)
    init()
  }

  fun startTracking() {
    doStartTracking()
  }


  fun stopTracking() {
    doStopTracking()
  }


  private fun init() {
    mBluetoothManager =
      context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    mScannerTimer = Timer()
    try {
      mBluetoothLeScanner = mBluetoothManager.adapter.bluetoothLeScanner
    } catch (ex: Exception) {
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ERROR,
          "Error while getting ble scanner: ${ex.message} | ${
            ex.stackTrace.toList()
          }"
        ).toString()
      )
      ex.printStackTrace()
      throw ex
    }

  }

  private fun getDefaultScanSettings(): ScanSettings {
    // The callback type, match mode and match count setters only exist from API 23, so older
    // devices get scan mode and report delay only.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
        .setReportDelay(0L)
        .build()
    else
      ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(0L)
        .build()
  }

  /**
   * Each parameter becomes a filter template with rssi and txPower set to 0. For example, two
   * parameters give two filters, and none gives null, which the scanner takes as no filtering.
   */
  private fun getScanFilters(): List<ScanFilter>? {
    val filters = ArrayList(scanParameters.map { scanParameter ->
      getScanFilter(
        Beacon(
          scanParameter.uuid,
          scanParameter.major,
          scanParameter.minor,
          0,
          0
        )
      )
    })
    return if (filters.isNotEmpty()) filters else null
  }

  private fun doStartTracking() {
    try {
      // The scan starts first. If it throws, the catch skips the timer and the receiver, so
      // nothing runs periodically.
      mBluetoothLeScanner.startScan(
        getScanFilters(),
        mScanSettings,
        beaconScanCallback
      )
      // A cancelled Timer takes no new tasks: each start gets a fresh one, and a start while
      // tracking drops the earlier periodic restart.
      mScannerTimer?.cancel()
      mScannerTimer = Timer()
      // Periodically restart scanning (every 7 minutes)
      mScannerTimer?.schedule(
        RestartScanningTimerTask(),
        DEFAULT_DELAY,
        DEFAULT_INTERVAL
      )
      // Registered on every successful start, and unregistered in doStopTracking.
      context.registerReceiver(
        mBluetoothBroadcastReceiver,
        IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
      )
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ACTION,
          "Scanning started"
        ).toString()
      )
    } catch (ex: Exception) {
      simpleLog(ex.message.toString())
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ERROR,
          "Scanning starting failed: ${ex.message} | ${
            ex.stackTrace.toList()
          }"
        ).toString()
      )
      ex.printStackTrace()
    }
  }

  private fun restartScan() {
    // The 500 ms delay runs on the main thread. Stop and start sit in separate try blocks, so a
    // failed stop still lets the start be tried.
    Handler(Looper.getMainLooper()).postDelayed(
      {
        try {
          mBluetoothLeScanner.stopScan(beaconScanCallback)
        } catch (ex: Exception) {
          mLogger.write(
            LogEvent(
              this,
              LogEvent.LogEventType.ERROR,
              "Scanning stopping for restart failed: ${ex.message} | ${ex.stackTrace.toList()}"
            ).toString()
          )
          simpleLog(ex.message.toString())
          ex.printStackTrace()
        }
        try {
          mBluetoothLeScanner.startScan(
            getScanFilters(),
            getDefaultScanSettings(),
            beaconScanCallback
          )
          mLogger.write(
            LogEvent(
              this,
              LogEvent.LogEventType.ACTION,
              "Scanning restarted"
            ).toString()
          )
        } catch (ex: Exception) {
          simpleLog("Error while restarting scanning")
          mLogger.write(
            LogEvent(
              this,
              LogEvent.LogEventType.ERROR,
              "Scanning restarting failed. ${ex.message} | ${
                ex.stackTrace.toList()
              }"
            ).toString()
          )
          ex.printStackTrace()
        }
      }
      , 500L
    )
  }

  private fun doStopTracking() {
    try {
      // A cancelled Timer takes no new tasks, which is why doStartTracking makes a new one. purge
      // then drops the cancelled tasks from its queue.
      mScannerTimer?.cancel()
      mScannerTimer?.purge()
      // If no receiver is registered, this throws, and the catch skips the stopScan below.
      context.unregisterReceiver(mBluetoothBroadcastReceiver)
      // Last, as it throws while Bluetooth is off
      mBluetoothLeScanner.stopScan(beaconScanCallback)
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ACTION,
          "Scanning stopped"
        ).toString()
      )
    } catch (ex: Exception) {
      simpleLog("Error while stopping scan: ${ex.message}")
      mLogger.write(
        LogEvent(
          this,
          LogEvent.LogEventType.ERROR,
          "Scanning stopping failed. ${ex.message} | ${ex.stackTrace.toList()}"
        ).toString()
      )
      ex.printStackTrace()
    }
  }

  companion object {
    /**
     * The first restart comes 420000 ms (7 min) after a start. Later ones follow at
     * DEFAULT_INTERVAL, also 420000 ms.
     */
    const val DEFAULT_DELAY = 420000L // 7 min
    const val DEFAULT_INTERVAL = 420000L // 7 min
  }
}
