package ru.galnovik.fractalapplication.app.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The initializer turns the fragment's root view into its binding.
 */
fun <T : ViewBinding> Fragment.viewBinding(
    initializer: (View) -> T
): ViewBindingFragmentDelegate<T> = ViewBindingFragmentDelegate(this, initializer)
