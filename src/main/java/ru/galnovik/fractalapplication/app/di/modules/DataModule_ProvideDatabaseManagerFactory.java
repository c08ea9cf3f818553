/*
 * Builds a DatabaseManager from the module and a Context taken from the injected provider. Each
 * get() calls the module again; any reuse comes from an outer wrapper such as DoubleCheck. A null
 * result from the module throws NullPointerException.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideDatabaseManagerFactory implements Factory<DatabaseManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDatabaseManagerFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseManager get() {
    // The Context is fetched at each call, so whether the same Context is passed each time depends
    // on contextProvider.
    return provideDatabaseManager(module, contextProvider.get());
  }

  public static DataModule_ProvideDatabaseManagerFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDatabaseManagerFactory(module, contextProvider);
  }

  public static DatabaseManager provideDatabaseManager(DataModule instance, Context context) {
    // The static form lets callers supply a Context directly without going through a provider.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseManager(context));
  }
}
