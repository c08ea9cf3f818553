/*
 * Implements Dagger's MembersInjector for OfflineSessionsFragment: injectMembers asks the stored
 * provider for a ViewModelFactory and passes it to the static injectViewModelFactory.
 */
package ru.galnovik.fractalapplication.app.ui.offline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the OfflineSessionsFragment field viewModelFactory.
 */
public final class OfflineSessionsFragment_MembersInjector implements MembersInjector<OfflineSessionsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Stores the provider only; it is first asked when injectMembers runs.
   */
  public OfflineSessionsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static form of the constructor.
   */
  public static MembersInjector<OfflineSessionsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OfflineSessionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfflineSessionsFragment instance) {
    // Fetches from the provider on every call; the injector holds no factory of its own.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OfflineSessionsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
