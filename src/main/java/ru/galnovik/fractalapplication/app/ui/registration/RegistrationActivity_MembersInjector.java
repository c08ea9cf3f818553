/*
 * Sets RegistrationActivity's mViewModelFactory. injectMembers resolves the stored provider on
 * each call and passes the result to the static injectMViewModelFactory. The method name follows
 * the field name, so renaming the field changes both.
 */
package ru.galnovik.fractalapplication.app.ui.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the RegistrationActivity field mViewModelFactory.
 */
public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  /**
   * Held unresolved; the provider decides whether repeated injections share one factory.
   */
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public RegistrationActivity_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new RegistrationActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RegistrationActivity instance,
      ViewModelFactory mViewModelFactory) {
    // Writes the field directly, so mViewModelFactory must stay non-private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
