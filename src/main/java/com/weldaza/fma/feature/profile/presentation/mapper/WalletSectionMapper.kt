/*
 * Maps wallet section states into rows. A purchase becomes a summary with its date and formatted
 * amount, an action entry becomes an untitled clickable row, and the empty-wallet state becomes a
 * titled row that offers to add a card.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.CardNumberMasker
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.CardSummaryItem
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.gethotyoga.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.text.DateFormat

fun ProfilePaymentMethodItemState.Purchase.toCardSummaryItem(): CardSummaryItem {
    // The purchase date is printed in the short date style.
    val longDateFormatter = FastDateFormat.getDateInstance(DateFormat.SHORT)

    return CardSummaryItem(
        name = name,
        description = longDateFormatter.format(date),
        cost = CardNumberMasker.format(amount)
    )
}

/**
 * Title and message are empty strings, so only the action text, read from the entry's string
 * resource, carries content.
 */
fun ProfilePaymentMethodItemState.ActionEntry.toActionItem(
    context: Context
) = EmptyPassItem(
    "",
    "",
    ActionState.ClickableRowAction(context.getString(actionText))
)

fun ProfilePaymentMethodItemState.EmptyActionState.toEmptyWalletState(
    context: Context
) = EmptyPassItem(
    context.getString(R.string.profile_wallet_empty_cards_title),
    context.getString(R.string.profile_wallet_empty_cards_message),
    ActionState.ClickableRowAction(context.getString(R.string.add_a_card_button_text))
)
