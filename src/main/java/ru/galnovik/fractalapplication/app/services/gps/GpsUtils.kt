package ru.galnovik.fractalapplication.app.services.gps

import android.content.Context
import android.location.LocationManager

/**
 * True when the GPS location provider is switched on.
 */
fun Context.isGpsEnabled(): Boolean {
    // Reflects only the provider switch, not whether location permission is granted.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}
