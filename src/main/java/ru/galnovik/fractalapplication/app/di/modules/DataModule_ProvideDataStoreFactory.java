/*
 * Dagger factory for DataModule's SettingsRepository binding. The component holds it as a
 * Provider, and each get() resolves a Context and delegates to DataModule.provideDataStore.
 */
package ru.galnovik.fractalapplication.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideDataStoreFactory implements Factory<SettingsRepository> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideDataStoreFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsRepository get() {
    // Each call fetches a Context and calls the module again; the single @DataScope instance comes
    // from how the component wraps this factory, not from this class.
    return provideDataStore(module, contextProvider.get());
  }

  public static DataModule_ProvideDataStoreFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideDataStoreFactory(module, contextProvider);
  }

  public static SettingsRepository provideDataStore(DataModule instance, Context context) {
    // A null from provideDataStore stops here with a NullPointerException instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideDataStore(context));
  }
}
