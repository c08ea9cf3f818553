/*
 * Sets the view model factory field on a ChangeUserDataFragment: each injectMembers call asks the
 * held provider for a ViewModelFactory and passes it to the static setter, which writes the field
 * directly.
 */
package ru.galnovik.fractalapplication.app.ui.changeProfileData;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

public final class ChangeUserDataFragment_MembersInjector implements MembersInjector<ChangeUserDataFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ChangeUserDataFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChangeUserDataFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ChangeUserDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChangeUserDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without building an
   * injector; the field must be visible from this package for the assignment to compile.
   */
  public static void injectViewModelFactory(ChangeUserDataFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
