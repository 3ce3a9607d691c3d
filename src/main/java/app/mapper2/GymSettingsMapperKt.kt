/*
 * Translates gym settings between the nullable remote GymSettings model and the non-null
 * GymSettings2 domain model, in both directions. Reading from remote parses comma-separated id
 * strings into lists and turns negative flags (disable, hide) into positive ones. Writing back
 * joins the lists into strings and negates those flags again. The round trip is not lossless,
 * because some remote fields are written as literals and the Fmx state is passed in from outside.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.FmxState
import com.weldaza.fma.core.domain.GymSettings2
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * A null settings object yields a default GymSettings2, so callers never handle null here.
 */
fun GymSettings?.toDomainSettings(): GymSettings2 {
    if (this == null) {
        return GymSettings2()
    }

    // Entries that are not integers and zero ids are dropped, and nothing is trimmed, so "3,0,7,x"
    // gives [3, 7] and "3, 7" gives [3]. A null string gives an empty list.
    val mboTabsDenyList = this.mboTabsDenyListString
        ?.split(",")
        ?.mapNotNull { it.toIntOrNull() }
        ?.filter { it != 0 }
        ?: emptyList()

    // Category ids stay strings and only empty entries are removed, so "a,,b" gives ["a", "b"] and
    // "" gives an empty list.
    val serviceCategoriesIdsFilter = this.serviceCategoriesIdsFilterString
        ?.split(",")
        ?.filter { it.isNotEmpty() }
        ?: emptyList()

    // Absent labels fall back to Autopays and PricingOptions respectively.
    val autopaysLabel = this.autopayLabel?.toAutoPayLabel() ?: AutopaysLabel.Autopays
    val nonAutopaysLabel = this.nonAutopayLabel?.toNonAutopaysLabel() ?: NonAutopaysLabel.PricingOptions

    // Null or unrecognised values, including "price_asc", map to PRICE_ASCENDING. toRemoteSettings
    // writes that value back as "price_asc".
    val servicesSortOrder = when (getServicesSortOrder) {
        "alphabetically" -> ServiceSortOrder.ALPHABETICALLY
        "price_desc" -> ServiceSortOrder.PRICE_DESCENDING
        else -> ServiceSortOrder.PRICE_ASCENDING
    }

    // Flags compared with != false default to true when the remote value is null. Flags compared
    // with != true come from a disable or hide field and are negated, so null also means enabled
    // or shown. Numbers default to 0 except the self check-in values (10 minutes, radius 100), and
    // the barcode type defaults to "code39".
    return GymSettings2(
        appointmentsDescriptionLines = appointmentsDescriptionLines ?: 0,
        appointmentsDaysAhead = appointmentsDaysAhead ?: 0,
        enabledAddToCalendar = disableAddToCalendar != true,
        enabledAppointmentsSignUp = allowAppointmentsSignUp != false,
        enabledAppointments = enableAppointments != false,
        enabledRecurringReservations = recurringReservations != false,
        enabledBuyServicesTab = enableBuyServicesTab != false,
        enabledCCPayments = disableCCPayments != true,
        enabledMobileSignUp = allowMobileSignUp != false,
        enabledAbout = disableReviewsTab != true,
        enabledClasses = enableClasses != false,
        enabledCreateAccount = enableCreateAccount != false,
        enabledEditProfile = allowEditProfile != false,
        enabledWorkshopsSignUp = allowWorkshopsSignUp != false,
        enabledWorkshops = enableWorkshops != false,
        enabledGpsSignIn = disableGpsSignIn != true,
        enabledIdCard = hideIdCard != true,
        perkvilleAvailable = perkvilleEnabled != false,
        showWorkshopsInClassesTab = showWorkshopsInClassesTab != false,
        hideMboAppointments = disableMboTabsAppointments != true,
        hideMboClasses = disableMboTabsClasses != true,
        hideMboWorkshops = disableMboTabsWorkshops != true,
        hideMboMembership = disableMboTabsManagement != true,
        enabledWhatsHotTab = enableWhatsHotTab != false,
        enabledAndroid = androidEnabled != false,
        feedbackEmail = feedbackEmail ?: "",
        groupAppointmentsPrograms = groupAppointmentsPrograms != false,
        mboTabsDennyList = mboTabsDenyList,
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter,
        showAppointmentLength = hideAppointmentLength != true,
        showScheduleFilter = hideScheduleFilter != true,
        showInactiveClasses = hideCanceledClasses != true,
        spaceInClassAvailable = spaceInClassAvailable != false,
        classDurationAvailable = classDurationAvailable != false,
        showClassRoomInformation = hideClassRoomInformation != true,
        instructorNameAvailable = instructorNameAvailable != false,
        showMap = hideMap != true,
        showMembershipProfileInfo = hideMembershipProfileInfo != true,
        showUserPhotosByAppointments = hideUserPhoto != true,
        sortAppointmentsByDate = sortAppointmentsByDate != false,
        barcodeAccessType = barcodeType ?: "code39",
        order = servicesSortOrder,
        triggerMinutes = selfCheckInAlarmMin ?: 10,
        radiusStoredGym = selfCheckInRadius ?: 100,
        autopayFirst = autopayFirst ?: true,
        autopaysLabel = autopaysLabel,
        autopaysSubheader = autopaySubheader ?: "",
        nonAutopaysLabel = nonAutopaysLabel,
        nonAutopaysSubheader = nonAutopaySubheader ?: "",
        messengerAiEnabled = enableMessengerAi ?: false,
        messengerAiToken = messengerAiToken ?: "",
    )
}

