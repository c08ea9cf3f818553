package ru.galnovik.fractalapplication.app.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlin.reflect.KProperty1

/**
 * A view model whose whole screen state is one immutable value S; screens observe single fields
 * of it and hear only their changes. Update the state on the main thread.
 */
abstract class BaseNewViewModel<S : VMState>(initState: S) : ViewModel() {

    private val state = MutableLiveData(initState)

    /**
     * Never null: the live data starts with initState and is only ever set to the result of
     * update, whose type S is non-null.
     */
    val currentState: S
        get() = state.value!!

    protected fun updateState(update: S.() -> S) {
        // setValue throws off the main thread. Observers are notified before this returns.
        state.value = currentState.update()
    }

    /**
     * Calls onChange with the field's value now and again each time it differs from the last one.
     */
    fun <T> observeSubState(owner: LifecycleOwner, property: KProperty1<S, T>, onChange: (T) -> Unit) {
        // Each call builds a new chain. distinctUntilChanged compares with equals, so a new state
        // whose field is equal does not call onChange.
        val subState: LiveData<T> = state.map { property.get(it) }.distinctUntilChanged()
        subState.observe(owner) { onChange(it) }
    }
}
