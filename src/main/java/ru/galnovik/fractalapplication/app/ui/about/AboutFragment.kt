/*
 * Shows the about screen and hides the main activity's bottom navigation while attached, restoring
 * it on detach.
 */
package ru.galnovik.fractalapplication.app.ui.about

import android.content.Context

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseFragment
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.utils.viewBinding
import ru.galnovik.fractalapplication.databinding.FragmentSettingsBinding

class AboutFragment : BaseFragment(R.layout.fragment_about) {

    private val binding by viewBinding(FragmentSettingsBinding::bind)

    override fun onAttach(context: Context) {
        (activity as MainActivity).hideBottomNavigation()
        super.onAttach(context)
    }

    override fun onDetach() {
        // This mirrors onAttach: navigation is hidden before super.onAttach and restored after
        // super.onDetach.
        super.onDetach()
        (activity as MainActivity).showBottomNavigation()
    }
}
