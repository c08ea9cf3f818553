/*
 * Dagger factory that builds a FractalRepository from a provided FractalEndpoints. On each call,
 * get pulls an endpoint object from the provider and passes it to newInstance, so each call yields
 * a new repository.
 */
package ru.galnovik.fractalapplication.data.rest.fractal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FractalRepository_Factory implements Factory<FractalRepository> {
  private final Provider<FractalEndpoints> apiProvider;

  public FractalRepository_Factory(Provider<FractalEndpoints> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FractalRepository get() {
    return newInstance(apiProvider.get());
  }

  public static FractalRepository_Factory create(Provider<FractalEndpoints> apiProvider) {
    return new FractalRepository_Factory(apiProvider);
  }

  public static FractalRepository newInstance(FractalEndpoints api) {
    return new FractalRepository(api);
  }
}
