/*
 * Implements Dagger's MembersInjector for InfoFragment: injectMembers fetches a ViewModelFactory
 * from the stored provider and passes it to the static injectViewModelFactory, which assigns
 * viewModelFactory.
 */
package ru.galnovik.fractalapplication.app.ui.main.info;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the InfoFragment field; the field must stay non-private.
 */
public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public InfoFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InfoFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new InfoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // Each call asks the provider again; the injector keeps no instance of its own.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable on its own with a factory already at hand.
   */
  public static void injectViewModelFactory(InfoFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
