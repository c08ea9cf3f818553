/*
 * Builds FractalEndpoints by passing a FractalService, taken from the injected provider, to the
 * module's provideFractalEndpoints. The factory does no caching, so each get() calls the module
 * again, and a null result throws NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.fractal.FractalEndpoints;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideFractalEndpointsFactory implements Factory<FractalEndpoints> {
  private final DataModule module;

  private final Provider<FractalService> serviceProvider;

  public DataModule_ProvideFractalEndpointsFactory(DataModule module,
      Provider<FractalService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FractalEndpoints get() {
    // The service is obtained before the module method runs, so a failure while creating the
    // service surfaces from this get() call and provideFractalEndpoints is never reached.
    return provideFractalEndpoints(module, serviceProvider.get());
  }

  public static DataModule_ProvideFractalEndpointsFactory create(DataModule module,
      Provider<FractalService> serviceProvider) {
    return new DataModule_ProvideFractalEndpointsFactory(module, serviceProvider);
  }

  public static FractalEndpoints provideFractalEndpoints(DataModule instance,
      FractalService service) {
    // The static form lets a caller supply an existing service directly, skipping the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideFractalEndpoints(service));
  }
}
