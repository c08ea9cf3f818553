/*
 * Reports whether the GPS provider is enabled each time the location providers change, to one
 * listener in the companion object. The state comes from a LocationManager query, not from the
 * intent's extras.
 */
package ru.galnovik.fractalapplication.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

class GPSStateBroadcastReceiver : BroadcastReceiver() {

    interface GPSStateReceiverListener {
        fun onGpsStateChanged(isEnabled: Boolean)
    }

    companion object {
        var gpsStateReceiverListener: GPSStateReceiverListener? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // With no listener set, the broadcast is dropped before the intent is read.
        if(gpsStateReceiverListener == null){
            return
        }

        // Only PROVIDERS_CHANGED_ACTION is handled. Other actions fall through silently.
        when(intent?.action!!){
            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // The provider is queried when the broadcast arrives, so the callback gives the
                // GPS state at that moment, whichever provider changed.
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    gpsStateReceiverListener!!.onGpsStateChanged(true)
                }else{
                    gpsStateReceiverListener!!.onGpsStateChanged(false)
                }
            }
        }

    }



}
