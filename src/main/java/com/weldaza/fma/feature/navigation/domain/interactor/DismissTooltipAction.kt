/*
 * Sets the tooltip's dismissed flag in storage and ignores the parameter. GetTooltipStatus then
 * hides the tooltip for authenticated users.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.storage.TooltipStorage
import com.weldaza.fma.core.domain.UnaryFunction

@StabilityInferred(parameters = 0)
class DismissTooltipAction(
    private val tooltipStorage: TooltipStorage
) : UnaryFunction<Unit, Unit> {
    override fun invoke(param: Unit?) {
        tooltipStorage.setDismissed(true)
    }
}
