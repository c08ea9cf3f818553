/*
 * Produces a FractalService by calling the module's provideFractalService() on each get(), with no
 * caching of its own. A null result is turned into a NullPointerException. In the component, this
 * factory sits at the root of the fractal chain, since it needs only the module.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.galnovik.fractalapplication.data.rest.fractal.FractalService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideFractalServiceFactory implements Factory<FractalService> {
  private final DataModule module;

  public DataModule_ProvideFractalServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public FractalService get() {
    return provideFractalService(module);
  }

  public static DataModule_ProvideFractalServiceFactory create(DataModule module) {
    return new DataModule_ProvideFractalServiceFactory(module);
  }

  public static FractalService provideFractalService(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFractalService());
  }
}
