/*
 * Dagger Factory for EventDaysViewModel. The constructor or create stores three providers. get
 * resolves each one in turn and passes the results to newInstance, which calls the view model's
 * constructor. The static newInstance also builds the view model from ready instances without any
 * provider.
 */
package ru.galnovik.fractalapplication.app.ui.registration.event_days;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

/**
 * Builds an EventDaysViewModel from a database manager, fractal repository and settings repository;
 * each get() asks the providers again.
 */
public final class EventDaysViewModel_Factory implements Factory<EventDaysViewModel> {
  /**
   * Providers are kept unresolved. Whether get() receives fresh or shared dependencies depends on
   * how each provider is bound.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FractalRepository> repositoryProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public EventDaysViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call builds a new EventDaysViewModel; this factory caches nothing.
   */
  @Override
  public EventDaysViewModel get() {
    // Argument order must match the EventDaysViewModel constructor.
    return newInstance(databaseManagerProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static EventDaysViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> repositoryProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new EventDaysViewModel_Factory(databaseManagerProvider, repositoryProvider, settingsProvider);
  }

  public static EventDaysViewModel newInstance(DatabaseManager databaseManager,
      FractalRepository repository,
      SettingsRepository settings) {
    return new EventDaysViewModel(databaseManager, repository, settings);
  }
}
