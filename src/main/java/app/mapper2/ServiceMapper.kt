/*
 * Maps the remote Service settings into the domain GymSettings2. Most flags and values pass
 * through unchanged; a few are parsed on the way: two comma-separated strings become lists, the
 * appointment sort order becomes an enum constant, and the autopay and non-autopay label strings
 * go through their label converters.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.GymSettings2
import com.weldaza.fma.core.domain.ServiceSortOrder
import h1.Service

/**
 * ServiceSortOrder.valueOf throws IllegalArgumentException when appointmentSortOrder is not
 * exactly a constant name, so a bad value fails the whole mapping instead of falling back to a
 * default.
 */
fun Service.toService(): GymSettings2 {
    // methodAccount is split on commas with empty pieces dropped, so "a,,b" gives [a, b] and an
    // empty string gives an empty list; nothing is trimmed, so " b" keeps its leading space.
    return GymSettings2(
        isWaitlistTabEnabled = isWaitlistTabEnabled,
        isEnhancedAppointmentSelectionEnabled = isEnhancedAppointmentSelectionEnabled,
        timestampLoggedIn = timestampLoggedIn,
        isAttendanceTabEnabled = isAttendanceTabEnabled,
        isAttendedClassesListEnabled = isAttendedClassesListEnabled,
        isLorrenorPayEnabled = isLorrenorPayEnabled,
        isNonRecurringUnlimitedAppointmentsEnabled = isNonRecurringUnlimitedAppointmentsEnabled,
        isPayAsYouGoEnabled = isPayAsYouGoEnabled,
        isOrderWorkflowEnabled = isOrderWorkflowEnabled,
        isPunchcardsEnabled = isPunchcardsEnabled,
        isSalesAndSpecialsEnabled = isSalesAndSpecialsEnabled,
        isSharingEnabled = isSharingEnabled,
        isPersonalTrainersEnabled = isPersonalTrainersEnabled,
        isCreditCardReaderEnabled = isCreditCardReaderEnabled,
        isCreditCardReaderBHEnabled = isCreditCardReaderBHEnabled,
        isBioHashEnabled = isBioHashEnabled,
        isBioHashErrorEnabled = isBioHashErrorEnabled,
        isPinEntryRequiredForClassesAfterQrCheckInEnabled = isPinEntryRequiredForClassesAfterQrCheckInEnabled,
        isPinEntryRequiredForAppointmentAfterQrCheckInEnabled = isPinEntryRequiredForAppointmentAfterQrCheckInEnabled,
        paymentsStaffCalendarViewRangeInDaysValue = paymentsStaffCalendarViewRangeInDaysValue,
        isPaymentsStaffDateNavigationEnabled = isPaymentsStaffDateNavigationEnabled,
        isPaymentsNullEnabled = isPaymentsNullEnabled,
        isPaymentsEnabledOnPosScan = isPaymentsEnabledOnPosScan,
        isAttendanceTabBarcodeBroadcastEnabled = isAttendanceTabBarcodeBroadcastEnabled,
        isRequireToUseViewTokenOnPayment = isRequireToUseViewTokenOnPayment,
        isShowClassOfferingNameInAppointmentList = isShowClassOfferingNameInAppointmentList,
        videoPlayerOrder = videoPlayerOrder,
        // entries that are not numbers become 0 and are dropped
        defaultShowSubscribersOnPaySide = defaultShowSubscribersOnPaySide.split(",")
            .map { value ->
                try {
                    // Entries are parsed as they stand, without trimming: "5,x,7" gives [5, 7],
                    // and "1, 2" gives only [1] because " 2" fails to parse.
                    value.toInt()
                } catch (e: NumberFormatException) {
                    // Failures become 0 so the filter removes them, which means a literal 0 entry
                    // is dropped as well, and an empty string yields an empty list.
                    0
                }
            }
            .filter { it != 0 },
        methodAccount = methodAccount.split(",").filter { it.isNotEmpty() },
        methodCashOnly = methodCashOnly,
        methodKlarna = methodKlarna,
        methodCreditCard = methodCreditCard,
        methodGiftCard = methodGiftCard,
        methodTerminal = methodTerminal,
        methodBridge = methodBridge,
        methodNoSale = methodNoSale,
        methodNoPay = methodNoPay,
        swipeCardHint = swipeCardHint,
        isGenericPayEnabled = isGenericPayEnabled,
        isGenericIntegrationEnabled = isGenericIntegrationEnabled,
        labelAltSalePrice = labelAltSalePrice,
        appointmentSortOrder = ServiceSortOrder.valueOf(appointmentSortOrder),
        appointmentProviderOptionLabel = appointmentProviderOptionLabel,
        disallowPastDateSelectionWaitlistLabel = disallowPastDateSelectionWaitlistLabel,
        kioskTypes = kioskTypes,
        autoPayStateLabel = autoPayStateLabel.toAutoPayLabel(),
        siteIdsWithAutoPaysLabels = siteIdsWithAutoPaysLabels,
        nonAutopaysLabel = nonAutopaysLabel.toNonAutopaysLabel(),
        klarnaSessionEndPointUrlSet = klarnaSessionEndPointUrlSet,
        isApiClipcardPurchaseEnabled = isApiClipcardPurchaseEnabled,
        paymentsProcessorPriority = paymentsProcessorPriority
    )
}
