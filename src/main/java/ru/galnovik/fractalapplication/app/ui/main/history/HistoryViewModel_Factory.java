/*
 * Implements Dagger's Factory for HistoryViewModel: get() pulls a repository and a database
 * manager from the two stored providers and passes them to newInstance, which calls the
 * constructor.
 */
package ru.galnovik.fractalapplication.app.ui.main.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds a HistoryViewModel from a FractalRepository and a DatabaseManager; each get() asks both
 * providers again.
 */
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public HistoryViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // database manager provider. The pair must stay in constructor order.
    return newInstance(repositoryProvider.get(), databaseManagerProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new HistoryViewModel_Factory(repositoryProvider, databaseManagerProvider);
  }

  /**
   * Builds from instances already at hand, with no providers involved.
   */
  public static HistoryViewModel newInstance(FractalRepository repository,
      DatabaseManager databaseManager) {
    return new HistoryViewModel(repository, databaseManager);
  }
}
