/*
 * Implements Dagger's MembersInjector for HomeFragment: injectMembers asks the stored provider for
 * a ViewModelFactory and passes it to the static injectViewModelFactory, which assigns
 * viewModelFactory.
 */
package ru.galnovik.fractalapplication.app.ui.main.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the HomeFragment field; the field must stay non-private.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The provider is asked afresh on each call; nothing is cached in this injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelFactory viewModelFactory) {
    // Can also be called directly with a factory already in hand.
    instance.viewModelFactory = viewModelFactory;
  }
}
