/*
 * Maps each snackbar state to the background drawable that DefaultSnackbarView.setState applies to
 * its container.
 */
package ru.galnovik.fractalapplication.app.ui.snackbar

import androidx.annotation.DrawableRes
import ru.galnovik.fractalapplication.R

enum class SnackbarState(@param:DrawableRes val backgroundRes: Int) {
    INFO(R.drawable.background_top_snackbar_info),
    SUCCESS(R.drawable.background_top_snackbar_success),
    WARNING(R.drawable.background_top_snackbar_warning),
    ERROR(R.drawable.background_top_snackbar_error),
}
