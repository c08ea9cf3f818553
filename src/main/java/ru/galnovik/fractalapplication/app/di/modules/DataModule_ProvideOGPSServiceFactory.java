/*
 * Produces an OGPSCenterService by calling the module's provideOGPSService() on each get(), with
 * no caching of its own. A null result throws NullPointerException. In the component it is the
 * root of the OGPS chain, since it depends only on the module.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideOGPSServiceFactory implements Factory<OGPSCenterService> {
  private final DataModule module;

  public DataModule_ProvideOGPSServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public OGPSCenterService get() {
    return provideOGPSService(module);
  }

  public static DataModule_ProvideOGPSServiceFactory create(DataModule module) {
    return new DataModule_ProvideOGPSServiceFactory(module);
  }

  public static OGPSCenterService provideOGPSService(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOGPSService());
  }
}
