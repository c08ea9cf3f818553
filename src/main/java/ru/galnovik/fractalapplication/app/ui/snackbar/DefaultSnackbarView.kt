/*
 * Serves as the content view for DefaultSnackbar, inflating its own layout into itself and running
 * the show and hide animations. Both animations move the view vertically by its own height while
 * fading, so it drops in from above and slides back up. setState only swaps the inner container's
 * background.
 */
package ru.galnovik.fractalapplication.app.ui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import ru.galnovik.fractalapplication.R

class DefaultSnackbarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle), ContentViewCallback {

    init {
        inflate(context, R.layout.item_default_snackbar, this)
    }

    fun setState(state: SnackbarState) {
        findViewById<View>(R.id.layout_snackbar_container)
            .setBackgroundResource(state.backgroundRes)
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        animate()
            .translationY(-height.toFloat())
            .alpha(0f)
            .setStartDelay(delay.toLong())
            .setDuration(duration.toLong())
            .start()
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // Setting the start position first makes the view enter from one full height above, fully
        // transparent.
        translationY = -height.toFloat()
        alpha = 0f
        animate()
            .translationY(0f)
            .alpha(1f)
            .setStartDelay(delay.toLong())
            .setDuration(duration.toLong())
            .start()
    }
}
