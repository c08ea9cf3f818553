package ru.galnovik.fractalapplication.app.ui.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import ru.galnovik.fractalapplication.data.coroutines.CompositeJob

open class BaseViewModel : ViewModel() {

    /**
     * Declare CompositeDisposable object
     */
    protected val disposables = CompositeDisposable()

    /**
     * Both scopes run on the main thread; they and the composite job are cancelled in onCleared,
     * so no work outlives the view model.
     */
    protected val viewModelCoroutineScope = CoroutineScope(Dispatchers.Main)
    protected val loadDataCoroutineScope = CoroutineScope(Dispatchers.Main)
    protected val compositeJob = CompositeJob()

    /**
     * Clear RXJava disposables composite and cancel the coroutines when viewModel is being clear
     */
    override fun onCleared() {
        super.onCleared()
        viewModelCoroutineScope.cancel()
        loadDataCoroutineScope.cancel()
        compositeJob.cancelAll()
        // Disposing makes the composite reject later additions, so subscriptions must not be added
        // after clearing.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
