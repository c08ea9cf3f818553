/*
 * Builds ChangeUserDataViewModel instances from two providers, one for DatabaseManager and one for
 * FractalRepository. create wraps the providers in a factory; each get call fetches one value from
 * each provider, database manager first, and hands both to newInstance, which calls the
 * constructor. Since get always goes through newInstance, every call yields a freshly constructed
 * view model.
 */
package ru.galnovik.fractalapplication.app.ui.changeProfileData;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

public final class ChangeUserDataViewModel_Factory implements Factory<ChangeUserDataViewModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FractalRepository> fractalRepositoryProvider;

  public ChangeUserDataViewModel_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> fractalRepositoryProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.fractalRepositoryProvider = fractalRepositoryProvider;
  }

  @Override
  public ChangeUserDataViewModel get() {
    return newInstance(databaseManagerProvider.get(), fractalRepositoryProvider.get());
  }

  public static ChangeUserDataViewModel_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<FractalRepository> fractalRepositoryProvider) {
    return new ChangeUserDataViewModel_Factory(databaseManagerProvider, fractalRepositoryProvider);
  }

  /**
   * Usable without any providers when both dependencies are already at hand.
   */
  public static ChangeUserDataViewModel newInstance(DatabaseManager databaseManager,
      FractalRepository fractalRepository) {
    return new ChangeUserDataViewModel(databaseManager, fractalRepository);
  }
}
