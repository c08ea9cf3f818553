/*
 * Sets the view model factory field on a ShowGpsTracksFragment: each injectMembers call asks the
 * held provider for a ViewModelFactory and passes it to the static setter, which writes the field
 * directly.
 */
package ru.galnovik.fractalapplication.app.ui.gps;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

public final class ShowGpsTracksFragment_MembersInjector implements MembersInjector<ShowGpsTracksFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ShowGpsTracksFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShowGpsTracksFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ShowGpsTracksFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShowGpsTracksFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without building an
   * injector; the field must be visible from this package.
   */
  public static void injectViewModelFactory(ShowGpsTracksFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
