package ru.galnovik.fractalapplication.app.ui.registration

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseActivity
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent

/**
 * Hosts the registration graph (events, days, participant search). Its fragments share their view
 * models through this activity and finish it once the device is registered.
 */
class RegistrationActivity : BaseActivity() {
    /**
     * Non-private so the injector can write it. It is unset until the inject call in onCreate.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which restores the fragments that read the factory.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
    }

    /**
     * Makes a fragment's toolbar the action bar, with the up arrow.
     */
    fun enableActionBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // Taps on the arrow arrive at onSupportNavigateUp.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // Up steps back through the graph like the back button; at the first screen it closes.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The phone number sent with the device registration; "" without READ_PHONE_STATE or when the
     * phone doesn't report one.
     */
    fun getPhone(): String {
        return try {
            // Checked first because line1Number throws SecurityException without READ_PHONE_STATE.
            // Any other exception from the telephony call also yields "".
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
