/*
 * Extension helpers for LiveData: one re-registers an observer without stacking duplicates, the
 * other feeds a Resource source into a MediatorLiveData and detaches it once the source reaches a
 * final status.
 */
package ru.galnovik.fractalapplication.data.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<in T>) {
    // Removing first means a repeated call leaves one registration, even when the owner changes,
    // which observe alone would reject.
    removeObserver(observer)
    observe(owner, observer)
}

// Для MediatorLiveData со статусом
@Suppress("IMPLICIT_CAST_TO_ANY")
fun <T> MediatorLiveData<Resource<T>>.updateData(data: LiveData<Resource<T>>) {
    addSource(data) { response ->

        response?.also {
            when (response.status) {
                Resource.Status.SUCCESS,
                Resource.Status.ERROR -> {
                    // SUCCESS or ERROR ends the stream, so the source is detached and later
                    // emissions are ignored; LOADING keeps it attached.
                    removeSource(data)
                }
                Resource.Status.LOADING -> {}
            }
        }

        // Runs for every emission, including the final one and a null response.
        value = response
    }
}
