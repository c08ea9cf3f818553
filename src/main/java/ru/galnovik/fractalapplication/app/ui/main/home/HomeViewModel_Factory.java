/*
 * Implements Dagger's Factory for HomeViewModel. get() collects one instance from each stored
 * provider and hands them to newInstance, which calls the HomeViewModel constructor with the
 * repository, the OGPS center repository, the database manager and the settings repository.
 */
package ru.galnovik.fractalapplication.app.ui.main.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

/**
 * Builds a HomeViewModel from its four dependencies, in constructor order; each get() asks every
 * provider again.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * The four provider fields keep the constructor's parameter order, which get() follows when it
   * reads them.
   */
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public HomeViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ogpsCenterRepositoryProvider = ogpsCenterRepositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public HomeViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in this order:
    // repository, OGPS center repository, database manager, settings.
    return newInstance(repositoryProvider.get(), ogpsCenterRepositoryProvider.get(),
        databaseManagerProvider.get(), settingsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same four providers in the same order.
   */
  public static HomeViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new HomeViewModel_Factory(repositoryProvider, ogpsCenterRepositoryProvider,
        databaseManagerProvider, settingsProvider);
  }

  /**
   * Builds straight from instances, skipping the providers.
   */
  public static HomeViewModel newInstance(FractalRepository repository,
      OGPSCenterRepository ogpsCenterRepository, DatabaseManager databaseManager,
      SettingsRepository settings) {
    return new HomeViewModel(repository, ogpsCenterRepository, databaseManager, settings);
  }
}
