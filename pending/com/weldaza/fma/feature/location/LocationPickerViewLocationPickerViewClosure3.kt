package com.weldaza.fma.feature.location

import app.analytics.AnalyticsConstants
import com.weldaza.fma.core.domain.LocationEntity

object LocationPickerViewLocationPickerViewClosure3 :
    (LocationEntity, AnalyticsConstants.ScreenView) -> Unit {
    override fun invoke(
        p1: LocationEntity,
        p2: AnalyticsConstants.ScreenView,
    ) {
    }
}
