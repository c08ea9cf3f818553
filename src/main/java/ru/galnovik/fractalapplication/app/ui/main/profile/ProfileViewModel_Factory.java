/*
 * Implements Dagger's Factory for ProfileViewModel: get() takes a database manager and a
 * repository from the stored providers and hands them to newInstance, which calls the constructor.
 */
package ru.galnovik.fractalapplication.app.ui.main.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds a ProfileViewModel from a DatabaseManager and a FractalRepository; each get() asks both
 * providers again.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FractalRepository> repositoryProvider;

  public ProfileViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The database manager comes first here, matching ProfileViewModel's constructor, and
    // left-to-right evaluation also asks its provider first.
    return newInstance(databaseManagerProvider.get(), repositoryProvider.get());
  }

  /**
   * Static form of the constructor, with the providers in the same order.
   */
  public static ProfileViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider) {
    return new ProfileViewModel_Factory(databaseManagerProvider, repositoryProvider);
  }

  /**
   * Builds from ready instances without touching the providers.
   */
  public static ProfileViewModel newInstance(DatabaseManager databaseManager,
      FractalRepository repository) {
    return new ProfileViewModel(databaseManager, repository);
  }
}
