/*
 * An empty view model that takes a FractalRepository by constructor injection and adds no members.
 */
package ru.galnovik.fractalapplication.app.ui.main

import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository

class MainViewModel @Inject constructor(private val repository: FractalRepository) : BaseViewModel() {
}
