/*
 * Gives activities a showToast that queues non-blank messages on the shared snackbar queue.
 * Messages are shown over the window's root view, with the INFO state by default.
 */
package ru.galnovik.fractalapplication.app.ui.base

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import ru.galnovik.fractalapplication.app.ui.snackbar.DefaultSnackbarQueue
import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState

open class BaseActivity : AppCompatActivity() {
    fun showToast(
        message: String,
        state: SnackbarState = SnackbarState.INFO
    ) {
        if (message.isNotBlank()) {
            DefaultSnackbarQueue.enqueue(
                window.decorView.rootView as ViewGroup,
                message,
                state
            )
        }
    }
}
