/*
 * Sets ScannerActivity's factory field. injectMembers pulls one ViewModelFactory from the stored
 * provider per call and delegates to the static injectViewModelFactory, which is also usable on
 * its own with an existing instance.
 */
package ru.galnovik.fractalapplication.app.ui.qr.mlkit;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the ScannerActivity field viewModelFactory.
 */
public final class ScannerActivity_MembersInjector implements MembersInjector<ScannerActivity> {
  /**
   * Resolved lazily, on each injectMembers call rather than at construction.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ScannerActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScannerActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ScannerActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScannerActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScannerActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
