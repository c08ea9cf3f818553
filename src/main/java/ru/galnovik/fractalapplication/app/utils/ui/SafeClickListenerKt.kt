package ru.galnovik.fractalapplication.app.utils.ui

import android.view.View

/**
 * Each call makes a new listener with the default 400 ms interval.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
