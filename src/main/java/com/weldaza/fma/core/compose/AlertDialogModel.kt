/*
 * Sealed set of preset alert dialogs, each subclass filling the shared title, message, button text
 * and two flags from string resources read through its Context. The strings are resolved once,
 * when an instance is built, so the model keeps that text afterwards. Callers choose a case by
 * subclass and read the base properties.
 */
package com.weldaza.fma.core.compose

import android.content.Context
import com.weldaza.gethotyoga.R

sealed class AlertDialogModel(
    val viewContext: Context,
    val title: String,
    val message: String,
    val buttonText: String,
    val isClosable: Boolean,
    val isDismissible: Boolean,
) {
    /**
     * Equality of each data class covers only context, so two instances built from the same
     * Context are equal. This is the only case with both flags true.
     */
    data class StripePaymentFailure(
        val context: Context,
    ) : AlertDialogModel(
            viewContext = context,
            title = context.getString(R.string.heads_up),
            message = context.getString(R.string.you_have_not_been_charged),
            buttonText = context.getString(R.string.ok_button),
            isClosable = true,
            isDismissible = true,
        )

    data class FullDiscountedContractPromoError(
        val context: Context,
    ) : AlertDialogModel(
            viewContext = context,
            title = context.getString(R.string.promo_code_not_applicable),
            message = context.getString(R.string.full_discount_promo_code_not_valid_with_payment),
            buttonText = context.getString(R.string.ok_button),
            isClosable = false,
            isDismissible = false,
        )

    /**
     * This is the one case whose flags differ: it is not closable but is dismissible.
     */
    data class RecurringPaymentAlert(
        val context: Context,
    ) : AlertDialogModel(
            viewContext = context,
            title = context.getString(R.string.recurring_payment_title),
            message = context.getString(R.string.recurring_payment_alert_message),
            buttonText = context.getString(R.string.text_continue),
            isClosable = false,
            isDismissible = true,
        )
}
