/*
 * Sets EventDaysListFragment's factory field. injectMembers asks the stored provider for a
 * ViewModelFactory each time it runs and hands it to the static injectViewModelFactory, which can
 * also be called directly with a ready factory.
 */
package ru.galnovik.fractalapplication.app.ui.registration.event_days;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the EventDaysListFragment field viewModelFactory.
 */
public final class EventDaysListFragment_MembersInjector implements MembersInjector<EventDaysListFragment> {
  /**
   * Not resolved at construction; each injectMembers call goes through the provider.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public EventDaysListFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventDaysListFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new EventDaysListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventDaysListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EventDaysListFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