/**
 * The Fmx state contributes only one boolean, whether it is FmxEnabled. Several positions are
 * filled with literal true, false or "buy_services", so whatever the remote side held in them is
 * not preserved.
 */
fun GymSettings2.toRemoteSettings(fitmetrixEntity: FmxState): GymSettings {
    val feedbackEmail = this.feedbackEmail
    val mboTabsDenyListString = this.mboTabsDennyList.joinToString(",")
    val serviceCategoriesIdsFilterString = this.serviceCategoriesIdsFilter.joinToString(",")

    val getServicesSortOrder = when (this.order) {
        ServiceSortOrder.ALPHABETICALLY -> "alphabetically"
        ServiceSortOrder.PRICE_ASCENDING -> "price_asc"
        ServiceSortOrder.PRICE_DESCENDING -> "price_desc"
    }

    // Positional arguments in the order of the GymSettings constructor
    return GymSettings(
        feedbackEmail,
        serviceCategoriesIdsFilterString,
        mboTabsDenyListString,
        this.spaceInClassAvailable,
        this.classDurationAvailable,
        this.instructorNameAvailable,
        this.enabledClasses,
        this.enabledAppointmentsSignUp,
        this.barcodeAccessType,
        this.sortAppointmentsByDate,
        getServicesSortOrder,
        this.enabledWhatsHotTab,
        this.enabledAppointments,
        this.enabledCreateAccount,
        true,
        this.groupAppointmentsPrograms,
        this.showWorkshopsInClassesTab,
        this.enabledBuyServicesTab,
        this.enabledRecurringReservations,
        false,
        !this.showUserPhotosByAppointments,
        !this.enabledIdCard,
        this.enabledWorkshops,
        false,
        false,
        false,
        false,
        this.enabledEditProfile,
        this.appointmentsDaysAhead,
        this.perkvilleAvailable,
        this.enabledWorkshopsSignUp,
        this.enabledMobileSignUp,
        true,
        !this.enabledCCPayments,
        !this.enabledGpsSignIn,
        true,
        !this.showMembershipProfileInfo,
        this.appointmentsDescriptionLines,
        false,
        false,
        false,
        this.enabledAndroid,
        !this.hideMboClasses,
        !this.hideMboAppointments,
        !this.hideMboMembership,
        this.appointmentsDescriptionLines,
        !this.hideMboWorkshops,
        !this.showInactiveClasses,
        fitmetrixEntity is FmxState.FmxEnabled,
        "buy_services",
        !this.showClassRoomInformation,
        !this.showMap,
        !this.showAppointmentLength,
        this.radiusStoredGym,
        this.triggerMinutes,
        false,
        !this.showScheduleFilter,
        !this.enabledAddToCalendar,
        true,
        !this.enabledAbout,
        this.autopayFirst,
        this.autopaysLabel.toLabelString(),
        this.autopaysSubheader,
        this.nonAutopaysLabel.toLabelString(),
        this.nonAutopaysSubheader,
        this.messengerAiEnabled,
        this.messengerAiToken,
    )
}
