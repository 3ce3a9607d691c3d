/*
 * Provides a single shared location-item click handler whose invoke ignores its argument, so any
 * click sent to it does nothing.
 */
package com.weldaza.fma.feature.location

import location.LocationQuickPickerItemState

/**
 * Click handler that does nothing.
 */
internal object LocationQuickPickerMultiModeViewLocationQuickPickerMultiModeViewClosure3 : (LocationQuickPickerItemState) -> Unit {
    override fun invoke(it: LocationQuickPickerItemState) {
    }
}
