/*
 * Default texts for booking at a different location: header, body, positive button and the
 * platform's standard cancel label, all as string resources.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.gethotyoga.R

data class SwitchAndBookViewState(
    val headerText: UiText = UiText.UiTextResource(R.string.book_different_location_header),
    val bodyText: UiText = UiText.UiTextResource(R.string.book_different_location_message_placeholder),
    val positiveButtonText: UiText = UiText.UiTextResource(R.string.book_different_location_positive_button),
    val negativeButtonText: UiText = UiText.UiTextResource(android.R.string.cancel)
)
