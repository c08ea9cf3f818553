/*
 * Declares the app-level Dagger component, from which Dagger generates an implementation that
 * builds objects from its three modules and from what DataComponent exposes. DataComponent is a
 * component dependency, not a subcomponent, so only objects returned by its provision methods can
 * be injected here, and a DataComponent instance must exist before this component is built.
 * Android creates the activities, fragments, service and application listed below itself, so each
 * must call its matching inject method to get its @Inject members filled.
 */
package ru.galnovik.fractalapplication.app.di.components

import android.content.Context

import dagger.Component

import ru.galnovik.fractalapplication.app.FractalApplication
import ru.galnovik.fractalapplication.app.di.modules.AppModule
import ru.galnovik.fractalapplication.app.di.modules.ViewModelFactoryModule
import ru.galnovik.fractalapplication.app.di.modules.ViewModelModule
import ru.galnovik.fractalapplication.app.di.scopes.AppScope
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataFragment
import ru.galnovik.fractalapplication.app.ui.gps.ShowGpsTracksFragment
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryFragment
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment
import ru.galnovik.fractalapplication.app.ui.main.info.InfoFragment
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileFragment
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindFragment
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsFragment
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenAppActivity
import ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysListFragment
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsListFragment
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchFragment
import ru.galnovik.fractalapplication.app.ui.results.ResultsFragment
import ru.galnovik.fractalapplication.app.ui.settings.SettingsFragment
import ru.galnovik.fractalapplication.app.ui.support.SupportFragment

/**
 * Bindings marked with this scope are created once per AppComponent instance; the scope must
 * differ from DataComponent's, which Dagger checks when one scoped component depends on another.
 */
@AppScope
@Component(
    modules = [AppModule::class, ViewModelFactoryModule::class, ViewModelModule::class],
    dependencies = [DataComponent::class]
)
interface AppComponent {

    /**
     * Provision method, so code holding the component can get the Context without being injected
     * itself.
     */
    fun getContext(): Context

    /**
     * Members injection is matched by the declared parameter type, so passing a subclass fills
     * only the fields that the named class and its supertypes declare.
     */
    fun inject(fractalApplication: FractalApplication)

    /**
     * A class with no overload here cannot be injected by this component; each new injected screen
     * or service needs its own method.
     */
    fun inject(beaconTrackingService: BeaconTrackingService)
    fun inject(changeUserDataFragment: ChangeUserDataFragment)
    fun inject(showGpsTracksFragment: ShowGpsTracksFragment)
    fun inject(mainActivity: MainActivity)
    fun inject(historyFragment: HistoryFragment)
    fun inject(homeFragment: HomeFragment)
    fun inject(infoFragment: InfoFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(offlineBindFragment: OfflineBindFragment)
    fun inject(offlineSessionsFragment: OfflineSessionsFragment)
    fun inject(scanQRActivity: ScanQRActivity)
    fun inject(lockScreenAppActivity: LockScreenAppActivity)
    fun inject(scannerActivity: ScannerActivity)
    fun inject(registrationActivity: RegistrationActivity)
    fun inject(eventDaysListFragment: EventDaysListFragment)
    fun inject(eventsListFragment: EventsListFragment)
    fun inject(searchFragment: SearchFragment)
    fun inject(resultsFragment: ResultsFragment)
    fun inject(settingsFragment: SettingsFragment)
    fun inject(supportFragment: SupportFragment)
}
