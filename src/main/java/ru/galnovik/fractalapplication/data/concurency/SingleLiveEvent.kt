package ru.galnovik.fractalapplication.data.concurency

import androidx.lifecycle.MediatorLiveData

/**
 * The LiveData that DataAccessUtils' SingleLiveEvent.updateData sets.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>()
