/*
 * Dagger members injector for SupportFragment. It keeps a provider of ViewModelFactory, and each
 * injectMembers call asks that provider for a factory and stores it in the fragment's
 * mViewModelFactory field, so the field is set only after injection runs.
 */
package ru.galnovik.fractalapplication.app.ui.support;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  private final Provider<ViewModelFactory> mViewModelFactoryProvider;

  public SupportFragment_MembersInjector(Provider<ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SupportFragment> create(
      Provider<ViewModelFactory> mViewModelFactoryProvider) {
    return new SupportFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SupportFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SupportFragment instance,
      ViewModelFactory mViewModelFactory) {
    // Writes the field directly, so a caller that already holds a factory can set it without going
    // through a provider.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
