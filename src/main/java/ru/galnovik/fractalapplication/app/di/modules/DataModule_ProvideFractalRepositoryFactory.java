/*
 * Builds a FractalRepository from FractalEndpoints supplied by the injected provider, delegating
 * to the module's provideFractalRepository. Nothing is cached here, so each get() asks the module
 * again. A null return throws NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.fractal.FractalEndpoints;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideFractalRepositoryFactory implements Factory<FractalRepository> {
  private final DataModule module;

  private final Provider<FractalEndpoints> endpointsProvider;

  public DataModule_ProvideFractalRepositoryFactory(DataModule module,
      Provider<FractalEndpoints> endpointsProvider) {
    this.module = module;
    this.endpointsProvider = endpointsProvider;
  }

  @Override
  public FractalRepository get() {
    // Getting the endpoints may in turn build the service, so one call here can run up to three
    // module methods when nothing upstream is cached yet.
    return provideFractalRepository(module, endpointsProvider.get());
  }

  public static DataModule_ProvideFractalRepositoryFactory create(DataModule module,
      Provider<FractalEndpoints> endpointsProvider) {
    return new DataModule_ProvideFractalRepositoryFactory(module, endpointsProvider);
  }

  public static FractalRepository provideFractalRepository(DataModule instance,
      FractalEndpoints endpoints) {
    // The static form lets callers pass ready endpoints directly.
    return Preconditions.checkNotNullFromProvides(instance.provideFractalRepository(endpoints));
  }
}
