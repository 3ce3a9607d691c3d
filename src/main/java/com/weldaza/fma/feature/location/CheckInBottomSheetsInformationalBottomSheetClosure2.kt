/*
 * Singleton no-argument callback; invoking it has no effect.
 */
package com.weldaza.fma.feature.location

internal object CheckInBottomSheetsInformationalBottomSheetClosure2 : () -> Unit {
    @Suppress("EmptyFunctionBlock")
    override fun invoke() {
        // No-op
    }
}
