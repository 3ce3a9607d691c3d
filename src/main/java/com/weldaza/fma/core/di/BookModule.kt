package com.weldaza.fma.core.di

import app.calendar.data.CalendarProvider
import app.calendar.source.CalendarDataSource
import app.remote.GymRepository
import app.remote.VisitRepository
import bookrequest.ClassDetailsStateRequest
import com.weldaza.fma.core.data.ClassRepositoryImpl
import com.weldaza.fma.core.data.GymRepositoryImpl
import com.weldaza.fma.core.data.VisitRepositoryImpl
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.classes.domain.interactor.param.GetClassesMultiLocation
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState2
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Book tab: class schedule, class details, booking and cancelling. Needs [remoteModule], [dataModule], [sessionModule]. */
val bookModule = module {
    // Data layer
    single<CalendarDataSource> { CalendarProvider(androidContext().contentResolver) }
    single { ClassRepositoryImpl(get(), get(), get()) }
    single<app.remote.ClassRepository> { get<ClassRepositoryImpl>() }
    single<repository.ClassRepository> { get<ClassRepositoryImpl>() }
    single<classes.ClassRepository> { get<ClassRepositoryImpl>() }
    single<VisitRepository> { VisitRepositoryImpl(get(), get()) }
    single<GymRepository> { GymRepositoryImpl(get(), get()) }
    factory { GetSelectedIdentityUserId(get(), get()) }
    factory { GetSelectedLocationSubscriberId(get()) }

    // Use cases
    factory { GetClasses(get(), get(), get()) }
    factory { GetClassesMultiLocation(get(), get(), get()) }
    factory { GetClassDetails(get()) }
    factory { GetClassDetailsState2(get(), get()) }
    factory<ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState>> { get<GetClassDetailsState2>() }
    single(definition = BookModuleBookModuleClosure1x7)
    factory { GetVisitCancellationState(get(), get(), get()) }
    factory { CancelClass(get(), get(), get()) }
    factory { AddClientToClass(get(), get(), get()) }

    // ---- Presentation: view models of the Book tab and the class screens are added below ----

    // Book tab
    viewModel { BookViewModel() }
    viewModel(definition = BookModuleBookModuleClosure1x49)
    viewModel { BookFilterViewModel() }
    viewModel(definition = BookModuleBookModuleClosure1x58)
    viewModel { UserViewModel(get()) }
}
