/*
 * Creates a ScheduleEnrollmentDetailViewModel from five scope lookups. Two name their type
 * explicitly, and Kotlin infers the other three from the matching constructor parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import credentials.CredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [ScheduleEnrollmentDetailViewModel].
 */
object BookModuleBookModuleClosure1x52 : (Scope, ParametersHolder) -> ScheduleEnrollmentDetailViewModel {
    /**
     * For the untyped get() calls, retyping a constructor parameter changes which definition Koin
     * looks up, so a binding for the new type must exist.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        ScheduleEnrollmentDetailViewModel(
            bookEnrollment = scope.get<BookEnrollment>(),
            credentialsManager = scope.get<CredentialsManager>(),
            getSubscriberClientHasRequiredInfo = scope.get(),
            getStudioBillingInfoRequired = scope.get(),
            getClientHasCardOnFile = scope.get(),
        )
}
