/*
 * Dagger factory for SupportViewModel, whose only dependency is a DatabaseManager. The constructor
 * and create only store the provider; get() reads one DatabaseManager from it and passes that to
 * newInstance, so every call builds a new view model.
 */
package ru.galnovik.fractalapplication.app.ui.support;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public SupportViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public SupportViewModel get() {
    return newInstance(databaseManagerProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<DatabaseManager> databaseManagerProvider) {
    return new SupportViewModel_Factory(databaseManagerProvider);
  }

  public static SupportViewModel newInstance(DatabaseManager databaseManager) {
    return new SupportViewModel(databaseManager);
  }
}
