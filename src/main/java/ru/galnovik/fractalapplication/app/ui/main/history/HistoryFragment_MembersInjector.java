/*
 * Implements Dagger's MembersInjector for HistoryFragment: each injectMembers call asks the stored
 * provider for a ViewModelFactory and hands it to the static injectViewModelFactory, which assigns
 * viewModelFactory.
 */
package ru.galnovik.fractalapplication.app.ui.main.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the HistoryFragment field; the field must stay non-private.
 */
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public HistoryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new HistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // provider.get() is called on every injection; nothing is cached here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HistoryFragment instance,
      ViewModelFactory viewModelFactory) {
    // Callable on its own with an existing factory, skipping the provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
