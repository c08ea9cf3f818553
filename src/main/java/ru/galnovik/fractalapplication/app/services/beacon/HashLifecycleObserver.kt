/*
 * Observer whose restoreHash and saveHash are called on the owner's ON_CREATE and ON_DESTROY
 * events through @OnLifecycleEvent annotations.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class HashLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun restoreHash() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun saveHash() {
    }
}
