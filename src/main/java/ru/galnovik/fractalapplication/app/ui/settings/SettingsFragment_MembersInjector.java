/*
 * Dagger members injector for SettingsFragment. It keeps a provider of ViewModelFactory, and each
 * injectMembers call asks that provider for a factory and stores it in the fragment's
 * viewModelFactory field, so the field is set only after injection runs.
 */
package ru.galnovik.fractalapplication.app.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so a caller that already holds a factory can set it without going
    // through a provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
