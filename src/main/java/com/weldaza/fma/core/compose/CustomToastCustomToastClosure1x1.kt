package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Shows the toast, then hides it again once the configured duration has passed.
internal class CustomToastCustomToastClosure1x1(
    private val model: ToastModel,
    private val isVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isVisible.value = true
        delay(model.options.duration.inWholeMilliseconds)
        isVisible.value = false
    }
}
