/*
 * Dagger factory that builds the ResultsViewModel of the viewmodels package from four
 * dependencies: a FractalRepository, an OGPSCenterRepository, a DatabaseManager and a
 * SettingsRepository. It shares its simple name with the factory in the ui.results package, but
 * the two live in different packages and build different classes. Each get() reads one value from
 * every provider and passes them to newInstance, producing a new view model on every call.
 */
package ru.galnovik.fractalapplication.app.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

public final class ResultsViewModel_Factory implements Factory<ResultsViewModel> {
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public ResultsViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ogpsCenterRepositoryProvider = ogpsCenterRepositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ResultsViewModel get() {
    // Arguments must follow the ResultsViewModel constructor order; each has a distinct type, so a
    // swap fails to compile rather than wiring the wrong object.
    return newInstance(repositoryProvider.get(), ogpsCenterRepositoryProvider.get(), databaseManagerProvider.get(), settingsProvider.get());
  }

  public static ResultsViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider, Provider<SettingsRepository> settingsProvider) {
    return new ResultsViewModel_Factory(repositoryProvider, ogpsCenterRepositoryProvider, databaseManagerProvider, settingsProvider);
  }

  public static ResultsViewModel newInstance(FractalRepository repository,
      OGPSCenterRepository ogpsCenterRepository, DatabaseManager databaseManager, SettingsRepository settings) {
    return new ResultsViewModel(repository, ogpsCenterRepository, databaseManager, settings);
  }
}
