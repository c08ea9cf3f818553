/*
 * Dagger Factory for EventsViewModel. The constructor or create keeps two providers. get resolves
 * the database manager and then the repository, and passes them to newInstance, the only place
 * that calls the view model's constructor. newInstance can also be used directly with ready
 * instances.
 */
package ru.galnovik.fractalapplication.app.ui.registration.events;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds an EventsViewModel from a database manager and fractal repository; each get() asks the
 * providers again.
 */
public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  /**
   * Unresolved provider; scoping of the bound manager decides whether view models share it.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FractalRepository> repositoryProvider;

  public EventsViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a new EventsViewModel on every call.
   */
  @Override
  public EventsViewModel get() {
    // Argument order must match the EventsViewModel constructor.
    return newInstance(databaseManagerProvider.get(), repositoryProvider.get());
  }

  public static EventsViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider) {
    return new EventsViewModel_Factory(databaseManagerProvider, repositoryProvider);
  }

  public static EventsViewModel newInstance(DatabaseManager databaseManager,
      FractalRepository repository) {
    return new EventsViewModel(databaseManager, repository);
  }
}
