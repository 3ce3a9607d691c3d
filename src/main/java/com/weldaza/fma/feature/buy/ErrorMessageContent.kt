package com.weldaza.fma.feature.buy

import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.composables.ErrorViewType

/** The Buy tab's message when the categories could not be loaded. */
@Composable
fun ErrorMessageContent(errorMessageText: String, lifecycleOwner: LifecycleOwner) {
    EmptyErrorView(viewState = EmptyErrorViewState(header = errorMessageText, type = ErrorViewType.ErrorType))
}
