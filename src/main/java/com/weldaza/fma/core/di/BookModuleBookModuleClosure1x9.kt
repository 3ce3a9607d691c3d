/*
 * Combines the ClassRepository with a CalendarProvider into AddClassesToCalendar, the type that
 * BookModuleBookModuleClosure1x51 passes to BookingConfirmedDialogViewModel.
 */
package com.weldaza.fma.core.di

import app.calendar.data.CalendarProvider
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.ClassRepository

/**
 * Koin `single` definition building [AddClassesToCalendar].
 */
object BookModuleBookModuleClosure1x9 : (Scope, ParametersHolder) -> AddClassesToCalendar {
    /**
     * ClassRepository is requested by type here and in BookModuleBookModuleClosure1x8, so both
     * interactors receive what the scope's ClassRepository definition yields.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        AddClassesToCalendar(
            classRepository = scope.get<ClassRepository>(),
            calendarProvider = scope.get<CalendarProvider>(),
        )
}
