/*
 * Builds the row shown when passes are unavailable, with localized title and message text. The buy
 * action is a clickable row only when buyEnabled is true; otherwise the row has no action.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.PassListItem
import com.weldaza.gethotyoga.R

fun PassListItem.EmptyPassState.toPassesUnavailableState(
    buyEnabled: Boolean,
    context: Context
) = EmptyPassItem(
    context.getString(R.string.passes_unavailable_title),
    context.getString(R.string.passes_unavailable_message),
    if (buyEnabled) ActionState.ClickableRowAction(context.getString(R.string.buy)) else ActionState.NoAction
)
