/*
 * FMX is either disabled, or enabled with a button label and URL template.
 */
package com.weldaza.fma.core.domain

sealed class FmxState {
    object FmxDisabled : FmxState()
    data class FmxEnabled(
        val buttonLabel: String,
        val urlTemplate: String
    ) : FmxState()
}
