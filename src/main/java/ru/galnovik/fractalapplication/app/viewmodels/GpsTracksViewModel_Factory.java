/*
 * Dagger factory for GpsTracksViewModel, whose only dependency is a DatabaseManager. The
 * constructor and create only store the provider; get() reads one DatabaseManager from it and
 * passes that to newInstance, so every call builds a new view model.
 */
package ru.galnovik.fractalapplication.app.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;

public final class GpsTracksViewModel_Factory implements Factory<GpsTracksViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public GpsTracksViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public GpsTracksViewModel get() {
    return newInstance(databaseManagerProvider.get());
  }

  public static GpsTracksViewModel_Factory create(
      Provider<DatabaseManager> databaseManagerProvider) {
    return new GpsTracksViewModel_Factory(databaseManagerProvider);
  }

  public static GpsTracksViewModel newInstance(DatabaseManager databaseManager) {
    return new GpsTracksViewModel(databaseManager);
  }
}
