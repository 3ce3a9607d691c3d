/*
 * Maps a pass into the row shown for an active pass or an inactive one, filling localized strings
 * from the given context. Both methods format the expiration date in the short date style and
 * choose their wording by whether the pass is unlimited.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.domain.Pass2
import com.weldaza.fma.feature.profile.presentation.ActivePassItem
import com.weldaza.fma.feature.profile.presentation.InactivePassItem
import com.weldaza.gethotyoga.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.text.DateFormat

internal fun Pass2.toMembershipItem(context: Context): ActivePassItem {
    val shortDateFormatter = FastDateFormat.getDateInstance(DateFormat.SHORT)

    // A limited pass shows remaining and total counts; for example, 3 sessions left of 10 passes
    // "3" and "10" into the string.
    val remainingText =
        if (isUnlimited) context.getString(R.string.pos_unlimited_series)
        else context.getString(R.string.profile_myaccount_item_remaining, sessionsRemaining.toString(), totalSessions.toString())

    return ActivePassItem(
        name = name,
        expirationDate = context.getString(R.string.profile_myaccount_item_expires, shortDateFormatter.format(expirationDate)),
        remainingOrTotalUses = remainingText
    )
}

// Unlimited passes show when they expired instead of a usage count.
internal fun Pass2.toPassItem(context: Context): InactivePassItem {
    val shortDateFormatter = FastDateFormat.getDateInstance(DateFormat.SHORT)

    // The used count is total minus remaining, so 10 total with 3 remaining shows 7 used of 10.
    val usedText =
        if (isUnlimited) context.getString(R.string.passes_expired, shortDateFormatter.format(expirationDate))
        else context.getString(R.string.profile_myaccount_item_used, (totalSessions - sessionsRemaining).toString(), totalSessions.toString())

    return InactivePassItem(
        name = name,
        usedText = usedText,
    )
}
