/*
 * Implements Dagger's MembersInjector for OfflineBindFragment: injectMembers takes a
 * ViewModelFactory from the provider stored at construction and passes it to the static
 * injectViewModelFactory.
 */
package ru.galnovik.fractalapplication.app.ui.offline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the OfflineBindFragment field viewModelFactory.
 */
public final class OfflineBindFragment_MembersInjector implements MembersInjector<OfflineBindFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only stores the provider; nothing is fetched until injectMembers runs.
   */
  public OfflineBindFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OfflineBindFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OfflineBindFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfflineBindFragment instance) {
    // The provider is asked on every call, so each injection gets whatever it returns at that
    // moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OfflineBindFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
