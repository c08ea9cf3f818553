/*
 * Builds an OGPSCenterRepository from OGPSCenterEndpoints supplied by the injected provider,
 * delegating to the module's provideOGPSCenterRepository. The factory keeps no instance, so each
 * get() calls the module again. A null return is rejected with NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterEndpoints;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideOGPSCenterRepositoryFactory implements Factory<OGPSCenterRepository> {
  private final DataModule module;

  private final Provider<OGPSCenterEndpoints> endpointsProvider;

  public DataModule_ProvideOGPSCenterRepositoryFactory(DataModule module,
      Provider<OGPSCenterEndpoints> endpointsProvider) {
    this.module = module;
    this.endpointsProvider = endpointsProvider;
  }

  @Override
  public OGPSCenterRepository get() {
    // When nothing upstream is cached, fetching the endpoints first builds the OGPS service, so
    // one call can run three module methods in sequence.
    return provideOGPSCenterRepository(module, endpointsProvider.get());
  }

  public static DataModule_ProvideOGPSCenterRepositoryFactory create(DataModule module,
      Provider<OGPSCenterEndpoints> endpointsProvider) {
    return new DataModule_ProvideOGPSCenterRepositoryFactory(module, endpointsProvider);
  }

  public static OGPSCenterRepository provideOGPSCenterRepository(DataModule instance,
      OGPSCenterEndpoints endpoints) {
    // The static form takes ready endpoints directly, skipping the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideOGPSCenterRepository(endpoints));
  }
}
