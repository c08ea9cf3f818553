/*
 * Shows snackbars one at a time in the order they were requested. enqueue posts each request to
 * the main looper, so the deque and isShowing are only touched on the main thread. When a snackbar
 * is dismissed, the next one appears after a short pause. Requests whose parent view has been
 * garbage-collected are skipped.
 */
package ru.galnovik.fractalapplication.app.ui.snackbar

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.lang.ref.WeakReference
import java.util.ArrayDeque

object DefaultSnackbarQueue {

    private const val NEXT_DELAY_MS = 250L

    private val handler = Handler(Looper.getMainLooper())
    private var isShowing = false
    private val requests = ArrayDeque<SnackbarRequest>()

    fun enqueue(
        parent: ViewGroup,
        message: String,
        state: SnackbarState = SnackbarState.INFO,
    ) {
        // Blank messages are dropped before they are queued.
        if (message.isBlank()) return

        handler.post {
            // The parent is held weakly so a queued request does not keep a closed screen's views
            // alive.
            requests.addLast(
                SnackbarRequest(
                    parent = WeakReference(parent),
                    message = message,
                    state = state,
                ),
            )

            // The chain only starts here when idle. Otherwise the dismissal callback picks this
            // request up.
            if (!isShowing) {
                showNext()
            }
        }
    }

    private fun showNext() {
        val request = nextRequest()
        if (request == null) {
            isShowing = false
            return
        }

        isShowing = true
        val parent = request.parent.get()
        if (parent == null) {
            // The parent can still be collected after nextRequest checked it, so this retries with
            // the following request.
            showNext()
            return
        }

        DefaultSnackbar
            .make(
                viewGroup = parent,
                msg = request.message,
                state = request.state,
            )
            .addCallback(object : BaseTransientBottomBar.BaseCallback<DefaultSnackbar>() {
                override fun onDismissed(transientBottomBar: DefaultSnackbar?, event: Int) {
                    // Removing the callback stops it from running again for this bar.
                    transientBottomBar?.removeCallback(this)
                    // The 250 ms pause keeps consecutive snackbars visually separate.
                    handler.postDelayed({
                        isShowing = false
                        showNext()
                    }, NEXT_DELAY_MS)
                }
            })
            .show()
    }

    private fun nextRequest(): SnackbarRequest? {
        while (requests.isNotEmpty()) {
            val request = requests.removeFirst()
            if (request.parent.get() != null) {
                return request
            }
        }
        return null
    }

    private data class SnackbarRequest(
        val parent: WeakReference<ViewGroup>,
        val message: String,
        val state: SnackbarState,
    )
}
