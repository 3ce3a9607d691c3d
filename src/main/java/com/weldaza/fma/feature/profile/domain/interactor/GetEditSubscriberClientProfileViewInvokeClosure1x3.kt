package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import kotlinx.coroutines.flow.FlowCollector

/** The editor shows it is loading until its view is built. */
internal class GetEditSubscriberClientProfileViewInvokeClosure1x3 : suspend (FlowCollector<ProfileEditorState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileEditorState>) {
        collector.emit(ProfileEditorState.Loading)
    }
}
