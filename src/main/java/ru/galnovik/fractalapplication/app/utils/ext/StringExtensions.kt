/*
 * Parses a non-blank, digits-only string as a Long, or returns -1 otherwise or on overflow.
 */
package ru.galnovik.fractalapplication.app.utils.ext

import android.text.TextUtils

fun String.asLong(): Long{
    return if (!this.isNullOrBlank() && TextUtils.isDigitsOnly(this)){
        this.toLongOrNull() ?: -1
    } else{
        -1
    }
}
