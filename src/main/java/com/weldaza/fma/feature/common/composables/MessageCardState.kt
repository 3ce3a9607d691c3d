/*
 * Holds message text and two actions whose labels may be null, though both callbacks must always
 * be supplied.
 */
package com.weldaza.fma.feature.common.composables

data class MessageCardState(
    val messageText: String,
    val primaryActionText: String?,
    val primaryAction: () -> Unit,
    val secondaryActionText: String?,
    val secondaryAction: () -> Unit,
)
