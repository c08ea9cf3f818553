/*
 * Builds a snackbar anchored to the top on Material's transient bar machinery, using
 * DefaultSnackbarView both as content and as the animation callback. make inflates the layout,
 * sets the message text and the state background, then wraps the view. The init block removes the
 * bar's own background, minimum width and padding, and pins it to the top at full width below the
 * status bar. The status bar offset comes from root window insets, or from a system dimension when
 * those give zero.
 */
package ru.galnovik.fractalapplication.app.ui.snackbar

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import ru.galnovik.fractalapplication.R

/**
 * Standard top snackbar, that uses state
 */
class DefaultSnackbar(
    parent: ViewGroup,
    content: DefaultSnackbarView,
) : BaseTransientBottomBar<DefaultSnackbar>(parent, content, content) {

    init {
        view.setBackgroundColor(
            ContextCompat.getColor(
                view.context, android.R.color.transparent,
            ),
        )
        (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP
            width = FrameLayout.LayoutParams.MATCH_PARENT
            // Place the snackbar below the status bar.
            setMargins(0, resolveStatusBarInset(parent), 0, 0)
            // Assigning the params back makes the view apply the changed gravity, width and
            // margin.
            view.layoutParams = this
        }
        view.minimumWidth = 0
        view.setPadding(0, 0, 0, 0)
    }

    @Suppress("DEPRECATION")
    private fun resolveStatusBarInset(parent: ViewGroup): Int {
        val insets = ViewCompat.getRootWindowInsets(parent)?.getInsets(WindowInsetsCompat.Type.statusBars())
            ?: Insets.NONE
        // If the parent is not attached, the root insets are null and Insets.NONE gives a top of
        // 0. Any zero top uses the fallback dimension instead.
        return insets.top.takeIf { it > 0 } ?: statusBarHeightFallback(parent)
    }

    @Suppress("DEPRECATION")
    private fun statusBarHeightFallback(parent: ViewGroup): Int {
        val resourceId = parent.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the lookup finds nothing it returns 0, so no top margin is applied.
        return if (resourceId > 0) parent.resources.getDimensionPixelSize(resourceId) else 0
    }

    companion object {
        fun make(
            viewGroup: ViewGroup,
            msg: String,
            state: SnackbarState = SnackbarState.INFO,
        ): DefaultSnackbar {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_default_snackbar, viewGroup, false)
            val contentView = view as DefaultSnackbarView
            view.findViewById<TextView>(R.id.tv_snackbar_message).text = msg
            contentView.setState(state)

            return DefaultSnackbar(viewGroup, contentView).apply {
                // The snackbar shows for one second, and tapping the content dismisses it sooner.
                duration = 1_000
                contentView.isClickable = true
                contentView.isFocusable = true
                contentView.setOnClickListener { dismiss() }
            }
        }
    }
}
