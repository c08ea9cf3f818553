/*
 * Wires the app's object graph from one DataComponent, which supplies a FractalRepository, an
 * OGPSCenterRepository, a DatabaseManager, a SettingsRepository and the Context. Four small
 * Provider classes wrap those lookups, and initialize builds fifteen ViewModel providers on top of
 * them. Each inject call either gives the target a fresh ViewModelFactory or sets a repository
 * directly. The factory is backed by a map from each of the fifteen ViewModel classes to its
 * provider, and only BeaconTrackingService gets a repository instead. Instances come only from
 * builder(), and a DataComponent must be set before build(). The provider fields are set once in
 * the constructor and shared by every factory created afterwards.
 */
package ru.galnovik.fractalapplication.app.di.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.galnovik.fractalapplication.app.FractalApplication;
import ru.galnovik.fractalapplication.app.di.modules.AppModule;
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService;
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataFragment;
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataViewModel;
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.gps.ShowGpsTracksFragment;
import ru.galnovik.fractalapplication.app.ui.gps.ShowGpsTracksFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.MainActivity;
import ru.galnovik.fractalapplication.app.ui.main.MainActivity_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.MainViewModel;
import ru.galnovik.fractalapplication.app.ui.main.MainViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryFragment;
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryViewModel;
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment;
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.home.HomeViewModel;
import ru.galnovik.fractalapplication.app.ui.main.home.HomeViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.main.info.InfoFragment;
import ru.galnovik.fractalapplication.app.ui.main.info.InfoFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.info.InfoViewModel;
import ru.galnovik.fractalapplication.app.ui.main.info.InfoViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileFragment;
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileViewModel;
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindFragment;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindViewModel;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsFragment;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsViewModel;
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity;
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenAppActivity;
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenAppActivity_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity;
import ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity;
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysListFragment;
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysListFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysViewModel;
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsListFragment;
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsListFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsViewModel;
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchFragment;
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchViewModel;
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.results.ResultsFragment;
import ru.galnovik.fractalapplication.app.ui.results.ResultsFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel;
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.settings.SettingsFragment;
import ru.galnovik.fractalapplication.app.ui.settings.SettingsFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel;
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel_Factory;
import ru.galnovik.fractalapplication.app.ui.support.SupportFragment;
import ru.galnovik.fractalapplication.app.ui.support.SupportFragment_MembersInjector;
import ru.galnovik.fractalapplication.app.ui.support.SupportViewModel;
import ru.galnovik.fractalapplication.app.ui.support.SupportViewModel_Factory;
import ru.galnovik.fractalapplication.app.utils.ViewModelFactory;
import ru.galnovik.fractalapplication.app.viewmodels.GpsTracksViewModel;
import ru.galnovik.fractalapplication.app.viewmodels.GpsTracksViewModel_Factory;
import ru.galnovik.fractalapplication.data.database.DatabaseManager;
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository;
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository;
import ru.galnovik.fractalapplication.data.settings.SettingsRepository;

