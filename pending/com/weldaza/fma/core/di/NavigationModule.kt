/*
 * Declares a Koin module that wires the location, navigation, More-tab, settings and
 * location-switching use cases and their ViewModels. Each single block builds one shared instance
 * on its first request, and each viewModel block builds a fresh instance per ViewModel owner. Any
 * state held in a singleton is therefore seen by every ViewModel that resolves it. Every get() is
 * matched by the type of the constructor parameter it fills, from this module or any other loaded
 * module. Lookup happens only at creation, so block order here does not matter, but a get() with
 * no matching definition throws at that moment.
 */
package com.weldaza.fma.core.di

import checkout.CheckoutRepository
import checkout.CheckoutSessionRepository
import com.weldaza.fma.core.data.cache.FavoriteWapLocationIdDao
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchAndBookViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchingLocationViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.NavigationViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.BreadcrumbDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.ClassHistoryRecorder
import com.weldaza.fma.feature.navigation.domain.interactor.ClearMultiLocationSelections
import com.weldaza.fma.feature.navigation.domain.interactor.DismissTooltipAction
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedClass
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetTooltipStatus
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.LoadLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.LocationsInteractor
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource
import com.weldaza.fma.feature.navigation.domain.interactor.RegisterForNotificationsDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.SaveLocationsAction
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGymBreadcrumbHandler
import com.weldaza.fma.feature.navigation.domain.interactor.SwitchToSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.settings.SettingsViewModel
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.remote.EntityUploader
import app.remote.PendingItemQueue
import app.remote.SelectedIdStore

