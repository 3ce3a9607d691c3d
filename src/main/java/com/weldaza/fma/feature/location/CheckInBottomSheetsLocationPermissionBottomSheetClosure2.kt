/*
 * Singleton function object whose invoke performs no action at all.
 */
package com.weldaza.fma.feature.location

internal object CheckInBottomSheetsLocationPermissionBottomSheetClosure2 : () -> Unit {

    @Suppress("EmptyFunctionBlock")
    override fun invoke() {
        // No-op
    }
}
