/*
 * Builds an OkHttp Cache by passing a FractalApplication, taken from the injected provider, to the
 * module's provideOkHttpCache. The factory caches nothing, so each get() calls the module again. A
 * null return throws NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

import ru.galnovik.fractalapplication.app.FractalApplication;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final DataModule module;

  private final Provider<FractalApplication> applicationProvider;

  public DataModule_ProvideOkHttpCacheFactory(DataModule module,
      Provider<FractalApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The application instance is fetched at every call, so whether the same application is passed
    // each time depends on applicationProvider.
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpCacheFactory create(DataModule module,
      Provider<FractalApplication> applicationProvider) {
    return new DataModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(DataModule instance, FractalApplication application) {
    // The static form lets a caller pass the application directly, without a provider.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpCache(application));
  }
}
