package ru.galnovik.fractalapplication.app

import android.app.Application

import ru.galnovik.fractalapplication.app.di.components.AppComponent
import ru.galnovik.fractalapplication.app.di.components.DaggerAppComponent
import ru.galnovik.fractalapplication.app.di.components.DaggerDataComponent
import ru.galnovik.fractalapplication.app.di.modules.DataModule

/**
 * Builds the data graph and the app graph on creation and keeps the app graph for the screens and
 * services (reached through Context.appComponent).
 */
class FractalApplication : Application() {

    /**
     * Reading it before onCreate has run throws UninitializedPropertyAccessException; outside code
     * cannot reassign it.
     */
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        // Set before the graphs are built, so getInstance already works for anything reached while
        // building them.
        instance = this
        val dataComponent = DaggerDataComponent.builder()
            .dataModule(DataModule(this))
            .build()
        appComponent = DaggerAppComponent.builder()
            .dataComponent(dataComponent)
            .build()
        appComponent.inject(this)
    }

    companion object {
        private lateinit var instance: FractalApplication

        /**
         * Valid once the application has been created.
         */
        fun getInstance(): FractalApplication = instance
    }
}
