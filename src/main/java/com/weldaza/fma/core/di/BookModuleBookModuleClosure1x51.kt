/*
 * Builds a BookingConfirmedDialogViewModel from four scope lookups. Two of them,
 * ClassBookingInteractor and AddClassesToCalendar, are the types that
 * BookModuleBookModuleClosure1x8 and BookModuleBookModuleClosure1x9 construct in this package.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [BookingConfirmedDialogViewModel].
 */
object BookModuleBookModuleClosure1x51 : (Scope, ParametersHolder) -> BookingConfirmedDialogViewModel {
    /**
     * Named arguments make this call independent of the constructor's parameter order, but the
     * lookups still run top to bottom.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        BookingConfirmedDialogViewModel(
            classBookingInteractor = scope.get<ClassBookingInteractor>(),
            addClassesToCalendar = scope.get<AddClassesToCalendar>(),
            hasRelatedUsers = scope.get<HasRelatedUsers>(),
            getSelectedUserIdentityName = scope.get<GetSelectedUserIdentityName>(),
        )
}
