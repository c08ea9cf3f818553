/*
 * Declares the data-layer Dagger component built from DataModule; its getters are the only route
 * by which its database, settings and REST objects reach dependent components such as
 * AppComponent. A type wanted downstream needs a getter here, or dependents cannot see it.
 */
package ru.galnovik.fractalapplication.app.di.components

import android.content.Context

import dagger.Component

import ru.galnovik.fractalapplication.app.di.modules.DataModule
import ru.galnovik.fractalapplication.app.di.scopes.DataScope
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.rest.fractal.FractalEndpoints
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterEndpoints
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterService
import ru.galnovik.fractalapplication.data.settings.SettingsRepository

/**
 * Objects bound with this scope live as long as the DataComponent instance, so sharing one
 * instance across the app shares those scoped objects.
 */
@DataScope
@Component(
    modules = [DataModule::class]
)
interface DataComponent {

    fun getContext(): Context
    fun getDatabaseManager(): DatabaseManager

    fun getFractalEndpoints(): FractalEndpoints
    fun getFractalService(): FractalService
    fun getFractalRepository(): FractalRepository

    fun getOgpsCenterEndpoints(): OGPSCenterEndpoints
    fun getOgpsCenterService(): OGPSCenterService
    fun getOgpsCenterRepository(): OGPSCenterRepository

    fun getSettings(): SettingsRepository
}
