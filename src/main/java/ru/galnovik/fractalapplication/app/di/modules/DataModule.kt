/*
 * Builds the data layer's objects for one DataComponent: two REST chains, each a service whose
 * controlService becomes the endpoints that a repository wraps, plus the database manager, the
 * settings repository and the HTTP cache. Dagger links the chain by parameter types, so asking for
 * FractalRepository pulls in provideFractalEndpoints, which pulls in provideFractalService. The
 * Context given to the constructor reaches the database and the settings through the Context
 * binding below.
 */
package ru.galnovik.fractalapplication.app.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import okhttp3.Cache

import ru.galnovik.fractalapplication.app.FractalApplication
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
 * Builds the data layer from the one Context it is given; every binding is kept once per
 * DataComponent.
 */
@Module
class DataModule(private val context: Context) {

    /**
     * The only Context binding here; provideDatabaseManager and provideDataStore receive exactly
     * this object through their parameters.
     */
    @Provides
    @DataScope
    fun provideContext(): Context = context

    @Provides
    @DataScope
    fun provideFractalService(): FractalService = FractalService.getInstance(context)

    /**
     * The endpoints are whatever the scoped service exposes as controlService, so the endpoints
     * and the service share one service object per component.
     */
    @Provides
    @DataScope
    fun provideFractalEndpoints(service: FractalService): FractalEndpoints = service.controlService

    @Provides
    @DataScope
    fun provideFractalRepository(endpoints: FractalEndpoints): FractalRepository =
        FractalRepository(endpoints)

    /**
     * This runs parallel to the Fractal chain: the O-GPS service feeds provideOGPSCenterEndpoints,
     * which feeds provideOGPSCenterRepository.
     */
    @Provides
    @DataScope
    fun provideOGPSService(): OGPSCenterService = OGPSCenterService.getInstance(context)

    @Provides
    @DataScope
    fun provideOGPSCenterEndpoints(service: OGPSCenterService): OGPSCenterEndpoints =
        service.controlService

    @Provides
    @DataScope
    fun provideOGPSCenterRepository(endpoints: OGPSCenterEndpoints): OGPSCenterRepository =
        OGPSCenterRepository(endpoints)

    @Provides
    @DataScope
    fun provideDatabaseManager(context: Context): DatabaseManager = DatabaseManager.getInstance(context)

    /**
     * Must be the shared instance: a second DataStore on the same preferences file throws.
     */
    @Provides
    @DataScope
    fun provideDataStore(context: Context): SettingsRepository = SettingsRepository.getInstance(context)

    /**
     * 10 MB of HTTP cache in the application's cache directory.
     */
    @Provides
    @DataScope
    fun provideOkHttpCache(application: FractalApplication): Cache =
        Cache(application.cacheDir, 10L * 1024 * 1024)
}
