/*
 * Sets LockScreenAppActivity's factory field. injectMembers resolves the stored provider once per
 * call and hands the result to the static injectViewModelFactory, so every injection may receive a
 * different instance if the provider is unscoped.
 */
package ru.galnovik.fractalapplication.app.ui.qr.lock;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the LockScreenAppActivity field viewModelFactory.
 */
public final class LockScreenAppActivity_MembersInjector implements MembersInjector<LockScreenAppActivity> {
  /**
   * Stored as given by create or the constructor; nothing is resolved until injectMembers runs.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public LockScreenAppActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LockScreenAppActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new LockScreenAppActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LockScreenAppActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LockScreenAppActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
