/*
 * Shows the history screen. On attach it injects its dependencies, then builds a HistoryViewModel
 * scoped to the host activity through the injected factory. Once the view exists, it keeps the
 * host as MainActivity.
 */
package ru.galnovik.fractalapplication.app.ui.main.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.databinding.FragmentHistoryBinding

class HistoryFragment: BaseFragment(R.layout.fragment_history) {

    private val binding: FragmentHistoryBinding by viewBinding(FragmentHistoryBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * activityViewModels shares one instance with other fragments of the same activity. The lambda
     * reads viewModelFactory lazily, so the first access must come after injection in onAttach.
     */
    private val viewModel: HistoryViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var mActivity: MainActivity

    //region life cycle

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any later
        // lifecycle step can touch viewModel.
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException under any other host, and mActivity is unset until
        // this runs.
        this.mActivity = activity as MainActivity
    }
    //endregion


    //region init views

    private fun initViews() {

    }
    //endregion


    override fun setOnClickListeners() {
    }

    //region init observers
    override fun initObservers() {
    }
    //endregion

}
