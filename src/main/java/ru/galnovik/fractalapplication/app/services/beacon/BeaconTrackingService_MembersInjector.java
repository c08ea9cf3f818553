/*
 * Sets the OGPSCenterRepository field of a BeaconTrackingService through Dagger's MembersInjector
 * contract. The constructor or create stores a Provider, and each injectMembers call asks that
 * provider for a repository. It then passes the repository to the static
 * injectOgpsCenterRepository, which writes the field.
 */
package ru.galnovik.fractalapplication.app.services.beacon;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;

public final class BeaconTrackingService_MembersInjector implements MembersInjector<BeaconTrackingService> {
  private final Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider;

  public BeaconTrackingService_MembersInjector(
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider) {
    this.ogpsCenterRepositoryProvider = ogpsCenterRepositoryProvider;
  }

  public static MembersInjector<BeaconTrackingService> create(
      Provider<OGPSCenterRepository> ogpsCenterRepositoryProvider) {
    return new BeaconTrackingService_MembersInjector(ogpsCenterRepositoryProvider);
  }

  @Override
  public void injectMembers(BeaconTrackingService instance) {
    // get() is called on every injection, so whether two services share one repository depends on
    // how the provider was bound.
    injectOgpsCenterRepository(instance, ogpsCenterRepositoryProvider.get());
  }

  public static void injectOgpsCenterRepository(BeaconTrackingService instance,
      OGPSCenterRepository ogpsCenterRepository) {
    // The field is written directly with no null check, so it must stay visible to this package.
    instance.ogpsCenterRepository = ogpsCenterRepository;
  }
}
