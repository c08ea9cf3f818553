/*
 * Base fragment that runs the BaseMethods hooks in a fixed order once its view exists. The hooks
 * have empty defaults, so subclasses override only the ones they need. It also routes messages to
 * the host activity's snackbar queue or to a direct snackbar, and forwards back navigation to the
 * activity.
 */
package ru.galnovik.fractalapplication.app.ui.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import ru.galnovik.fractalapplication.app.ui.snackbar.SnackbarState
import ru.galnovik.fractalapplication.app.utils.simpleLog

open class BaseFragment : Fragment, BaseMethods {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun showToast(msg: String, state: SnackbarState = SnackbarState.INFO) {
        // The message is logged even when blank; the activity then skips blank messages.
        simpleLog(msg)
        (activity as BaseActivity).showToast(msg, state)
    }

    override fun getInfoFromBundle() {}

    override fun initData() {}

    override fun initObservers() {}

    override fun setOnClickListeners() {}

    override fun setupViews() {}

    protected fun showSnackbar(message: String) {
        view?.let {
            // Duration is 3500 ms; a blank message builds the snackbar but never shows it.
            Snackbar.make(
                it,
                message,
                3500,
            )
                .takeIf { message.isNotBlank() }
                ?.show()
        }
    }

    /** Posts a view update to the main thread; it is dropped when the screen's view is gone by then (another tab). */
    protected fun runOnUiWhileShown(update: () -> Unit) {
        activity?.runOnUiThread { if (view != null) update() }
    }

    fun goBack() {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle data is read first, then views, click listeners and data are set up, and
        // observers start last.
        getInfoFromBundle()
        setupViews()
        setOnClickListeners()
        initData()
        initObservers()
    }
}
