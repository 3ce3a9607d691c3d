package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/** A failure while building the editor's view is shown as the failed state, with its message. */
internal class GetEditSubscriberClientProfileViewInvokeClosure1x2(
    private val param: ProfileParam,
) : suspend (FlowCollector<ProfileEditorState>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileEditorState>, cause: Throwable) {
        collector.emit(ProfileEditorState.Failed(cause, cause.message.orEmpty(), cause.toString()))
    }
}
