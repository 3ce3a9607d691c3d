/*
 * Koin module for the Book tab. It wires calendar access, the class, visit, gym, appointment,
 * staff and enrollment repositories, Retrofit services on the api or auth base URL, use cases and
 * view models. single entries are created on first request and shared. factory entries are built
 * anew on each request. viewModel entries are retained by their owning screen. Several entries
 * pass named definitions such as BookModuleBookModuleClosure1x7 instead of inline lambdas. Those
 * taking params forward the definition scope and the injection parameters. Definitions resolve
 * lazily by type, so their order inside the module does not matter.
 */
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
import app.booking.api.ClassCheckInApi
import app.booking.api.ClientCheckInApi
import app.links.ShortUrlService
import app.links.ShortUrlServiceImpl
import app.remote.ClientCheckInRepository
import app.shorten.api.ShortenUrlApi
import com.mindbodyonline.pickaspot.api.PickASpotApi
import com.mindbodyonline.pickaspot.domain.usecase.GetReservationUseCase
import com.weldaza.fma.core.data.ClientCheckInRepositoryImpl
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.RemoteServiceFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.checkout.CartRepositoryImpl
import com.weldaza.fma.feature.checkout.ConnectCartServiceImpl
import com.weldaza.fma.feature.checkout.interfaces.CartRepository
import com.weldaza.fma.feature.checkout.interfaces.CartService
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.FamilyAccountMembers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.feature.video.domain.interactor.ExchangeNonce
import wellness.NonceApi
import wellness.VirtualWellnessRepository
import wellness.VirtualWellnessRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Book tab: class schedule, class details, booking and cancelling. Needs [remoteModule], [dataModule], [sessionModule]. */
val bookModule = module {
    // Data layer
    single<CalendarDataSource> { CalendarProvider(androidContext().contentResolver) }
    // One ClassRepositoryImpl is shared. The next three lines publish that same instance under
    // three ClassRepository interfaces from different packages, so all three resolve to one
    // object.
    single { ClassRepositoryImpl(get(), get(), get()) }
    single<app.remote.ClassRepository> { get<ClassRepositoryImpl>() }
    single<repository.ClassRepository> { get<ClassRepositoryImpl>() }
    single<classes.ClassRepository> { get<ClassRepositoryImpl>() }
    single<VisitRepository> { VisitRepositoryImpl(get(), get()) }
    single<GymRepository> { GymRepositoryImpl(get(), get()) }
    // A factory, so each injection gets a new instance. RemotePaymentMethodService and
    // ReviewsService call it on every request to learn the member acting now.
    factory { GetSelectedIdentityUserId(get(), get()) }
    factory { GetSelectedLocationSubscriberId(get()) }

    // Use cases
    factory { GetClasses(get(), get(), get()) }
    factory { GetClassesMultiLocation(get(), get(), get()) }
    factory { GetClassDetails(get()) }
    factory { GetClassDetailsState2(get(), get()) }
    // Binds the generic use-case type to GetClassDetailsState2. Code asking for
    // ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState> therefore gets a new
    // GetClassDetailsState2 each time, because that class is itself a factory.
    factory<ParameterizedFlowUseCase<ClassDetailsStateRequest, ClassDetailsState>> { get<GetClassDetailsState2>() }
    single(definition = BookModuleBookModuleClosure1x7)
    factory { GetVisitCancellationState(get(), get(), get()) }
    // androidContext() is the application context given when Koin starts, so it outlives any
    // screen that uses CancelClass.
    factory { CancelClass(get(), get(), get(), androidContext()) }
    factory { AddClientToClass(get(), get(), get()) }

    // ---- Presentation: view models of the Book tab and the class screens are added below ----

    // Book tab
    single<app.booking.api.SubscriberTabApi> { get<RemoteServiceFactory>().create(app.booking.api.SubscriberTabApi::class.java, get<EnvironmentManager>().environment.api) }
    single<app.remote.ContractRepository> { com.weldaza.fma.core.data.ContractRepositoryImpl(get()) }
    factory(definition = BookModuleBookModuleClosure1x6)
    factory { com.weldaza.fma.feature.book.appointment.domain.interactor.GetSessionTypes(get()) }
    viewModel(definition = BookModuleBookModuleClosure1x47)
    viewModel(definition = BookModuleBookModuleClosure1x49)
    viewModel(definition = BookModuleBookModuleClosure1x50)
    viewModel(definition = BookModuleBookModuleClosure1x51)
    viewModel(definition = BookModuleBookModuleClosure1x58)
    viewModel { UserViewModel(get(), get(), get(), get(), get()) }

    // Checkout (buying a pricing option or contract)
    viewModel(definition = BookModuleBookModuleClosure1x53)
    viewModel(definition = BookModuleBookModuleClosure1x52)
    factory { com.weldaza.fma.feature.book.domain.interactor.GetStudioBillingInfoRequired(get(), get()) }
    factory { com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile(get(), get(), get()) }
    factory { com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard(get(), get()) }
    single<app.remote.ClientCreditCardRepository> { com.weldaza.fma.core.data.ClientCreditCardRepositoryImpl(get()) }
    // These three view models take no injected dependencies.
    viewModel { com.weldaza.fma.feature.buy.PosCheckoutViewModel() }
    viewModel { com.weldaza.fma.views.viewmodels.PaymentSelectionViewModel() }
    viewModel { com.weldaza.fma.views.stripe.PaymentPollingViewModel() }
    factory(definition = BookModuleBookModuleClosure1x42)

    // Class detail
    single<ClassCheckInApi> { get<RemoteServiceFactory>().create(ClassCheckInApi::class.java, get<EnvironmentManager>().environment.api) }
    // Like the other Retrofit services here, created once on first request, using the api base URL
    // read at that moment.
    single<ClientCheckInApi> { get<RemoteServiceFactory>().create(ClientCheckInApi::class.java, get<EnvironmentManager>().environment.api) }
    single<ShortenUrlApi> { get<RemoteServiceFactory>().create(ShortenUrlApi::class.java, get<EnvironmentManager>().environment.api) }
    // NonceApi uses the auth base URL, unlike the other Retrofit services in this module, which
    // use the api URL.
    single<NonceApi> { get<RemoteServiceFactory>().create(NonceApi::class.java, get<EnvironmentManager>().environment.auth) }
    single<ShortUrlService> { ShortUrlServiceImpl(get()) }
    single<VirtualWellnessRepository> { VirtualWellnessRepositoryImpl(get(), get(), get()) }
    single<ClientCheckInRepository> { ClientCheckInRepositoryImpl(get()) }
    single<CartService> { ConnectCartServiceImpl(get()) }
    single<CartRepository> { CartRepositoryImpl(get()) }
    // Exposes the CalendarDataSource singleton under its concrete type. The cast holds because
    // that singleton is built as a CalendarProvider above, and both keys then share one instance.
    single { get<CalendarDataSource>() as CalendarProvider }
    single<PickASpotApi> { get<RemoteServiceFactory>().create(PickASpotApi::class.java, get<EnvironmentManager>().environment.api) }
    single(definition = BookModuleBookModuleClosure1x5)
    single(definition = BookModuleBookModuleClosure1x4)
    viewModel(definition = BookModuleBookModuleClosure1x55)
    factory(definition = BookModuleBookModuleClosure1x45)
    factory { GetReservationUseCase(get()) }
    factory(definition = BookModuleBookModuleClosure1x46)
    factory { GetCurrentUserId(get()) }
    factory { FamilyAccountMembers(get()) }
    factory { HasRelatedUsers(get()) }
    factory { GetSelectedUserIdentityInfo(get(), get()) }
    factory { GetSelectedUserIdentityName(get()) }
    factory { GetSelectedSubscriberClientId(get()) }
    factory { GetSubscriberClientCheckInId(get(), get()) }
    factory { GetGymSettings(get()) }
    factory { ExchangeNonce(get(), get(), get()) }
    factory { BuildUriWithNonce(get()) }
    // SignInClient receives the application context together with five injected dependencies.
    factory { SignInClient(androidContext(), get(), get(), get(), get(), get()) }
    factory { RemoveClassesFromCalendar(get()) }
    // Passes the definition scope and the caller's parameters on, so whoever resolves this type
    // must supply the expected parameters with parametersOf. The next three entries work the same
    // way.
    factory { params -> BookModuleBookModuleClosure1x8(this, params) }
    factory { params -> BookModuleBookModuleClosure1x9(this, params) }
    factory { params -> BookModuleBookModuleClosure1x44(this, params) }
    viewModel { params -> BookModuleBookModuleClosure1x48(this, params) }

    // Appointments
    single<app.booking.api.AppointmentApi> { get<RemoteServiceFactory>().create(app.booking.api.AppointmentApi::class.java, get<EnvironmentManager>().environment.api) }
    // SoapClient gets the api base URL as a plain string, without the trailing slash that
    // RemoteServiceFactory adds for Retrofit.
    single { app.lorrenor.soap.SoapClient(get<EnvironmentManager>().environment.api) }
    single<com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository> { com.weldaza.fma.core.data.AppointmentRepositoryImpl(get(), get()) }
    factory(definition = BookModuleBookModuleClosure1x38)
    factory(definition = BookModuleBookModuleClosure1x39)
    factory { com.weldaza.fma.feature.book.domain.interactor.CancelAppointment(get(), get(), get(), get()) }
    factory { com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment(get(), get(), get()) }
    viewModel(definition = BookModuleBookModuleClosure1x54)
    // Registered under its own type and also, on the next line, as
    // app.remote.AppointmentRepository, both resolving to one instance. It is separate from the
    // feature AppointmentRepository, which is bound to AppointmentRepositoryImpl just above.
    single { com.weldaza.fma.core.data.StaffRepositoryImpl(get()) }
    single<app.remote.AppointmentRepository> { get<com.weldaza.fma.core.data.StaffRepositoryImpl>() }
    factory { com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff(get(), get()) }
    factory { com.weldaza.fma.feature.staff.domain.interactor.GetStaff(get()) }
    factory(definition = BookModuleBookModuleClosure1x40)
    factory(definition = BookModuleBookModuleClosure1x41)
    viewModel(definition = BookModuleBookModuleClosure1x56)
    viewModel(definition = BookModuleBookModuleClosure1x57)

    // Courses (enrollments)
    single<app.api.UserApi> { app.api.UserApiFactory.create3(get(), "${get<EnvironmentManager>().environment.api}/".toHttpUrl()) }
    single<app.api.ClassFilterState> { app.api.ServiceFactory.create2(get(), "${get<EnvironmentManager>().environment.api}/".toHttpUrl()) }
    // One shared cache, so cached enrollment schedules last as long as the Koin container.
    single { com.weldaza.fma.core.data.cache.EnrollmentScheduleCache() }
    single<app.remote.EnrollmentRepository> { com.weldaza.fma.core.data.EnrollmentRepositoryImpl(get(), get(), get(), get()) }
    factory { com.weldaza.fma.feature.book.domain.interactor.GetEnrollments(get(), get()) }
    factory { com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment(get(), get(), get()) }
    factory { com.weldaza.fma.feature.book.domain.interactor.GetEnrollmentSchedule(get(), get()) }
}
