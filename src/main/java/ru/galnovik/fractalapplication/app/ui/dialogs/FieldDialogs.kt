/*
 * Builds every dialog from one inflated dialog_field_base binding. showConfirmation and
 * showCustomContent both go through show, which fills the title, the message or content view, and
 * the two buttons. showActions fills the same layout with a tappable list in place of buttons.
 * create wraps the binding in an AlertDialog with FieldDialogTheme and styles the window once it
 * is shown.
 */
package ru.galnovik.fractalapplication.app.ui.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.databinding.DialogFieldBaseBinding

/**
 * The app's dialogs, all on dialog_field_base: a title, a message or custom content, and a
 * positive button with an optional negative one. A button closes the dialog before its action
 * runs. setViewAlpha dims the screen behind the dialog.
 */
object FieldDialogs {

    fun showConfirmation(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String? = null,
        setViewAlpha: Boolean = true,
        onPositiveEvent: () -> Unit = {},
        onNegativeEvent: () -> Unit = {}
    ) {
        show(context, title, message, null, positiveText, negativeText, setViewAlpha, onPositiveEvent, onNegativeEvent)
    }

    /**
     * For Java callers: the listeners get the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    @JvmStatic
    fun showConfirmationWithListeners(
        activity: Activity,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String?,
        setViewAlpha: Boolean,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        lateinit var dialog: AlertDialog
        // The lambdas read dialog only when a button is tapped, which is after show has returned
        // and the lateinit is assigned, so they never see it uninitialised.
        dialog = show(activity, title, message, null, positiveText, negativeText, setViewAlpha,
            onPositiveEvent = { positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE) },
            onNegativeEvent = { negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
        )
    }

    /**
     * Shows contentView in place of the message, e.g. inputs the positive action then reads.
     */
    fun showCustomContent(
        context: Context,
        title: String,
        contentView: View,
        positiveText: String,
        negativeText: String? = null,
        setViewAlpha: Boolean = true,
        onPositiveEvent: () -> Unit = {},
        onNegativeEvent: () -> Unit = {}
    ) {
        show(context, title, null, contentView, positiveText, negativeText, setViewAlpha, onPositiveEvent, onNegativeEvent)
    }

    /**
     * A list of options without buttons; a tap closes the dialog and passes the option's index.
     * Without showLabels the title is hidden.
     */
    fun showActions(
        context: Context,
        title: String,
        options: Array<String>,
        showLabels: Boolean,
        onSelected: (Int) -> Unit
    ) {
        val binding = DialogFieldBaseBinding.inflate(LayoutInflater.from(context))
        binding.tvDialogTitle.text = title
        binding.tvDialogTitle.isVisible = showLabels
        binding.tvDialogMessage.isGone = true
        // The button row is hidden, so the options are the only actions offered.
        binding.layoutDialogActions.isGone = true
        // Dimming behind is always kept here, since setViewAlpha is passed as true.
        val dialog = create(context, binding, true)
        val actions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        options.forEachIndexed { index, option ->
            actions.addView(TextView(context).apply {
                text = option
                setTextColor(context.getColor(R.color.main))
                textSize = 16f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                minHeight = resources.getDimensionPixelSize(R.dimen.field_dialog_action_height)
                gravity = Gravity.CENTER_VERTICAL
                background = context.getDrawable(R.drawable.background_field_dialog_action)
                setOnClickListener {
                    dialog.dismiss()
                    // Passes the option's position in the array: with options ["Edit", "Delete"],
                    // tapping "Delete" calls onSelected(1).
                    onSelected(index)
                }
            })
        }
        binding.dialogCustomContainer.addView(actions)
        binding.dialogCustomContainer.isVisible = true
        dialog.show()
    }

    private fun show(
        context: Context,
        title: String,
        message: String?,
        contentView: View?,
        positiveText: String,
        negativeText: String?,
        setViewAlpha: Boolean,
        onPositiveEvent: () -> Unit,
        onNegativeEvent: () -> Unit
    ): AlertDialog {
        val binding = DialogFieldBaseBinding.inflate(LayoutInflater.from(context))
        binding.tvDialogTitle.text = title
        binding.tvDialogMessage.text = message
        // A null message hides the text view; showCustomContent passes null so that its content
        // view takes the message's place.
        binding.tvDialogMessage.isGone = message == null
        if (contentView != null) {
            // Android refuses to add a view that already has a parent, so contentView must not be
            // attached elsewhere when it is passed in.
            binding.dialogCustomContainer.addView(contentView)
            binding.dialogCustomContainer.isVisible = true
        }
        val dialog = create(context, binding, setViewAlpha)
        binding.buttonPositive.text = positiveText
        binding.buttonPositive.setOnClickListener {
            dialog.dismiss()
            onPositiveEvent()
        }
        // With negativeText null, the negative button is hidden, so onNegativeEvent can never run.
        binding.buttonNegative.isGone = negativeText == null
        binding.buttonNegative.text = negativeText
        binding.buttonNegative.setOnClickListener {
            dialog.dismiss()
            onNegativeEvent()
        }
        dialog.show()
        // Returned for showConfirmationWithListeners, which needs the dialog to pass to its
        // listeners; the other callers ignore it.
        return dialog
    }

    private fun create(context: Context, binding: DialogFieldBaseBinding, setViewAlpha: Boolean): AlertDialog {
        return AlertDialog.Builder(context, R.style.FieldDialogTheme)
            .setView(binding.root)
            .create()
            .apply {
                // Window styling runs in the show listener, so it is applied each time the dialog
                // is shown, once its window exists.
                setOnShowListener {
                    window?.applyFieldDialogWindowStyle()
                    // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed when
                    // setViewAlpha is false.
                    if (!setViewAlpha) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
    }
}
