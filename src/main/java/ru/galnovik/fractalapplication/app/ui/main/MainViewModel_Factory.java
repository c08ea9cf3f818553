/*
 * Implements Dagger's Factory for MainViewModel: get() takes a repository from the stored provider
 * and passes it to newInstance, which calls the constructor directly.
 */
package ru.galnovik.fractalapplication.app.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;

/**
 * Builds a MainViewModel from a FractalRepository fetched on every get().
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<FractalRepository> repositoryProvider;

  public MainViewModel_Factory(Provider<FractalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Same as the constructor; gives callers a static way to build the factory.
   */
  public static MainViewModel_Factory create(Provider<FractalRepository> repositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds without a provider, for callers that already hold a FractalRepository.
   */
  public static MainViewModel newInstance(FractalRepository repository) {
    return new MainViewModel(repository);
  }
}
