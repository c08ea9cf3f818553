/*
 * Implements Dagger's Factory for InfoViewModel: get() fetches a repository and a database manager
 * from the stored providers and passes them to newInstance, which calls the constructor.
 */
package ru.galnovik.fractalapplication.app.ui.main.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds an InfoViewModel from a FractalRepository and a DatabaseManager; each get() asks both
 * providers again.
 */
public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public InfoViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public InfoViewModel get() {
    // Left-to-right evaluation asks the repository provider first, then the database manager
    // provider, matching the constructor's order.
    return newInstance(repositoryProvider.get(), databaseManagerProvider.get());
  }

  /**
   * Static form of the constructor, taking the same two providers.
   */
  public static InfoViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new InfoViewModel_Factory(repositoryProvider, databaseManagerProvider);
  }

  /**
   * Builds from ready instances, bypassing the providers.
   */
  public static InfoViewModel newInstance(FractalRepository repository,
      DatabaseManager databaseManager) {
    return new InfoViewModel(repository, databaseManager);
  }
}
