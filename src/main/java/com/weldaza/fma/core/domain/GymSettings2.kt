package com.weldaza.fma.core.domain

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel

/**
 * Settings of one WAP gym (location). The defaults are what the gym settings mapper yields when the
 * gym sends no value, so `GymSettings2()` stands for a gym that sent no settings.
 */
data class GymSettings2(
    val appointmentsDescriptionLines: Int = 0,
    val appointmentsDaysAhead: Int = 0,
    val enabledAddToCalendar: Boolean = true,
    val enabledAppointmentsSignUp: Boolean = true,
    val enabledAppointments: Boolean = true,
    val enabledRecurringReservations: Boolean = true,
    val enabledBuyServicesTab: Boolean = true,
    val enabledCCPayments: Boolean = true,
    val enabledMobileSignUp: Boolean = true,
    val enabledAbout: Boolean = true,
    val enabledClasses: Boolean = true,
    val enabledCreateAccount: Boolean = true,
    val enabledEditProfile: Boolean = true,
    val enabledWorkshopsSignUp: Boolean = true,
    val enabledWorkshops: Boolean = true,
    val enabledGpsSignIn: Boolean = true,
    val enabledIdCard: Boolean = true,
    val perkvilleAvailable: Boolean = true,
    val showWorkshopsInClassesTab: Boolean = true,
    val hideMboAppointments: Boolean = true,
    val hideMboClasses: Boolean = true,
    val hideMboWorkshops: Boolean = true,
    val hideMboMembership: Boolean = true,
    val enabledWhatsHotTab: Boolean = true,
    val enabledAndroid: Boolean = true,
    val feedbackEmail: String = "",
    val groupAppointmentsPrograms: Boolean = true,
    val mboTabsDennyList: List<Int> = emptyList(),
    val serviceCategoriesIdsFilter: List<String> = emptyList(),
    val showAppointmentLength: Boolean = true,
    val showScheduleFilter: Boolean = true,
    val showInactiveClasses: Boolean = true,
    val spaceInClassAvailable: Boolean = true,
    val classDurationAvailable: Boolean = true,
    val showClassRoomInformation: Boolean = true,
    val instructorNameAvailable: Boolean = true,
    val showMap: Boolean = true,
    val showMembershipProfileInfo: Boolean = true,
    val showUserPhotosByAppointments: Boolean = true,
    val sortAppointmentsByDate: Boolean = true,
    val barcodeAccessType: String = "code39",
    val order: ServiceSortOrder = ServiceSortOrder.PRICE_ASCENDING,
    val triggerMinutes: Int = 10,
    val radiusStoredGym: Int = 100,
    val autopayFirst: Boolean = true,
    val autopaysLabel: AutopaysLabel = AutopaysLabel.Autopays,
    val autopaysSubheader: String = "",
    val nonAutopaysLabel: NonAutopaysLabel = NonAutopaysLabel.PricingOptions,
    val nonAutopaysSubheader: String = "",
    val messengerAiEnabled: Boolean = false,
    val messengerAiToken: String = "",
    val showStaffImage: Boolean = true,
    val cancelWindow: Int = 0,
    val showRoomsNotOpenIndex: Boolean = false,
    val showStudioVisibleLabel: Boolean = false,
    val useRoomNotOpen: Boolean = false,
    val isCancellable: Boolean = true,
    val spotReservationIconUrl: String = "",
    val showWaitlistLabel: Boolean = true,
    val isInviteAFriendEnabled: Boolean = false,
) {
    /** The pricing options list packages (autopays) before single items. */
    fun packagesFirst(): Boolean = autopayFirst

    /** Members may book appointments online. */
    val onlineSchedulingAllowed: Boolean get() = enabledAppointmentsSignUp

    /** Members may cancel their appointments online (allowed with online booking). */
    val cancellationAllowed: Boolean get() = enabledAppointmentsSignUp

    /** The member card (barcode) is shown: the gym does not hide its ID card. */
    val isBarcodeEnabled: Boolean get() = enabledIdCard

    /** Classes are booked on a spot (the gym set a spot reservation icon). */
    val isSpotReservationEnabled: Boolean get() = spotReservationIconUrl.isNotEmpty()

    /** The gym's classes come from its MBO site, whose master location holds the waitlists. */
    val isMasterLocationEnabled: Boolean get() = enabledClasses

    /** Members check in (GPS sign-in) at this gym. */
    fun isCheckInEnabled(): Boolean = enabledGpsSignIn

    /** Reviews name the visit's staff member. */
    fun shouldShowStaffName(): Boolean = instructorNameAvailable

    /** Whether members see and write reviews of their visits (the studio has not turned the reviews tab off). */
    val reviewsEnabled: Boolean get() = enabledAbout

    /** Whether past visits can be rated: the same as [reviewsEnabled]. */
    val isRatingEnabled: Boolean get() = reviewsEnabled
}
