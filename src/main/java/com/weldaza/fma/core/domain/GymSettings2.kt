package com.weldaza.fma.core.domain

import app.model.Currency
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
    val isWaitlistTabEnabled: Boolean = false,
    val isEnhancedAppointmentSelectionEnabled: Boolean = false,
    val timestampLoggedIn: Long = 0L,
    val isAttendanceTabEnabled: Boolean = false,
    val isAttendedClassesListEnabled: Boolean = false,
    val isLorrenorPayEnabled: Boolean = false,
    val isNonRecurringUnlimitedAppointmentsEnabled: Boolean = false,
    val isPayAsYouGoEnabled: Boolean = false,
    val isOrderWorkflowEnabled: Boolean = false,
    val isPunchcardsEnabled: Boolean = false,
    val isSalesAndSpecialsEnabled: Boolean = false,
    val isSharingEnabled: Boolean = false,
    val isPersonalTrainersEnabled: Boolean = false,
    val isCreditCardReaderEnabled: Boolean = false,
    val isCreditCardReaderBHEnabled: Boolean = false,
    val isBioHashEnabled: Boolean = false,
    val isBioHashErrorEnabled: Boolean = false,
    val isPinEntryRequiredForClassesAfterQrCheckInEnabled: Boolean = false,
    val isPinEntryRequiredForAppointmentAfterQrCheckInEnabled: Boolean = false,
    val paymentsStaffCalendarViewRangeInDaysValue: Int = 0,
    val isPaymentsStaffDateNavigationEnabled: Boolean = false,
    val isPaymentsNullEnabled: Boolean = false,
    val isPaymentsEnabledOnPosScan: Boolean = false,
    val isAttendanceTabBarcodeBroadcastEnabled: Boolean = false,
    val isRequireToUseViewTokenOnPayment: Boolean = false,
    val isShowClassOfferingNameInAppointmentList: Boolean = false,
    val videoPlayerOrder: String = "",
    val defaultShowSubscribersOnPaySide: List<Int> = emptyList(),
    val methodAccount: List<String> = emptyList(),
    val methodCashOnly: Boolean = false,
    val methodKlarna: Boolean = false,
    val methodCreditCard: Boolean = false,
    val methodGiftCard: Boolean = false,
    val methodTerminal: Boolean = false,
    val methodBridge: Boolean = false,
    val methodNoSale: Boolean = false,
    val methodNoPay: Boolean = false,
    val swipeCardHint: String = "",
    val isGenericPayEnabled: Boolean = false,
    val isGenericIntegrationEnabled: Boolean = false,
    val labelAltSalePrice: String = "",
    val appointmentSortOrder: ServiceSortOrder = ServiceSortOrder.PRICE_ASCENDING,
    val appointmentProviderOptionLabel: String = "",
    val disallowPastDateSelectionWaitlistLabel: String = "",
    val kioskTypes: List<String> = emptyList(),
    val autoPayStateLabel: AutopaysLabel = AutopaysLabel.Autopays,
    val siteIdsWithAutoPaysLabels: List<Long> = emptyList(),
    val klarnaSessionEndPointUrlSet: Set<String> = emptySet(),
    val isApiClipcardPurchaseEnabled: Boolean = false,
    val paymentsProcessorPriority: String = "",
    val yourName: String = "",
    val easyPayImageUrl: String = "",
    val showLocationSpecific: Boolean = false,
    val showNearest: Boolean = false,
    val showPayAtOnlinePrice: Boolean = false,
    val showShowSchedule: Boolean = false,
    val listAtOnlinePrice: Boolean = false,
    val showShowWaitList: Boolean = false,
    val showJoinButton: Boolean = false,
    val sharpRemainingThreshold: Int = 0,
    val imageSource: String = "",
    val impliedOr: Boolean = false,
    val yesNoSelfBookingRequireIntakeForms: Boolean = false,
    val yesNoReleaseIntakeFormsToPortal: Boolean = false,
    val showLocationSpecificInPayment: Boolean = false,
    val money: String = "",
    val paymentMethods: String = "",
    val tabOrder: String = "",
    val abbreviatedTimeLabel: String = "",
    val sessionTypes: String = "",
    val sharpCurrencyField: String = "",
    val allServices: Boolean = false,
    val showHideButtonType: String = "",
    val timeLimitYes: Boolean = false,
    val showLocationName: Boolean = false,
    val sharpChaseField: String = "",
    val showItemPrices: Boolean = false,
    val gymBrands: List<String> = emptyList(),
    val clientType: List<String> = emptyList(),
    val infoUrl: String = "",
    val enableWaitlistingValue: Int = 0,
    val shoppingCartID: String = "",
    val isAddsEligible: Boolean = false,
    val programScheduleDetailsEnabled: Boolean = false,
    val cartActive: Boolean = false,
    val claimedClassRegistrationStatus: String = "",
    val messageModal: String = "",
    val shortSessionStartTime: String = "",
    val shortStartDate: String = "",
    val estimated: Boolean = false,
    val siteCurrencyId: Int = 0,
    val currency: Currency = Currency(),
    val shopName: String = "",
    val shopDescription: String = "",
    val allowGiftingProductPurchases: Boolean = false,
    val siteWizardOnboardWeb: String = "",
    val siteWizardMobileSetupContent: String = "",
    val genericWidgetRequiredSignUpForm: Boolean = false,
    val disablePayNowButton: Boolean = false,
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
