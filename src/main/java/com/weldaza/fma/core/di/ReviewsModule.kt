/*
 * Wires the reviews feature: a blocked-review DAO taken from the app database, factories for
 * loading, voting on and reporting reviews, and the list and detail view models that receive them.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.AppDatabase
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.fma.views.viewmodels.ReviewsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The studio's reviews (More tab); the ReviewsService comes from [profileModule]. Needs [remoteModule], [dataModule] and [locationModule]. */
val reviewsModule = module {
    // One DAO for the process, built on first request from the AppDatabase that Koin provides.
    single { get<AppDatabase>().blockedReviewDao() }
    factory { GetBlockedReviewIds(get(), get()) }
    viewModel { ReviewsViewModel(get(), get()) }
    factory { GetReview(get()) }
    factory { GetUserRelationToReview(get()) }
    factory { ReviewVoteUp(get()) }
    factory { ReviewVoteDown(get()) }
    factory { ReportReviewAbuse(get(), get()) }
    // All six arguments are resolved by type each time a view model instance is created.
    viewModel { ReviewDetailsViewModel(get(), get(), get(), get(), get(), get()) }
}
