/*
 * Stateless singleton callback whose invoke deliberately does nothing.
 */
package com.weldaza.fma.feature.location

internal object CheckInBottomSheetsInformationalBottomSheetClosure : () -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke() {
        // No-op
    }
}
