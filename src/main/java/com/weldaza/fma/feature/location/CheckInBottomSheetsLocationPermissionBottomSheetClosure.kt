/*
 * Stateless object usable as a () -> Unit callback that does nothing.
 */
package com.weldaza.fma.feature.location

internal object CheckInBottomSheetsLocationPermissionBottomSheetClosure : () -> Unit {

    @Suppress("EmptyFunctionBlock")
    override fun invoke() {
        // No-op
    }
}
