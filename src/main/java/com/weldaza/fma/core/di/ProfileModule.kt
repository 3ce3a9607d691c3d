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
}
