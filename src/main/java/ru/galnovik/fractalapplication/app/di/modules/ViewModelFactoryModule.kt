/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory, so anything injecting the framework
 * factory type receives this implementation.
 */
package ru.galnovik.fractalapplication.app.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory

@Module
abstract class ViewModelFactoryModule {

    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

}
