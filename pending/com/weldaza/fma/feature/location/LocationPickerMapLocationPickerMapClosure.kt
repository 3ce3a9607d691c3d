package com.weldaza.fma.feature.location

import com.weldaza.fma.core.domain.LocationEntity

internal object LocationPickerMapLocationPickerMapClosure : (LocationEntity) -> Unit {
    override fun invoke(p1: LocationEntity) {
        // No-op location click.
    }
}
