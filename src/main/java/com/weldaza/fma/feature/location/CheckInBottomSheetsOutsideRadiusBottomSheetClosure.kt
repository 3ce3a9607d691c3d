/*
 * Empty singleton callback for any parameter expecting () -> Unit.
 */
package com.weldaza.fma.feature.location

internal object CheckInBottomSheetsOutsideRadiusBottomSheetClosure : () -> Unit {

    @Suppress("EmptyFunctionBlock")
    override fun invoke() {
        // No-op
    }
}
