/*
 * Singleton location-click handler that accepts a location entity and does nothing with it.
 */
package com.weldaza.fma.feature.location

import com.weldaza.fma.core.domain.WapLocationEntity

internal object LocationPickerMapLocationPickerMapClosure : (WapLocationEntity) -> Unit {
    override fun invoke(p1: WapLocationEntity) {
        // No-op location click.
    }
}
