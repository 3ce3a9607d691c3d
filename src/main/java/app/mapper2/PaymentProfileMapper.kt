/*
 * Flattens gym settings into a PaymentProfileState, copying most fields one-to-one and turning a
 * few list and label values into strings. The object holds no state, and the top-level extension
 * forwards to it, so both entry points give the same result.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.domain.GymSettings2
import state.PaymentProfileState

/**
 * Stateless singleton, so it can be called from any thread without setup.
 */
object PaymentProfileMapper {

    /**
     * Each state field is read from the given settings at call time; nothing is cached, so callers
     * must map again after the settings change.
     */
    fun toPaymentProfileState(gymSettings: GymSettings2): PaymentProfileState {
        // gymBrands and clientType are joined with a bare comma and no spaces, so ["A","B"]
        // becomes "A,B" and an empty list becomes an empty string. currencySymbol takes the
        // currency's name. siteWizardLocation comes from autopaysLabel and siteWizardClientCreate
        // from nonAutopaysLabel, both through toLabelString. These pairings differ from the field
        // names, so they must be kept when either type changes.
        return PaymentProfileState(
            yourName = gymSettings.yourName,
            easyPayImageUrl = gymSettings.easyPayImageUrl,
            showLocationSpecific = gymSettings.showLocationSpecific,
            showNearest = gymSettings.showNearest,
            showPayAtOnlinePrice = gymSettings.showPayAtOnlinePrice,
            showShowSchedule = gymSettings.showShowSchedule,
            listAtOnlinePrice = gymSettings.listAtOnlinePrice,
            showShowWaitList = gymSettings.showShowWaitList,
            showJoinButton = gymSettings.showJoinButton,
            sharpRemainingThreshold = gymSettings.sharpRemainingThreshold,
            imageSource = gymSettings.imageSource,
            impliedOr = gymSettings.impliedOr,
            yesNoSelfBookingRequireIntakeForms = gymSettings.yesNoSelfBookingRequireIntakeForms,
            yesNoReleaseIntakeFormsToPortal = gymSettings.yesNoReleaseIntakeFormsToPortal,
            showLocationSpecificInPayment = gymSettings.showLocationSpecificInPayment,
            money = gymSettings.money,
            paymentMethods = gymSettings.paymentMethods,
            tabOrder = gymSettings.tabOrder,
            abbreviatedTimeLabel = gymSettings.abbreviatedTimeLabel,
            sessionTypes = gymSettings.sessionTypes,
            sharpCurrencyField = gymSettings.sharpCurrencyField,
            allServices = gymSettings.allServices,
            showHideButtonType = gymSettings.showHideButtonType,
            timeLimitYes = gymSettings.timeLimitYes,
            showLocationName = gymSettings.showLocationName,
            sharpChaseField = gymSettings.sharpChaseField,
            showItemPrices = gymSettings.showItemPrices,
            gymBrands = gymSettings.gymBrands.joinToString(","),
            clientType = gymSettings.clientType.joinToString(","),
            infoUrl = gymSettings.infoUrl,
            enableWaitlistingValue = gymSettings.enableWaitlistingValue,
            shoppingCartID = gymSettings.shoppingCartID,
            isAddsEligible = gymSettings.isAddsEligible,
            programScheduleDetailsEnabled = gymSettings.programScheduleDetailsEnabled,
            cartActive = gymSettings.cartActive,
            claimedClassRegistrationStatus = gymSettings.claimedClassRegistrationStatus,
            messageModal = gymSettings.messageModal,
            shortSessionStartTime = gymSettings.shortSessionStartTime,
            shortStartDate = gymSettings.shortStartDate,
            estimated = gymSettings.estimated,
            siteCurrencyId = gymSettings.siteCurrencyId,
            currencySymbol = gymSettings.currency.name,
            shopName = gymSettings.shopName,
            shopDescription = gymSettings.shopDescription,
            allowGiftingProductPurchases = gymSettings.allowGiftingProductPurchases,
            siteWizardLocation = gymSettings.autopaysLabel.toLabelString(),
            siteWizardOnboardWeb = gymSettings.siteWizardOnboardWeb,
            siteWizardClientCreate = gymSettings.nonAutopaysLabel.toLabelString(),
            siteWizardMobileSetupContent = gymSettings.siteWizardMobileSetupContent,
            genericWidgetRequiredSignUpForm = gymSettings.genericWidgetRequiredSignUpForm,
            disablePayNowButton = gymSettings.disablePayNowButton
        )
    }
}

/**
 * Extension shorthand, so callers can write settings.toPaymentProfileState() without naming the
 * mapper object.
 */
fun GymSettings2.toPaymentProfileState() = PaymentProfileMapper.toPaymentProfileState(this)
