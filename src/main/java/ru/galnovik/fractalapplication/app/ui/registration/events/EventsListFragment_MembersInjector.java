/*
 * Sets EventsListFragment's factory field. injectMembers resolves the stored provider once per
 * call and delegates to the static injectViewModelFactory, which writes the result into the
 * fragment.
 */
package ru.galnovik.fractalapplication.app.ui.registration.events;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;

/**
 * Hands a ViewModelFactory to the EventsListFragment field viewModelFactory.
 */
public final class EventsListFragment_MembersInjector implements MembersInjector<EventsListFragment> {
  /**
   * Not asked for a value until injectMembers runs, so every injection reflects the provider's
   * binding at that time.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public EventsListFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventsListFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new EventsListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventsListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EventsListFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
