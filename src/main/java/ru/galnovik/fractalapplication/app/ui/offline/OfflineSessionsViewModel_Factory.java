/*
 * Implements Dagger's Factory for OfflineSessionsViewModel: get() asks the two stored providers
 * for a repository and a database manager and passes them to newInstance, which calls the
 * constructor.
 */
package ru.galnovik.fractalapplication.app.ui.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds an OfflineSessionsViewModel from a fractal repository and database manager; each get() asks
 * the providers again.
 */
public final class OfflineSessionsViewModel_Factory implements Factory<OfflineSessionsViewModel> {
  /**
   * Final and fixed at construction, so each view model receives whatever these providers return
   * at the moment get() runs.
   */
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public OfflineSessionsViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public OfflineSessionsViewModel get() {
    // Argument order must match the OfflineSessionsViewModel constructor.
    return newInstance(repositoryProvider.get(), databaseManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same providers.
   */
  public static OfflineSessionsViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new OfflineSessionsViewModel_Factory(repositoryProvider, databaseManagerProvider);
  }

  /**
   * Builds from instances already at hand, without providers.
   */
  public static OfflineSessionsViewModel newInstance(FractalRepository repository,
      DatabaseManager databaseManager) {
    return new OfflineSessionsViewModel(repository, databaseManager);
  }
}
