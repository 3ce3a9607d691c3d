/*
 * Koin module for the Profile tab and the data under it. Remote APIs are created by
 * RemoteServiceFactory against the current environment: most against its api base, and the user
 * and legacy gateway APIs against its auth base. Room DAOs come from the shared database.
 * Repositories, caches and in-memory stores are singles, so every consumer shares their state. Use
 * cases are factories built anew per request, and they feed the view models. Resolution is lazy,
 * so a missing definition only shows when something first asks for it.
 */
package com.weldaza.fma.core.di

import app.remote.UserBusinessLinkRepository
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.weldaza.fma.core.data.UserBusinessLinkRepositoryImpl
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import app.remote.ConnectProfileRepository
import app.remote.ConnectProfileStore
import app.remote.InMemoryConnectProfileStore
import com.weldaza.fma.core.data.ConnectUserProfileRepositoryImpl
import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.core.data.remote.RemoteUserService
import com.weldaza.fma.core.data.remote.service.ConnectUserProfileService
import com.weldaza.fma.core.functional.CallCoalescer
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.ReviewsApi
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.feature.performancemetrics.data.MetricsService
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetVisitActivity
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetPendingProgressUpdate
import com.weldaza.fma.feature.milestones.data.ProgressService
import com.weldaza.fma.feature.milestones.domain.interactor.GetNewMilestone
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.core.data.ClientRanksRepositoryImpl
import rankrepository.ClientRanksRepository
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import com.weldaza.fma.feature.profile.domain.interactor.VisitCancelFlowSelector
import com.mindbodyonline.pickaspot.domain.usecase.GetReservation
import org.koin.androidx.viewmodel.dsl.viewModel
import app.remote.PassRepository
import app.remote.PaymentMethodRepository
import app.remote.ScheduleRepository
import app.remote.ServiceListRepository
import com.weldaza.fma.core.data.PassRepositoryImpl
import com.weldaza.fma.core.data.PaymentMethodRepositoryImpl
import com.weldaza.fma.core.data.ScheduleRepositoryImpl
import com.weldaza.fma.core.data.ServiceListRepositoryImpl
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import com.weldaza.fma.core.data.remote.WalletApi
import com.weldaza.fma.feature.profile.ProfilePassesViewModel
import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.domain.interactor.AddPaymentCard
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetPaymentMethodsFlow
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.domain.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import com.weldaza.fma.views.viewmodels.AddPaymentCardViewModel
import com.weldaza.fma.feature.profile.SubscriberClientProfileViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetSignedInClassVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitCountRequestBuilder
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import org.koin.dsl.module
import com.weldaza.fma.core.data.RelatedUsersSource
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserIdentityInfo
import org.koin.android.ext.koin.androidContext
import app.remote.AccountRepository
import app.remote.CountryRepository
import com.weldaza.fma.core.data.AccountRepositoryImpl
import com.weldaza.fma.core.data.InMemoryPendingProfileUpdateRepository
import com.weldaza.fma.core.data.WorldRegionsRepositoryImpl
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileEditorConfigurationState
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientIdentity
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.GetPendingSubscriberClientProfileUpdate
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.core.data.remote.service.WorldRegionsService
import com.weldaza.fma.feature.profile.EditSubscriberClientProfileViewModel
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.presentation.ProfileErrorTexts
import jf.VolleyErrorParser
import app.remote.SiteConfigRepository
import app.remote.SubscriberClientRepository
import com.weldaza.fma.core.data.SubscriberClientRepositoryImpl
import com.weldaza.fma.core.data.SubscriberProfileConfigurationRepositoryImpl
import com.weldaza.fma.core.data.cache.SubscriberProfileCache
import com.weldaza.fma.core.data.remote.SubscriberProfileApi
import com.weldaza.fma.core.data.remote.SubscriberProfileRemoteService
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientProfile

/** The Profile tab: its schedule (visits, reviews, cancelling, metrics) and the services behind it. */
val profileModule = module {
    // Created once, with the environment's api base read at that moment. Later resolutions reuse
    // this instance and that base.
    single<ReviewsApi> {
        get<RemoteServiceFactory>().create(ReviewsApi::class.java, get<EnvironmentManager>().environment.api)
    }
    // One ReviewsService over four resolved dependencies, shared by every consumer.
    single { ReviewsService(get(), get(), get(), get()) }
    single<MetricsService> {
        get<RemoteServiceFactory>().create(MetricsService::class.java, get<EnvironmentManager>().environment.api)
    }
    // GetReservation comes from the pick-a-spot library and is built here, per request, from one
    // container dependency.
    factory { GetReservation(get()) }
    factory { GetVisitsRequestBuilder(get()) }
    // The visit use cases are factories, so each consumer gets its own instance and no state is
    // carried between them.
    factory { GetUpcomingVisits(get(), get(), get()) }
    factory { GetPreviousVisits(get(), get()) }
    factory { GetReviews(get(), get()) }
    // Six dependencies, each resolved by constructor type whenever this factory runs.
    factory { GetProfileScheduleVisits(get(), get(), get(), get(), get(), get()) }
    factory { CancelAppointmentFlow(get(), get(), get(), get()) }
    factory { VisitCancelFlowSelector(get(), get()) }
    factory { GetAppointmentsWithMetrics(get()) }
    factory { GetVisitActivity(get(), get()) }
    // Follows the same pattern as the other remote APIs: created on first request against the api
    // base, then shared.
    single<ProgressService> {
        get<RemoteServiceFactory>().create(ProgressService::class.java, get<EnvironmentManager>().environment.api)
    }
    // One ranks repository, shared by every consumer of ClientRanksRepository.
    single<ClientRanksRepository> { ClientRanksRepositoryImpl(get()) }
    factory { GetClientRanks(get()) }
    factory { GetMilestoneVisits(get()) }
    // Six dependencies, resolved by type each time a new instance is built.
    factory { GetNewMilestone(get(), get(), get(), get(), get(), get()) }
    factory { GetPendingProgressUpdate(get(), get(), get(), get(), get()) }
    // Takes its screen arguments as a Koin parameter. The caller must pass a
    // PerformanceMetricsScreenArgs, for example with parametersOf(args), and resolving it without
    // one fails.
    viewModel { (args: PerformanceMetricsScreenArgs) -> PerformanceMetricsViewModel(args, get()) }
    // Six dependencies resolved by type. The requesting ViewModelStore keeps the view model, so
    // configuration changes reuse it.
    viewModel { ProfileScheduleViewModel(get(), get(), get(), get(), get(), get()) }

    // Client profiles: the site's profile form, the member's client profile, the complete-profile prompt
    single<SubscriberProfileApi> {
        // Profile form API, created once against the api base.
        get<RemoteServiceFactory>().create(SubscriberProfileApi::class.java, get<EnvironmentManager>().environment.api)
    }
    single { SubscriberProfileRemoteService(get(), get()) }
    // One cache for the container. Every consumer that resolves SubscriberProfileCache gets this
    // same instance and sees the same contents.
    single { SubscriberProfileCache() }
    // Both repositories are singles, each built over two resolved dependencies.
    single<SiteConfigRepository> { SubscriberProfileConfigurationRepositoryImpl(get(), get()) }
    single<SubscriberClientRepository> { SubscriberClientRepositoryImpl(get(), get()) }
    factory { GetRequiredSubscriberProfileFields(get(), get()) }
    factory { GetLiabilityWaiver(get(), get()) }
    factory { GetProfileEditorConfigurationState(get(), get()) }
    factory { GetSubscriberClientIdentity(get()) }
    factory { GetProfileType(get()) }
    factory { GetReferralTypes(get(), get(), get()) }
    // Four dependencies resolved by type for each instance. GetSelectedSubscriberClientProfile
    // below is built the same way, from three.
    factory { GetSubscriberClientProfile(get(), get(), get(), get()) }
    factory { GetSelectedSubscriberClientProfile(get(), get(), get()) }
    single<WorldRegionsService> {
        // Created once against the api base. The country and province DAOs below come from the
        // shared database.
        get<RemoteServiceFactory>().create(WorldRegionsService::class.java, get<EnvironmentManager>().environment.api)
    }
    single { get<AppDatabase>().countryDao() }
    single { get<AppDatabase>().provinceDao() }
    single<CountryRepository> { WorldRegionsRepositoryImpl(get(), get(), get()) }
    single<AccountRepository> { AccountRepositoryImpl(get()) }
    // A single, so every consumer of this repository shares one instance and the pending update it
    // holds.
    single<SubscriberClientProfilePendingUpdateRepository> { InMemoryPendingProfileUpdateRepository() }
    // Takes no dependencies and is built anew per request.
    factory { GetFallbackGenderOption() }
    // A new parser for each request, so parsers are not shared.
    factory { VolleyErrorParser() }
    factory { GetGenderOptions(get(), get(), get(), get(), get()) }
    factory { GetUserRegion(get(), get(), get()) }
    factory { GetSelectedSubscriberClientProfileEditorState(get(), get(), get(), get()) }
    factory { UpdateSubscriberClientProfile(get(), get(), get(), get()) }
    factory { UploadSubscriberClientLiabilityWaiverSignature(get()) }
    // The last argument is the app's internal files directory, read from the application context
    // each time an instance is built.
    factory { StoreOrUploadPendingLiabilityWaiverSignature(get(), get(), get(), get(), get(), androidContext().filesDir) }
    factory { GetCountries(get()) }
    factory { GetProvinces(get()) }
    factory { GetAllowCreateSubscriberClientProfileSetting(get(), get()) }
    factory { GetPendingSubscriberClientProfileUpdate(get(), get(), get()) }
    // Registers the actor's Factory, not the actor itself, and a new Factory is made for each
    // request.
    factory { PendingProfileUpdateActor.Factory(get(), get(), get()) }
    factory { SubmitPendingProfileChangeIntention(get()) }
    // Twelve dependencies resolved by constructor type. Each needs a definition in a loaded
    // module, or creation throws.
    factory { GetEditSubscriberClientProfileView(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The error texts come in as a bound function reference to a ProfileErrorTexts made with the
    // application context. A new one is created each time this view model is built.
    viewModel {
        EditSubscriberClientProfileViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
            ProfileErrorTexts(androidContext())::text,
        )
    }
    // Family members: the signed-in member's related users, acting as one of them
    single { RelatedUsersSource(get(), get(), get()) }
    // Built per request. RelatedUsersSource above is a single, so all its consumers share one
    // source of related users.
    factory { SetRelatedUserIdentityInfo(get()) }
    // Passes and wallet
    single<WalletApi> { get<RemoteServiceFactory>().create(WalletApi::class.java, get<EnvironmentManager>().environment.api) }
    // Definition order inside the module does not matter, because Koin looks dependencies up when
    // an instance is first requested, not when the module is declared.
    single { RemotePaymentMethodService(get(), get()) }
    single<PassRepository> { PassRepositoryImpl(get()) }
    single<ServiceListRepository> { ServiceListRepositoryImpl(get(), get()) }
    // Purchase history DAO, taken from the container's one database instance.
    single { get<AppDatabase>().purchaseHistoryDao() }
    single<ScheduleRepository> { ScheduleRepositoryImpl(get(), get()) }
    single<PaymentMethodRepository> { PaymentMethodRepositoryImpl(get(), get()) }
    factory { GetUniqueAppSiteIds(get()) }
    factory { GetUserSites(get()) }
    factory { GetUserSiteIds(get(), get()) }
    // Built anew per request from three resolved dependencies, as is GetInactivePasses below.
    factory { GetActivePasses(get(), get(), get()) }
    factory { GetInactivePasses(get(), get(), get()) }
    factory { GetPaymentMethodsFlow(get()) }
    factory { GetPurchaseHistory(get(), get(), get()) }
    factory { AddPaymentCard(get(), get(), get()) }
    viewModel { ProfilePassesViewModel(get(), get()) }
    // Four dependencies resolved by type. The requesting ViewModelStore keeps the view model
    // across configuration changes.
    viewModel { ProfileWalletViewModel(get(), get(), get(), get()) }
    viewModel { AddPaymentCardViewModel(get()) }

    // Profile header
    factory { GetVisitCountRequestBuilder(get(), get()) }
    factory { GetSignedInClassVisitCount(get(), get()) }
    factory { GetVisitsCountState(get(), get()) }
    // Seven dependencies, resolved by type when the view model is first created for a
    // ViewModelStore.
    viewModel { SubscriberClientProfileViewModel(get(), get(), get(), get(), get(), get(), get()) }

    // Connect user profiles (cached in `user`) and the new verification link
    single<ConnectUserProfileService> {
        // Created against the api base, unlike RemoteUserService below, which uses the auth base.
        get<RemoteServiceFactory>().create(ConnectUserProfileService::class.java, get<EnvironmentManager>().environment.api)
    }
    // Uses the environment's auth base, read once when this single is first created.
    single<RemoteUserService> { get<RemoteServiceFactory>().create(RemoteUserService::class.java, get<EnvironmentManager>().environment.auth) }
    single { get<AppDatabase>().userDao() }
    // Gets its own new CallCoalescer instead of one from the container, so it shares none with
    // LocationRepositoryImpl.
    single<ConnectProfileRepository> { ConnectUserProfileRepositoryImpl(get(), get(), get(), get(), CallCoalescer()) }
    // An in-memory store registered as a single, so all consumers share one instance for the life
    // of the container.
    single<ConnectProfileStore> { InMemoryConnectProfileStore() }
    factory { GetConnectUserProfile(get()) }
    factory { GetSelectedConnectUserProfile(get(), get(), get()) }
    // Built anew per request from two resolved dependencies.
    factory { GetConnectUserId(get(), get()) }
    // Three dependencies, resolved by type each time a new instance is built.
    factory { RequestNewVerificationLink(get(), get(), get()) }
    // Business links: the client of an identity user at a site (cached in `user_business_link`)
    single<LegacyGatewayApi> { get<RemoteServiceFactory>().create(LegacyGatewayApi::class.java, get<EnvironmentManager>().environment.auth) }
    // Taken from the shared database. LegacyGatewayApi above is created against the auth base,
    // like RemoteUserService.
    single { get<AppDatabase>().userBusinessLinkDao() }
    // One repository over two resolved dependencies, shared by every consumer of
    // UserBusinessLinkRepository.
    single<UserBusinessLinkRepository> { UserBusinessLinkRepositoryImpl(get(), get()) }
    factory { GetUserBusinessLink(get(), get()) }
    factory { GetSelectedUserBusinessLink(get(), get()) }
    // Three dependencies. Like the use cases around it, it is rebuilt on every request.
    factory { GetPrimaryUserBusinessLink(get(), get(), get()) }
    // Built anew per request from two resolved dependencies.
    factory { GetPrimarySubscriberClientCheckInId(get(), get()) }
}