/**
 * Implements AppComponent by routing every data lookup back to the DataComponent passed in at
 * build time; apart from that reference it holds only provider objects.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * The four data providers are assigned first in initialize, because every ViewModel provider is
   * created from their values at that moment.
   */
  private Provider<DatabaseManager> getDatabaseManagerProvider;

  private Provider<OGPSCenterRepository> getOgpsCenterRepositoryProvider;

  private Provider<FractalRepository> getFractalRepositoryProvider;

  private Provider<SettingsRepository> getSettingsProvider;

  /**
   * Fifteen ViewModel providers, one for each entry in the map behind every ViewModelFactory; each
   * is assigned once in initialize and not reassigned afterwards.
   */
  private Provider<GpsTracksViewModel> gpsTracksViewModelProvider;

  private Provider<InfoViewModel> infoViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<OfflineBindViewModel> offlineBindViewModelProvider;

  private Provider<OfflineSessionsViewModel> offlineSessionsViewModelProvider;

  private Provider<ResultsViewModel> resultsViewModelProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<HistoryViewModel> historyViewModelProvider;

  private Provider<ChangeUserDataViewModel> changeUserDataViewModelProvider;

  private Provider<EventDaysViewModel> eventDaysViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<EventsViewModel> eventsViewModelProvider;

  private Provider<SupportViewModel> supportViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  /**
   * Kept so that getContext and the BeaconTrackingService injection can call the data component
   * directly, outside the provider wrappers.
   */
  private final DataComponent dataComponent;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * DataComponent.
   */
  private DaggerAppComponent(DataComponent dataComponentParam) {
    this.dataComponent = dataComponentParam;
    // Must run inside the constructor: an inject call made before it would build a map whose
    // providers are all null.
    initialize(dataComponentParam);

  }

  /**
   * Entry point for creating the component; set dataComponent on the returned Builder before
   * calling build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, so each ViewModelFactory gets its own map while all of them
   * share the same provider objects.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // Pre-sized for 15 entries to match the 15 puts. The raw Provider casts let
    // Provider<HomeViewModel> and the others sit under the shared Provider<ViewModel> value type.
    // Each key maps to the field of the same ViewModel; for example, HomeViewModel.class maps to
    // homeViewModelProvider.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(15).put(HomeViewModel.class, ((Provider) homeViewModelProvider)).put(MainViewModel.class, ((Provider) mainViewModelProvider)).put(ProfileViewModel.class, ((Provider) profileViewModelProvider)).put(EventsViewModel.class, ((Provider) eventsViewModelProvider)).put(SearchViewModel.class, ((Provider) searchViewModelProvider)).put(EventDaysViewModel.class, ((Provider) eventDaysViewModelProvider)).put(HistoryViewModel.class, ((Provider) historyViewModelProvider)).put(SupportViewModel.class, ((Provider) supportViewModelProvider)).put(SettingsViewModel.class, ((Provider) settingsViewModelProvider)).put(InfoViewModel.class, ((Provider) infoViewModelProvider)).put(ResultsViewModel.class, ((Provider) resultsViewModelProvider)).put(ChangeUserDataViewModel.class, ((Provider) changeUserDataViewModelProvider)).put(GpsTracksViewModel.class, ((Provider) gpsTracksViewModelProvider)).put(OfflineSessionsViewModel.class, ((Provider) offlineSessionsViewModelProvider)).put(OfflineBindViewModel.class, ((Provider) offlineBindViewModelProvider)).build();
  }

  /**
   * Called once for each injection of a factory-based target, so 19 of the 21 inject overloads
   * create a new factory and map every time they run.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Order matters: the ViewModel factory calls read the data provider fields at the moment they
   * run. Moving one of them above the four data-provider lines would pass null. For example,
   * HomeViewModel_Factory.create receives all four data providers, while
   * MainViewModel_Factory.create takes only the FractalRepository one.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DataComponent dataComponentParam) {
    this.getFractalRepositoryProvider = new FractalRepositoryProvider(dataComponentParam);
    this.getOgpsCenterRepositoryProvider = new OgpsCenterRepositoryProvider(dataComponentParam);
    this.getDatabaseManagerProvider = new DatabaseManagerProvider(dataComponentParam);
    this.getSettingsProvider = new SettingsProvider(dataComponentParam);
    // Arguments follow the create method's parameter order; because the four provider types
    // differ, a swapped pair fails to compile instead of binding the wrong object.
    this.homeViewModelProvider = HomeViewModel_Factory.create(getFractalRepositoryProvider, getOgpsCenterRepositoryProvider, getDatabaseManagerProvider, getSettingsProvider);
    // MainViewModel is the only one of the fifteen built without the database manager provider.
    this.mainViewModelProvider = MainViewModel_Factory.create(getFractalRepositoryProvider);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(getDatabaseManagerProvider, getFractalRepositoryProvider);
    this.eventsViewModelProvider = EventsViewModel_Factory.create(getDatabaseManagerProvider, getFractalRepositoryProvider);
    this.searchViewModelProvider = SearchViewModel_Factory.create(getFractalRepositoryProvider, getOgpsCenterRepositoryProvider, getDatabaseManagerProvider);
    this.eventDaysViewModelProvider = EventDaysViewModel_Factory.create(getDatabaseManagerProvider, getFractalRepositoryProvider, getSettingsProvider);
    this.historyViewModelProvider = HistoryViewModel_Factory.create(getFractalRepositoryProvider, getDatabaseManagerProvider);
    // SupportViewModel, and GpsTracksViewModel below, depend only on the database manager.
    this.supportViewModelProvider = SupportViewModel_Factory.create(getDatabaseManagerProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(getDatabaseManagerProvider, getFractalRepositoryProvider, getSettingsProvider);
    this.infoViewModelProvider = InfoViewModel_Factory.create(getFractalRepositoryProvider, getDatabaseManagerProvider);
    this.resultsViewModelProvider = ResultsViewModel_Factory.create(getFractalRepositoryProvider, getDatabaseManagerProvider);
    this.changeUserDataViewModelProvider = ChangeUserDataViewModel_Factory.create(getDatabaseManagerProvider, getFractalRepositoryProvider);
    this.gpsTracksViewModelProvider = GpsTracksViewModel_Factory.create(getDatabaseManagerProvider);
    this.offlineSessionsViewModelProvider = OfflineSessionsViewModel_Factory.create(getFractalRepositoryProvider, getDatabaseManagerProvider);
    this.offlineBindViewModelProvider = OfflineBindViewModel_Factory.create(getFractalRepositoryProvider, getDatabaseManagerProvider);
  }

  /**
   * Asks the data component on every call; a null return raises an exception here instead of
   * reaching the caller.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNullFromComponent(dataComponent.getContext());
  }

  /**
   * Each public inject overload forwards to a private helper that performs the field assignment;
   * the instance the helper returns is discarded.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(RegistrationActivity registrationActivity) {
    injectRegistrationActivity(registrationActivity);
  }

  @Override
  public void inject(ScanQRActivity scanQRActivity) {
    injectScanQRActivity(scanQRActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(EventsListFragment eventsListFragment) {
    injectEventsListFragment(eventsListFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(InfoFragment infoFragment) {
    injectInfoFragment(infoFragment);
  }

  @Override
  public void inject(ResultsFragment resultsFragment) {
    injectResultsFragment(resultsFragment);
  }

  @Override
  public void inject(EventDaysListFragment eventDaysListFragment) {
    injectEventDaysListFragment(eventDaysListFragment);
  }

  /**
   * FractalApplication receives no members, so this overload sets no fields on the application.
   */
  @Override
  public void inject(FractalApplication fractalApplication) {
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  @Override
  public void inject(SupportFragment supportFragment) {
    injectSupportFragment(supportFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(ChangeUserDataFragment changeUserDataFragment) {
    injectChangeUserDataFragment(changeUserDataFragment);
  }

  @Override
  public void inject(BeaconTrackingService beaconTrackingService) {
    injectBeaconTrackingService(beaconTrackingService);
  }

  @Override
  public void inject(ShowGpsTracksFragment showGpsTracksFragment) {
    injectShowGpsTracksFragment(showGpsTracksFragment);
  }

  @Override
  public void inject(LockScreenAppActivity lockScreenAppActivity) {
    injectLockScreenAppActivity(lockScreenAppActivity);
  }

  @Override
  public void inject(ScannerActivity scannerActivity) {
    injectScannerActivity(scannerActivity);
  }

  @Override
  public void inject(OfflineSessionsFragment offlineSessionsFragment) {
    injectOfflineSessionsFragment(offlineSessionsFragment);
  }

  @Override
  public void inject(OfflineBindFragment offlineBindFragment) {
    injectOfflineBindFragment(offlineBindFragment);
  }

  /**
   * Sets a newly built ViewModelFactory on the activity. MainActivity, RegistrationActivity and
   * SupportFragment use the injectMViewModelFactory setter, and the other factory targets use
   * injectViewModelFactory.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
    RegistrationActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private ScanQRActivity injectScanQRActivity(ScanQRActivity instance) {
    ScanQRActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * Fragments follow the same pattern: one new factory per injection, holding providers for all
   * fifteen ViewModels whichever one the fragment asks for.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private EventsListFragment injectEventsListFragment(EventsListFragment instance) {
    EventsListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private InfoFragment injectInfoFragment(InfoFragment instance) {
    InfoFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private ResultsFragment injectResultsFragment(ResultsFragment instance) {
    ResultsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private EventDaysListFragment injectEventDaysListFragment(EventDaysListFragment instance) {
    EventDaysListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SupportFragment injectSupportFragment(SupportFragment instance) {
    SupportFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private ChangeUserDataFragment injectChangeUserDataFragment(ChangeUserDataFragment instance) {
    ChangeUserDataFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * The only target that gets a data object rather than a factory. The OGPSCenterRepository is
   * fetched from the data component at injection time, not through
   * getOgpsCenterRepositoryProvider.
   */
  private BeaconTrackingService injectBeaconTrackingService(BeaconTrackingService instance) {
    // A null repository from the data component throws at this call, before the service's field is
    // set.
    BeaconTrackingService_MembersInjector.injectOgpsCenterRepository(instance, Preconditions.checkNotNullFromComponent(dataComponent.getOgpsCenterRepository()));
    return instance;
  }

  private ShowGpsTracksFragment injectShowGpsTracksFragment(ShowGpsTracksFragment instance) {
    ShowGpsTracksFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private LockScreenAppActivity injectLockScreenAppActivity(LockScreenAppActivity instance) {
    LockScreenAppActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private ScannerActivity injectScannerActivity(ScannerActivity instance) {
    ScannerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private OfflineSessionsFragment injectOfflineSessionsFragment(OfflineSessionsFragment instance) {
    OfflineSessionsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private OfflineBindFragment injectOfflineBindFragment(OfflineBindFragment instance) {
    OfflineBindFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * Collects the single required dependency; it can only be obtained from builder(), since its
   * constructor is private.
   */
  public static final class Builder {
    private DataComponent dataComponent;

    private Builder() {
    }

    /**
     * Checks that the AppModule is non-null and then ignores it; the component takes nothing from
     * it.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null at once, so build only has to check whether this setter was called.
     */
    public Builder dataComponent(DataComponent component) {
      this.dataComponent = Preconditions.checkNotNull(component);
      return this;
    }

    public AppComponent build() {
      // Throws if dataComponent was never set, so a component without its data source cannot be
      // created.
      Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
      return new DaggerAppComponent(dataComponent);
    }
  }

  /**
   * Lets the ViewModel factories ask for a FractalRepository on demand. Every get call goes back
   * to the data component, and this class caches nothing.
   */
  private static final class FractalRepositoryProvider implements Provider<FractalRepository> {
    private final DataComponent dataComponent;

    FractalRepositoryProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    /**
     * A null returned by the data component fails here with an exception rather than later inside
     * a ViewModel.
     */
    @Override
    public FractalRepository get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.getFractalRepository());
    }
  }

  /**
   * Same pattern for OGPSCenterRepository, which only the Home and Search ViewModels take: one
   * data-component call per get, with no caching.
   */
  private static final class OgpsCenterRepositoryProvider implements Provider<OGPSCenterRepository> {
    private final DataComponent dataComponent;

    OgpsCenterRepositoryProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public OGPSCenterRepository get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.getOgpsCenterRepository());
    }
  }

  /**
   * Same pattern for DatabaseManager, which 14 of the 15 ViewModels take; MainViewModel is the
   * exception.
   */
  private static final class DatabaseManagerProvider implements Provider<DatabaseManager> {
    private final DataComponent dataComponent;

    DatabaseManagerProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public DatabaseManager get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.getDatabaseManager());
    }
  }

  /**
   * Supplies SettingsRepository through dataComponent.getSettings(); only the Home, EventDays and
   * Settings ViewModels take it.
   */
  private static final class SettingsProvider implements Provider<SettingsRepository> {
    private final DataComponent dataComponent;

    SettingsProvider(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public SettingsRepository get() {
      return Preconditions.checkNotNullFromComponent(dataComponent.getSettings());
    }
  }
}
