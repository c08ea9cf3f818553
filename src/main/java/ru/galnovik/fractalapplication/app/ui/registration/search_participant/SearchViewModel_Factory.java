/*
 * Dagger Factory for SearchViewModel. The constructor or create stores three providers. get
 * resolves them in the order repository, O-GPS repository, database manager and forwards them to
 * newInstance, which calls the view model's constructor. Unlike the events factories, the database
 * manager comes last here.
 */
package ru.galnovik.fractalapplication.app.ui.registration.search_participant;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;

/**
 * Builds a SearchViewModel from a fractal repository, O-GPS repository and database manager; each
 * get() asks the providers again.
 */
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Providers are held unresolved, so each get() receives whatever their bindings supply at that
   * moment.
   */
  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<OGPSCenterRepository> ogpsRepositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public SearchViewModel_Factory(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ogpsRepositoryProvider = ogpsRepositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * Returns a new SearchViewModel on every call; nothing is cached.
   */
  @Override
  public SearchViewModel get() {
    // Argument order must match the SearchViewModel constructor.
    return newInstance(repositoryProvider.get(), ogpsRepositoryProvider.get(), databaseManagerProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<FractalRepository> repositoryProvider,
      Provider<OGPSCenterRepository> ogpsRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new SearchViewModel_Factory(repositoryProvider, ogpsRepositoryProvider, databaseManagerProvider);
  }

  /**
   * Usable without providers; the argument order must match the constructor shown below it.
   */
  public static SearchViewModel newInstance(FractalRepository repository,
      OGPSCenterRepository ogpsRepository,
      DatabaseManager databaseManager) {
    return new SearchViewModel(repository, ogpsRepository, databaseManager);
  }
}
