/*
 * Dagger members injector for ResultsFragment. It keeps a provider of ViewModelFactory, and each
 * injectMembers call asks that provider for a factory and stores it in the fragment's
 * viewModelFactory field, so the field is set only after injection runs.
 */
package ru.galnovik.fractalapplication.app.ui.results;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

public final class ResultsFragment_MembersInjector implements MembersInjector<ResultsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ResultsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ResultsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ResultsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResultsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ResultsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so a caller that already holds a factory can set it without going
    // through a provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
