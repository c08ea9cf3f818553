/*
 * Creates view models for ViewModelProvider from an injected map of classes to providers. The
 * exact class key is tried first. Otherwise the first registered key that is a subtype of the
 * requested class is used.
 */
package ru.galnovik.fractalapplication.app.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = viewModelsMap[modelClass]

        // The fallback takes the first assignable entry in map iteration order, so when several
        // subclasses are registered, that order decides which one is built.
        if (creator == null) {
            val matchingEntry = viewModelsMap.entries.firstOrNull { entry ->
                modelClass.isAssignableFrom(entry.key)
            }
            creator = matchingEntry?.value
        }

        if (creator == null) {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }

        // Any exception thrown by the provider is rethrown wrapped in a RuntimeException.
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