/** Registers singletons and ViewModels for this module. */
val navigationModule = module {
  // Both checkout repositories are built with no arguments and kept as single instances, so any
  // data they hold lasts as long as the Koin container and is shared by every consumer that
  // resolves them.
  single<CheckoutRepository> { CheckoutRepository() }
  single<CheckoutSessionRepository> { CheckoutSessionRepository() }
  // Each named argument is filled by get() using that parameter's type; if any of the six types
  // has no loaded definition, creating this use case throws on first request rather than when the
  // module loads.
  single<GetSubscriberClientHasRequiredInfo> {
    GetSubscriberClientHasRequiredInfo(
      featureRepository = get(),
      userSessionRepository = get(),
      wapRepository = get(),
      checkoutRepository = get(),
      userAccountRepository = get(),
      userAccountService = get(),
    )
  }
  single<FavoriteWapLocationIdDao> {
    FavoriteWapLocationIdDao(get())
  }
  single<SelectedIdStore> { SelectedIdStore() }
  // getOrNull() passes null for favoriteItemCache when no definition of its type is loaded, so
  // this use case must cope with a missing cache, while a missing accountRepository would still
  // throw.
  single<UpdateLocationFavoriteStatus> {
    UpdateLocationFavoriteStatus(
      accountRepository = get(),
      favoriteItemCache = getOrNull(),
    )
  }
  // As a singleton, one LocationsInteractor serves every ViewModel that resolves it, so any
  // selection or loading state it keeps is shared across those screens.
  single<LocationsInteractor> {
    LocationsInteractor(
      getWapLocations = get(),
      requestLocationPermission = get(),
      saveLocationAction = get(),
      loadLocationsAction = get(),
      clearSelectedLocations = get(),
      appScope = get(),
    )
  }
  // When its parameters are typed as PlacesClient, FavoriteWapLocationIdDao and GetLocationMode,
  // they come from definitions in this same module, so its first creation also creates those if
  // they do not exist yet.
  single<GetWapLocationsV2> {
    GetWapLocationsV2(
      wapRepository = get(),
      placesClient = get(),
      subscriberSettingsRepository = get(),
      userSessionRepository = get(),
      favoriteWapLocationIdDao = get(),
      getLocationMode = get(),
    )
  }
  // Several use cases here take a getLocationMode argument; as a singleton, one GetLocationMode
  // instance is handed to all of them.
  single<GetLocationMode> {
    GetLocationMode(
      existsForUserUseCase = get(),
      subscriberSettingsRepository = get(),
      tenantRepository = get(),
      userSessionRepository = get(),
    )
  }
  single<GetTooltipStatus> {
    GetTooltipStatus(
      getLocationMode = get(),
      userSessionRepository = get(),
    )
  }
  single<DismissTooltipAction> {
    DismissTooltipAction(
      getLocationMode = get(),
      userSessionRepository = get(),
    )
  }
  single<GetMasterLocationId> {
    GetMasterLocationId(
      brandRepository = get(),
      getWapLocationsV2 = get(),
    )
  }
  single<GetMoreTabItems> { GetMoreTabItems(bookableInfo = get(), featureAccessManager = get()) }
  single<GetMoreUserState> {
    GetMoreUserState(
      featureRepository = get(),
      userAccountRepository = get(),
      getSelectedSubscriberClientState = get(),
    )
  }
  single<GetQuickPickerLocations> {
    GetQuickPickerLocations(
      getWapLocationsV2 = get(),
      subscriberSettingsRepository = get(),
    )
  }
  single<LoadLocationsAction> {
    LoadLocationsAction(
      getWapLocations = get(),
      getLocationMode = get(),
    )
  }
  single<SaveLocationsAction> {
    SaveLocationsAction(
      getLocationMode = get(),
      subscriberSettingsRepository = get(),
      tenantRepository = get(),
      userSessionRepository = get(),
    )
  }
  single<ClearMultiLocationSelections> { ClearMultiLocationSelections(get()) }
  // When its arguments resolve to the two singletons that take the same six dependencies,
  // GetMoreUserState above pulls in this whole chain on its first request.
  single<GetSelectedSubscriberClientState> {
    GetSelectedSubscriberClientState(
      getSubscriberClientHasRequiredInfo = get(),
      switchToSelectedLocation = get(),
    )
  }
  // These three positional get() calls are matched by parameter type, not position, so two
  // parameters of the same type would receive the same definition.
  single<SelectGym> { SelectGym(get(), get(), get()) }
  // Places.createClient needs the Places SDK to be initialized first; because single is lazy, that
  // only has to happen before the first request for a PlacesClient, not before this module loads.
  single<PlacesClient> { Places.createClient(androidContext()) }
  // When the parameter is a Context, get() resolves the Context registered with the container, the
  // same one androidContext() returns above.
  single<PendingItemQueue> { PendingItemQueue(context = get()) }
  single<EntityUploader> { EntityUploader(get()) }
  single<ClassHistoryRecorder> { ClassHistoryRecorder(get()) }
  single<GetSelectedClass> { GetSelectedClass(get()) }
  single<SwitchToSelectedLocation> {
    SwitchToSelectedLocation(
      featureRepository = get(),
      userSessionRepository = get(),
      wapRepository = get(),
      checkoutRepository = get(),
      userAccountRepository = get(),
      userAccountService = get(),
    )
  }
  single<RegisterForNotificationsDecorator> {
    RegisterForNotificationsDecorator(
      userSessionRepository = get(),
      authRepository = get(),
    )
  }
  single<BreadcrumbDecorator> { BreadcrumbDecorator(userSessionRepository = get()) }
  single<SelectGymBreadcrumbHandler> {
    SelectGymBreadcrumbHandler(userSessionRepository = get(), clearRepository = get())
  }
  single<ProgressSource> { ProgressSource(accountService = get()) }
  // Unlike the singles, each viewModel block creates a new instance per owner, kept across
  // configuration changes and cleared with that owner, while the singleton arguments it receives
  // stay shared.
  viewModel<LocationPickerViewModel> {
    LocationPickerViewModel(
      initInteractor = get(),
      locationsInteractor = get(),
      analyticsRepository = get(),
    )
  }
  viewModel<LocationPickerV2ViewModel> {
    LocationPickerV2ViewModel(
      initInteractor = get(),
      locationsInteractor = get(),
      analyticsRepository = get(),
    )
  }
  // inactivityTimeout is resolved by type like the other arguments, so some loaded module must
  // define a value of that parameter's type or creation fails.
  viewModel<LocationQuickPickerViewModel> {
    LocationQuickPickerViewModel(
      locationsInteractor = get(),
      tooltipInteractor = get(),
      analyticsRepository = get(),
      inactivityTimeout = get(),
    )
  }
  viewModel<MultiLocationSelectorViewModel> {
    MultiLocationSelectorViewModel(
      locationsInteractor = get(),
      selectClubsInteractor = get(),
      analyticsRepository = get(),
    )
  }
  viewModel<MoreViewModel> {
    MoreViewModel(
      moreTabItems = get(),
      moreUserState = get(),
      measurementProgressSource = get(),
      featureAccessManager = get(),
      featureRepository = get(),
      clearCacheUseCase = get(),
      versionCheckUseCase = get(),
      appInfoProvider = get(),
      switchingLocationStatus = get(),
    )
  }
  // notificationContentBuilder is the only optional argument here: getOrNull() passes null when no
  // definition of its type is loaded, so the ViewModel must work without it.
  viewModel<SettingsViewModel> {
    SettingsViewModel(
      brandRepository = get(),
      userSessionRepository = get(),
      authRepository = get(),
      featureRepository = get(),
      yextAnalyticsProvider = get(),
      appInfoProvider = get(),
      getWapLocationsV2 = get(),
      selectGym = get(),
      amplyticsRepository = get(),
      notificationConfigurator = get(),
      deepLinkChannels = get(),
      notificationContentBuilder = getOrNull(),
      updateLocationFavoriteStatus = get(),
    )
  }
  // When its getLocationMode, getWapLocationsV2, getTooltipStatus, dismissTooltipAction and
  // getMasterLocationId arguments resolve to the singletons above, this ViewModel shares those
  // exact instances with every other consumer.
  viewModel<BottomNavigationViewModel> {
    BottomNavigationViewModel(
      switchingLocationStatus = get(),
      brandRepository = get(),
      tenantRepository = get(),
      authRepository = get(),
      userSessionRepository = get(),
      featureRepository = get(),
      accountService = get(),
      amplyticsRepository = get(),
      clearCacheUseCase = get(),
      yextClientProvider = get(),
      bookableClassUseCase = get(),
      getLocationMode = get(),
      getWapLocationsV2 = get(),
      getTooltipStatus = get(),
      dismissTooltipAction = get(),
      getMasterLocationId = get(),
    )
  }
  viewModel<NavigationViewModel> {
    NavigationViewModel(
      brandRepository = get(),
      authRepository = get(),
      amplyticsRepository = get(),
      networkStateProvider = get(),
      recordCrashlyticsException = get(),
      lifecycleProvider = get(),
      appLifecycleObserver = get(),
      appUpdateUseCase = get(),
      appUpdateInfoProvider = get(),
      deepLinkChannels = get(),
      deepLinkAnalytics = get(),
      userSessionRepository = get(),
      breadcrumbs = get(),
      cancelNotifications = get(),
      cancelScheduledNotification = get(),
      subscribeToNotificationTopic = get(),
      unsubscribeFromNotificationTopic = get(),
      appConfig = get(),
      tooltipInteractor = get(),
      bookableClassUseCase = get(),
    )
  }
  // sourceDeepLink and locationId use getOrNull(), so when nothing supplies their types the
  // ViewModel is built with null and must handle that; switchToSelectedLocation and
  // switchToLocation are separate arguments, each resolved by its own type.
  viewModel<SwitchAndBookViewModel> {
    SwitchAndBookViewModel(
      sourceDeepLink = getOrNull(),
      locationId = getOrNull(),
      switchingLocationStatus = get(),
      switchAndBookService = get(),
      switchToSelectedLocation = get(),
      switchToLocation = get(),
      userSessionRepository = get(),
    )
  }
  // locationId is optional here too, so this ViewModel can be created with no location and then
  // receives null.
  viewModel<SwitchingLocationViewModel> {
    SwitchingLocationViewModel(
      locationId = getOrNull(),
      switchingLocationStatus = get(),
      switchingLocationAnalyticsTracker = get(),
    )
  }
}
