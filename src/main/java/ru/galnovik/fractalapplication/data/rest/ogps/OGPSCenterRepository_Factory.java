/*
 * Dagger factory for OGPSCenterRepository. The provider is stored at construction and read only
 * inside get, which then calls newInstance. The endpoint object is therefore resolved each time a
 * repository is requested and is never cached here.
 */
package ru.galnovik.fractalapplication.data.rest.ogps;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OGPSCenterRepository_Factory implements Factory<OGPSCenterRepository> {
  private final Provider<OGPSCenterEndpoints> apiProvider;

  public OGPSCenterRepository_Factory(Provider<OGPSCenterEndpoints> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OGPSCenterRepository get() {
    return newInstance(apiProvider.get());
  }

  public static OGPSCenterRepository_Factory create(Provider<OGPSCenterEndpoints> apiProvider) {
    return new OGPSCenterRepository_Factory(apiProvider);
  }

  public static OGPSCenterRepository newInstance(OGPSCenterEndpoints api) {
    return new OGPSCenterRepository(api);
  }
}
