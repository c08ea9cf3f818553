package ru.galnovik.fractalapplication.data.concurency

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that DataAccessUtils' SingleLiveEvent.updateData sets.
 */
class SingleLiveEvent<T> : MutableLiveData<T>()
