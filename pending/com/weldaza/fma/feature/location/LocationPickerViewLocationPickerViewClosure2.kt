package com.weldaza.fma.feature.location

import com.weldaza.fma.core.domain.LocationEntity

object LocationPickerViewLocationPickerViewClosure2 : (LocationEntity) -> Unit {
    override fun invoke(p1: LocationEntity) {
    }
}
