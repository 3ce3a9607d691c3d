/*
 * Supplies a Koin factory, as a function object taking a scope and parameters, that builds the
 * appointment detail view model by pulling each of its ten collaborators from the scope. The
 * object holds no state, so every invocation constructs a new view model wired to whatever
 * instances that scope resolves.
 */
package com.weldaza.fma.core.di

import androidx.lifecycle.SavedStateHandle
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [AppointmentDetailViewModel].
 */
object BookModuleBookModuleClosure1x54 : (Scope, ParametersHolder) -> AppointmentDetailViewModel {
    /**
     * Each dependency is looked up by type with scope.get, so a type that has no Koin definition
     * makes construction throw instead of producing a partly wired view model. The
     * FamilyAccountMembers instance fills the getSelectedRelatedUserIdentityInfo slot.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        AppointmentDetailViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            getActiveSessionTimes = scope.get<GetActiveSessionTimes>(),
            bookAppointment = scope.get<BookAppointment>(),
            cancelAppointment = scope.get<CancelAppointment>(),
            getGymSettings = scope.get<GetGymSettings>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
            getAppointment = scope.get<GetAppointment>(),
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            getSubscriberClientHasRequiredInfo = scope.get<GetSubscriberClientHasRequiredInfo>(),
            getSelectedRelatedUserIdentityInfo = scope.get<FamilyAccountMembers>(),
        )
}
