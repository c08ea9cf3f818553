/*
 * Builds OGPSCenterEndpoints by handing an OGPSCenterService, taken from the injected provider, to
 * the module's provideOGPSCenterEndpoints. Each get() repeats the call, with no caching of its
 * own. A null result throws NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterEndpoints;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideOGPSCenterEndpointsFactory implements Factory<OGPSCenterEndpoints> {
  private final DataModule module;

  private final Provider<OGPSCenterService> serviceProvider;

  public DataModule_ProvideOGPSCenterEndpointsFactory(DataModule module,
      Provider<OGPSCenterService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OGPSCenterEndpoints get() {
    // The service is fetched first, so a failure while creating it surfaces here before
    // provideOGPSCenterEndpoints runs.
    return provideOGPSCenterEndpoints(module, serviceProvider.get());
  }

  public static DataModule_ProvideOGPSCenterEndpointsFactory create(DataModule module,
      Provider<OGPSCenterService> serviceProvider) {
    return new DataModule_ProvideOGPSCenterEndpointsFactory(module, serviceProvider);
  }

  public static OGPSCenterEndpoints provideOGPSCenterEndpoints(DataModule instance,
      OGPSCenterService service) {
    // The static form accepts an already built service directly, skipping the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideOGPSCenterEndpoints(service));
  }
}
