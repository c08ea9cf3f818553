/*
 * Implements Dagger's Factory for OfflineBindViewModel: get() fetches the repository and database
 * manager from the stored providers and hands them to newInstance, which calls the constructor.
 */
package ru.galnovik.fractalapplication.app.ui.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds an OfflineBindViewModel from a fractal repository and database manager; each get() asks the
 * providers again.
 */
public final class OfflineBindViewModel_Factory implements Factory<OfflineBindViewModel> {
  /**
   * Final and set once in the constructor; no built view model or fetched dependency is kept in
   * the factory.
   */
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public OfflineBindViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public OfflineBindViewModel get() {
    // Argument order must match the OfflineBindViewModel constructor.
    return newInstance(repositoryProvider.get(), databaseManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same two providers.
   */
  public static OfflineBindViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new OfflineBindViewModel_Factory(repositoryProvider, databaseManagerProvider);
  }

  /**
   * Builds from ready instances without the providers, for callers that already hold both.
   */
  public static OfflineBindViewModel newInstance(FractalRepository repository,
      DatabaseManager databaseManager) {
    return new OfflineBindViewModel(repository, databaseManager);
  }
}
