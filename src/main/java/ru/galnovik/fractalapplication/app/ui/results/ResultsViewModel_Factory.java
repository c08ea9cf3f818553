/*
 * Dagger factory that builds the ResultsViewModel of the ui.results package from a
 * FractalRepository and a DatabaseManager. The constructor and create only store the two
 * providers. Each get() reads one value from each provider and passes them to newInstance, so
 * every call returns a new view model and how long the dependencies live is up to the providers.
 */
package ru.galnovik.fractalapplication.app.ui.results;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

public final class ResultsViewModel_Factory implements Factory<ResultsViewModel> {
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public ResultsViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public ResultsViewModel get() {
    // Repository first, database manager second, matching the ResultsViewModel constructor; the
    // types differ, so a swap fails to compile.
    return newInstance(repositoryProvider.get(), databaseManagerProvider.get());
  }

  public static ResultsViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new ResultsViewModel_Factory(repositoryProvider, databaseManagerProvider);
  }

  public static ResultsViewModel newInstance(FractalRepository repository,
      DatabaseManager databaseManager) {
    return new ResultsViewModel(repository, databaseManager);
  }
}
