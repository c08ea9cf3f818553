/*
 * Supplies a Context by calling the module's provideContext() on every get(), with no caching of
 * its own. A null result is rejected with NullPointerException. The static provideContext helper
 * performs the call and the check, and create() just pairs a new factory with its module.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideContextFactory implements Factory<Context> {
  private final DataModule module;

  public DataModule_ProvideContextFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static DataModule_ProvideContextFactory create(DataModule module) {
    return new DataModule_ProvideContextFactory(module);
  }

  public static Context provideContext(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
