/*
 * A shared singleton callback that accepts a location entity and does nothing.
 */
package com.weldaza.fma.feature.location

import com.weldaza.fma.core.domain.WapLocationEntity

object LocationPickerViewLocationPickerViewClosure2 : (WapLocationEntity) -> Unit {
    override fun invoke(p1: WapLocationEntity) {
    }
}
