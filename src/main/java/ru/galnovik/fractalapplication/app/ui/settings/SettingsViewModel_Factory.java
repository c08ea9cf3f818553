/*
 * Dagger factory for SettingsViewModel that combines three dependencies: a DatabaseManager, a
 * FractalRepository and a SettingsRepository. The constructor and create only store the providers.
 * Each get() reads one instance from every provider and hands them to newInstance, which calls the
 * constructor, so a new view model is returned on every call.
 */
package ru.galnovik.fractalapplication.app.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public SettingsViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider, Provider<SettingsRepository> settingsProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The order database manager, repository, settings must match the SettingsViewModel
    // constructor; the three types differ, so a mismatch fails to compile rather than wiring the
    // wrong object.
    return newInstance(databaseManagerProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider, Provider<SettingsRepository> settingsProvider) {
    return new SettingsViewModel_Factory(databaseManagerProvider, repositoryProvider, settingsProvider);
  }

  public static SettingsViewModel newInstance(DatabaseManager databaseManager,
      FractalRepository repository, SettingsRepository settings) {
    return new SettingsViewModel(databaseManager, repository, settings);
  }
}
