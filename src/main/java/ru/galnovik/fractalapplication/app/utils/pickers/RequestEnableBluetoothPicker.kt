/*
 * Wraps the activity-result API to ask the user to turn on Bluetooth, and reports the outcome to
 * the supplied callback as an Int. The launcher is registered once at construction under a fixed
 * key, so the picker must be built before its lifecycle owner starts. requestEnableBluetooth then
 * launches the system request, and RequestContract turns the returned result code into Results.OK
 * or Results.FAIL.
 */
package ru.galnovik.fractalapplication.app.utils.pickers

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner

class RequestEnableBluetoothPicker(
    activityResultRegistry: ActivityResultRegistry,
    lifecycleOwner: LifecycleOwner,
    callback: ActivityResultCallback<Int>
) {

    private val requestEnableBluetoothLauncher: ActivityResultLauncher<Int> =
        activityResultRegistry.register(
            KEY_REQUEST_ENABLE_BLUETOOTH,
            lifecycleOwner,
            RequestContract(BluetoothAdapter.ACTION_REQUEST_ENABLE, "2003"),
            callback
        )

    fun requestEnableBluetooth(){
            requestEnableBluetoothLauncher.launch(2003)
    }

    private companion object {
        const val KEY_REQUEST_ENABLE_BLUETOOTH = "key_request_enable_bluetooth"
    }


    class RequestContract(private val action: String, private val requestCode: String) : ActivityResultContract<Int, Int>() {
        override fun createIntent(context: Context, input: Int?): Intent {
            val intent = Intent(action)
            // The input travels as an extra keyed by the requestCode string.
            intent.putExtra(requestCode, input)
            return intent
        }



        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            System.out.println(intent?.extras)
            // Any result other than RESULT_OK, including cancellation, yields FAIL.
            return when(resultCode){
                Activity.RESULT_OK -> Results.OK
                else -> Results.FAIL
            }
        }
        object Results{
            const val OK = 1
            const val FAIL = 0
        }
    }
}
