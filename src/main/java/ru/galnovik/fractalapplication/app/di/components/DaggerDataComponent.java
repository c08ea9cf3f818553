/*
 * Assembles the data-layer objects from one DataModule and hands them out through the
 * DataComponent getters. The Builder collects the module, build() passes it to the private
 * constructor, and initialize() chains the factory providers: services feed endpoints, endpoints
 * feed repositories, and the context feeds the database manager and settings. Every provider is
 * wrapped in DoubleCheck, so each getter returns one instance per component, created on its first
 * call and reused after that.
 */
package ru.galnovik.fractalapplication.app.di.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.di.modules.DataModule;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideContextFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideDataStoreFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideDatabaseManagerFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideFractalEndpointsFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideFractalRepositoryFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideFractalServiceFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideOGPSCenterEndpointsFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideOGPSCenterRepositoryFactory;
import ru.galnovik.fractalapplication.app.di.modules.DataModule_ProvideOGPSServiceFactory;
import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalEndpoints;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterEndpoints;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterService;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

@SuppressWarnings("unused")
public final class DaggerDataComponent implements DataComponent {
    /**
     * Shared by the database manager and settings providers, so both receive the same cached
     * Context.
     */
    private Provider<Context> provideContextProvider;

    private Provider<FractalService> provideFractalServiceProvider;

    private Provider<FractalEndpoints> provideFractalEndpointsProvider;

    private Provider<FractalRepository> provideFractalRepositoryProvider;

    private Provider<OGPSCenterService> provideOGPSServiceProvider;

    private Provider<OGPSCenterEndpoints> provideOGPSCenterEndpointsProvider;

    private Provider<OGPSCenterRepository> provideOGPSCenterRepositoryProvider;

    private Provider<DatabaseManager> provideDatabaseManagerProvider;

    /**
     * Backs getSettings(), yielding the SettingsRepository built through the module's data-store
     * factory.
     */
    private Provider<SettingsRepository> provideDataStoreProvider;

    private final DaggerDataComponent dataComponent = this;

    /**
     * Only reachable through Builder.build(), which has already rejected a missing module, so
     * every provider is assigned before the instance is returned.
     */
    private DaggerDataComponent(DataModule dataModuleParam) {

        initialize(dataModuleParam);
    }

    /**
     * Callers set a module with dataModule(...) and then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each create(...) call captures the current value of the provider field
     * it is given. If provideFractalServiceProvider were assigned after
     * provideFractalEndpointsProvider, the endpoints factory would hold null and throw
     * NullPointerException on its first get().
     */
    private void initialize(final DataModule dataModuleParam) {
        // DoubleCheck makes the module method run at most once per component; later get() calls
        // return the cached object.
        this.provideContextProvider = DoubleCheck.provider(DataModule_ProvideContextFactory.create(dataModuleParam));
        this.provideFractalServiceProvider = DoubleCheck.provider(DataModule_ProvideFractalServiceFactory.create(dataModuleParam));
        // For example, the first getFractalEndpoints() call runs provideFractalService once and
        // then provideFractalEndpoints with that service. A later getFractalRepository() reuses
        // that same endpoints object instead of building another.
        this.provideFractalEndpointsProvider = DoubleCheck.provider(DataModule_ProvideFractalEndpointsFactory.create(dataModuleParam, provideFractalServiceProvider));
        this.provideFractalRepositoryProvider = DoubleCheck.provider(DataModule_ProvideFractalRepositoryFactory.create(dataModuleParam, provideFractalEndpointsProvider));
        this.provideOGPSServiceProvider = DoubleCheck.provider(DataModule_ProvideOGPSServiceFactory.create(dataModuleParam));
        this.provideOGPSCenterEndpointsProvider = DoubleCheck.provider(DataModule_ProvideOGPSCenterEndpointsFactory.create(dataModuleParam, provideOGPSServiceProvider));
        this.provideOGPSCenterRepositoryProvider = DoubleCheck.provider(DataModule_ProvideOGPSCenterRepositoryFactory.create(dataModuleParam, provideOGPSCenterEndpointsProvider));
        // Both the database manager and the settings repository draw on the single cached Context
        // from provideContextProvider.
        this.provideDatabaseManagerProvider = DoubleCheck.provider(DataModule_ProvideDatabaseManagerFactory.create(dataModuleParam, provideContextProvider));
        this.provideDataStoreProvider = DoubleCheck.provider(DataModule_ProvideDataStoreFactory.create(dataModuleParam, provideContextProvider));
    }

    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    @Override
    public FractalService getFractalService() {
        return provideFractalServiceProvider.get();
    }

    @Override
    public FractalEndpoints getFractalEndpoints() {
        return provideFractalEndpointsProvider.get();
    }

    @Override
    public FractalRepository getFractalRepository() {
        // If no earlier getter built them, this call first creates the service and the endpoints,
        // in that order.
        return provideFractalRepositoryProvider.get();
    }

    @Override
    public OGPSCenterService getOgpsCenterService() {
        return provideOGPSServiceProvider.get();
    }

    @Override
    public OGPSCenterEndpoints getOgpsCenterEndpoints() {
        return provideOGPSCenterEndpointsProvider.get();
    }

    @Override
    public OGPSCenterRepository getOgpsCenterRepository() {
        return provideOGPSCenterRepositoryProvider.get();
    }

    @Override
    public DatabaseManager getDatabaseManager() {
        return provideDatabaseManagerProvider.get();
    }

    @Override
    public SettingsRepository getSettings() {
        return provideDataStoreProvider.get();
    }

    public static final class Builder {
        private DataModule dataModule;

        private Builder() {
        }

        public Builder dataModule(DataModule dataModule) {
            // A null module is rejected here with NullPointerException, so any module that is
            // stored is non-null.
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public DataComponent build() {
            // Fails with IllegalStateException when dataModule(...) was never called.
            Preconditions.checkBuilderRequirement(dataModule, DataModule.class);
            // Each build() call creates a new component with its own provider caches. Objects
            // cached in one component are therefore not shared with another, even when both were
            // built from the same module.
            return new DaggerDataComponent(dataModule);
        }
    }
}
