/*
 * Makes a dialog window's background transparent so its layout's own background shows.
 */
package ru.galnovik.fractalapplication.app.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

fun Window.applyFieldDialogWindowStyle() {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
