/*
 * Contributes each screen's ViewModel to one Dagger multibound map, with one entry per
 * ViewModelKey class key. Each abstract @Binds method only widens its parameter to ViewModel, so
 * Dagger writes no factory code here and builds each concrete type from whatever binding the graph
 * has for it. A caller that needs a ViewModel can look it up by the class it asks for. Adding a
 * screen means adding one more method in the same three-annotation form with its own key.
 */
package ru.galnovik.fractalapplication.app.di.modules

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataViewModel
import ru.galnovik.fractalapplication.app.ui.main.MainViewModel
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryViewModel
import ru.galnovik.fractalapplication.app.ui.main.home.HomeViewModel
import ru.galnovik.fractalapplication.app.ui.main.info.InfoViewModel
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileViewModel
import ru.galnovik.fractalapplication.app.ui.offline.OfflineBindViewModel
import ru.galnovik.fractalapplication.app.ui.offline.OfflineSessionsViewModel
import ru.galnovik.fractalapplication.app.ui.registration.event_days.EventDaysViewModel
import ru.galnovik.fractalapplication.app.ui.registration.events.EventsViewModel
import ru.galnovik.fractalapplication.app.ui.registration.search_participant.SearchViewModel
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel
import ru.galnovik.fractalapplication.app.ui.support.SupportViewModel
import ru.galnovik.fractalapplication.app.viewmodels.GpsTracksViewModel

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ChangeUserDataViewModel::class)
    abstract fun bindChangeUserDataViewModel(changeUserDataViewModel: ChangeUserDataViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EventDaysViewModel::class)
    abstract fun bindEventDaysViewModel(eventDaysViewModel: EventDaysViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EventsViewModel::class)
    abstract fun bindEventsViewModel(eventsViewModel: EventsViewModel): ViewModel

    /**
     * Dagger reports a duplicate-key error at compile time if two methods for the same map use one
     * class key, so each ViewModel appears once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GpsTracksViewModel::class)
    abstract fun bindGpsTracksViewModel(gpsTracksViewModel: GpsTracksViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HistoryViewModel::class)
    abstract fun bindHistoryViewModel(historyViewModel: HistoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InfoViewModel::class)
    abstract fun bindInfoViewModel(infoViewModel: InfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OfflineBindViewModel::class)
    abstract fun bindOfflineBindViewModel(offlineBindViewModel: OfflineBindViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OfflineSessionsViewModel::class)
    abstract fun bindOfflineSessionsViewModel(offlineSessionsViewModel: OfflineSessionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(profileViewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ResultsViewModel::class)
    abstract fun bindResultsViewModel(resultsViewModel: ResultsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    /**
     * A ViewModel with no method here is absent from the map, so a lookup by its class finds no
     * entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SupportViewModel::class)
    abstract fun bindSupportViewModel(supportViewModel: SupportViewModel): ViewModel
}
