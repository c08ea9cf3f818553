/*
 * Sets an activity's status bar color from a color resource on API 21 and later, reaching the
 * activity through a weak reference. On older versions it does nothing.
 */
package ru.galnovik.fractalapplication.app.utils.ext

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import java.lang.ref.WeakReference

fun Context.setStatusBarColor(activityReference: WeakReference<Activity>, @ColorRes colorResId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window: Window? = activityReference.get()?.window
        // Without these two flag changes, the window does not paint the status bar color.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window?.statusBarColor = activityReference.get()!!.resources.getColor(colorResId)
    }
}
