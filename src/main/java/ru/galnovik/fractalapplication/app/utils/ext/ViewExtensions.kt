/*
 * Shorthand setters for a view's visibility and enabled state. hide keeps the view's layout space,
 * while gone releases it.
 */
package ru.galnovik.fractalapplication.app.utils.ext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.visibilityBasedOn(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
