/*
 * A shared singleton callback taking a location entity and an analytics screen view; invoking it
 * has no effect.
 */
package com.weldaza.fma.feature.location

import app.analytics.AnalyticsConstants
import com.weldaza.fma.core.domain.WapLocationEntity

object LocationPickerViewLocationPickerViewClosure4 :
    (WapLocationEntity, AnalyticsConstants.ScreenView) -> Unit {
    override fun invoke(
        p1: WapLocationEntity,
        p2: AnalyticsConstants.ScreenView,
    ) {
    }
}
