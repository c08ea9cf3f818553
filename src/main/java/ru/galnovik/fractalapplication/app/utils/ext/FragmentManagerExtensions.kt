package ru.galnovik.fractalapplication.app.utils.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Treats the first child of the primary navigation fragment as the current screen; null while that
 * child list is empty.
 */
val FragmentManager.currentNavigationFragment: Fragment? get() = this.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
