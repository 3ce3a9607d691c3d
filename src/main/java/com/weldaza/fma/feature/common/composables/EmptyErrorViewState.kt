/*
 * Bundles a required header with an optional subheader, action label and callback; the type
 * defaults to InfoType when omitted.
 */
package com.weldaza.fma.feature.common.composables

data class EmptyErrorViewState(
    val header: String,
    val type: ErrorViewType = ErrorViewType.InfoType,
    val subHeader: String? = null,
    val actionLabel: String? = null,
    val action: (() -> Unit)? = null
)
