/*
 * Shows an action chooser built on the shared field-dialog layout, with one tappable row for each
 * label in items. A tap dismisses the dialog and then runs the callback at the same position: rows
 * 0 to 3 run func1 to func4, and row 4 runs func5 if one was given. A label past the fifth, or a
 * fifth label with func5 left null, only closes the dialog. The layout's own message and button
 * area are hidden, so only the generated list shows.
 */
package ru.galnovik.fractalapplication.app.ui.dialogs

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ru.galnovik.fractalapplication.R

class ChooseActionWithResultsDialog(
    val func1: () -> Any,
    val func2: () -> Any,
    val func3: () -> Any,
    val func4: () -> Any,
    private val items: Array<String>,
    val func5: (() -> Any)? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A host activity is needed to inflate and theme the views; without one this throws
        // IllegalStateException.
        return activity?.let { activity ->
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_field_base, null)
            view.findViewById<TextView>(R.id.tv_dialog_title)
                .text = getString(R.string.title_select_action)
            view.findViewById<View>(R.id.tv_dialog_message).isGone = true
            view.findViewById<View>(R.id.layout_dialog_actions).isGone = true
            val container = view.findViewById<FrameLayout>(R.id.dialog_custom_container)
            val actions = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                items.forEachIndexed { index, item ->
                    addView(
                        TextView(activity).apply {
                            text = item
                            setTextColor(context.getColor(R.color.main))
                            textSize = 16f
                            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                            // The minimum height comes from a dimension resource, so every row
                            // keeps the same tap target whatever its text.
                            minHeight = resources.getDimensionPixelSize(R.dimen.field_dialog_action_height)
                            gravity = Gravity.CENTER_VERTICAL
                            setPadding(dp(14), 0, dp(14), 0)
                            background = context.getDrawable(R.drawable.background_field_dialog_action)
                            setOnClickListener {
                                // The dialog is dismissed before the callback runs, and dismissal
                                // is allowed after state has been saved, so a late tap still
                                // closes it.
                                dismissAllowingStateLoss()
                                when (index) {
                                    0 -> func1()
                                    1 -> func2()
                                    2 -> func3()
                                    3 -> func4()
                                    4 -> func5?.invoke()
                                    else -> Unit
                                }
                            }
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
            container.addView(actions)
            container.isVisible = true
            AlertDialog.Builder(activity, R.style.FieldDialogTheme)
                .setView(view)
                .create()
                .apply {
                    // The shared window style from DialogWindowStyle is applied when the dialog is
                    // shown.
                    setOnShowListener {
                        window?.applyFieldDialogWindowStyle()
                    }
                }
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Converts dp to pixels by scaling with screen density and truncating, e.g. 14 dp at density
     * 2.75 gives 38.5, returned as 38.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }
}
