/*
 * Provides one shared callback that accepts a location quick-picker item state and ignores it.
 */
package com.weldaza.fma.feature.location

import location.LocationQuickPickerItemState

internal object LocationQuickPickerMultiModeListItemLocationQuickPickerMultiModeListItemClosure2 : (LocationQuickPickerItemState) -> Unit {
    override fun invoke(it: LocationQuickPickerItemState) {}
}
