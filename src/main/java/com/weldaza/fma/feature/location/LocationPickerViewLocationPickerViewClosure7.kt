/*
 * A shared singleton callback that accepts an analytics screen view and ignores it.
 */
package com.weldaza.fma.feature.location

import app.analytics.AnalyticsConstants

object LocationPickerViewLocationPickerViewClosure7 : (AnalyticsConstants.ScreenView) -> Unit {
    override fun invoke(p1: AnalyticsConstants.ScreenView) {
    }
}
