/*
 * Fills ScanQRActivity's injected field from a Provider. The constructor or create keeps the
 * provider. Each injectMembers call asks it for one ViewModelFactory and passes that to the static
 * injectViewModelFactory, which a Dagger component can also call directly with a factory it
 * already holds.
 */
package ru.galnovik.fractalapplication.app.ui.qr;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the ScanQRActivity field viewModelFactory.
 */
public final class ScanQRActivity_MembersInjector implements MembersInjector<ScanQRActivity> {
  /**
   * Kept unresolved, so each injectMembers call gets whatever the provider returns at that moment.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ScanQRActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScanQRActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ScanQRActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScanQRActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScanQRActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
