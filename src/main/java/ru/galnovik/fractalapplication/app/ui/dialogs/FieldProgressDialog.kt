package ru.galnovik.fractalapplication.app.ui.dialogs

import android.app.Dialog
import android.content.Context
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.databinding.DialogFieldProgressBinding

/**
 * A dialog with a progress indicator and a message (dialog_field_progress), for work the user
 * waits on.
 */
class FieldProgressDialog(context: Context) : Dialog(context, R.style.FieldDialogTheme) {

    private val binding = DialogFieldProgressBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Styled once at construction, unlike FieldDialogs, which restyles on every show.
        window?.applyFieldDialogWindowStyle()
    }

    fun setIndeterminate(indeterminate: Boolean) {
        binding.progressDialogIndicator.isIndeterminate = indeterminate
    }

    fun setMessage(message: String?) {
        // Null clears the message.
        binding.tvProgressMessage.text = message
    }
}
