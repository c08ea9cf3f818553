package ru.galnovik.fractalapplication.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.FractalApplication
import ru.galnovik.fractalapplication.app.services.ogps.UploadUtil
import ru.galnovik.fractalapplication.app.di.components.AppComponent

/**
 * The component FractalApplication built on creation; any Context of the app reaches it.
 */
val Context.appComponent: AppComponent
    get() = (applicationContext as FractalApplication).appComponent

fun isNetworkConnected(context: Context): Boolean = UploadUtil.isNetworkConnected(context)

/**
 * Battery optimisation exists from API 23; below that the app is never restricted.
 */
fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    // True once the user has exempted this app.
    return powerManager.isIgnoringBatteryOptimizations(context.packageName)
}

/**
 * Asks the system to exempt this app from battery optimisation (the system shows the request).
 */
fun Context.requestIgnoreBatteryOptimizations() {
    // The package URI limits the request to this app. The manifest must declare
    // REQUEST_IGNORE_BATTERY_OPTIMIZATIONS for the system to show it.
    startActivity(
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
    )
}

fun Context.openIgnoreBatteryOptimisationsSettings() {
    // Opens the list of all apps; the user has to find this one there.
    startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
}

fun openAppSettings(context: Context) {
    // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be able to start
    // activities without it.
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
    )
}

/**
 * The app's notification settings from API 26; before that the app's settings page holds them.
 */
fun openAppNotificationsSettings(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        )
    } else {
        openAppSettings(context)
    }
}

fun openBrowser(activity: Activity, url: String) {
    // Throws ActivityNotFoundException when no installed app handles the URL.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Offers the file to another app through the share sheet (FileProvider authority
 * <package>.fileprovider). By default as text; with anyApp every app that takes a file is offered.
 */
fun sendFile(path: String, context: Context, anyApp: Boolean = false) {
    // The authority must match a FileProvider declared in the manifest, and path must lie in its
    // configured paths. Otherwise getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
    val intent = Intent(Intent.ACTION_SEND)
        .setType(if (anyApp) "*/*" else "text/plain")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.label_send_logs)))
}

/**
 * Draws the drawable at its own size, e.g. for a notification's large icon.
 */
fun getBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap {
    // Throws NullPointerException when the id resolves to no drawable.
    return ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
}
