package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import com.weldaza.fma.core.data.remote.ReviewsApi
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.feature.performancemetrics.data.MetricsService
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetVisitActivity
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

/** The Profile tab: its schedule (visits, reviews, cancelling, metrics) and the services behind it. */
val profileModule = module {
    single<ReviewsApi> {
        get<RemoteServiceFactory>().create(ReviewsApi::class.java, get<EnvironmentManager>().environment.api)
    }
    single { ReviewsService(get(), get(), get(), get()) }
    single<MetricsService> {
        get<RemoteServiceFactory>().create(MetricsService::class.java, get<EnvironmentManager>().environment.api)
    }
    factory { GetReservation(get()) }
    factory { GetVisitsRequestBuilder(get()) }
    factory { GetUpcomingVisits(get(), get(), get()) }
    factory { GetPreviousVisits(get(), get()) }
    factory { GetReviews(get(), get()) }
    factory { GetProfileScheduleVisits(get(), get(), get(), get(), get(), get()) }
    factory { CancelAppointmentFlow(get(), get(), get(), get()) }
    factory { VisitCancelFlowSelector(get(), get()) }
    factory { GetAppointmentsWithMetrics(get()) }
    factory { GetVisitActivity(get(), get()) }
    viewModel { (args: PerformanceMetricsScreenArgs) -> PerformanceMetricsViewModel(args, get()) }
    viewModel { ProfileScheduleViewModel(get(), get(), get(), get(), get(), get()) }

    // Passes and wallet
    single<WalletApi> { get<RemoteServiceFactory>().create(WalletApi::class.java, get<EnvironmentManager>().environment.api) }
    single { RemotePaymentMethodService(get(), get()) }
    single<PassRepository> { PassRepositoryImpl(get()) }
    single<ServiceListRepository> { ServiceListRepositoryImpl(get(), get()) }
    single<ScheduleRepository> { ScheduleRepositoryImpl(get()) }
    single<PaymentMethodRepository> { PaymentMethodRepositoryImpl(get(), get()) }
    factory { GetUniqueAppSiteIds(get()) }
    factory { GetUserSites(get()) }
    factory { GetUserSiteIds(get(), get()) }
    factory { GetActivePasses(get(), get(), get()) }
    factory { GetInactivePasses(get(), get(), get()) }
    factory { GetPaymentMethodsFlow(get()) }
    factory { GetPurchaseHistory(get(), get(), get()) }
    factory { AddPaymentCard(get(), get(), get()) }
    viewModel { ProfilePassesViewModel(get(), get()) }
    viewModel { ProfileWalletViewModel(get(), get(), get(), get()) }
    viewModel { AddPaymentCardViewModel(get()) }

    // Profile header
    factory { GetVisitCountRequestBuilder(get(), get()) }
    factory { GetSignedInClassVisitCount(get(), get()) }
    factory { GetVisitsCountState(get(), get()) }
    viewModel { SubscriberClientProfileViewModel(get(), get(), get(), get()) }
}
