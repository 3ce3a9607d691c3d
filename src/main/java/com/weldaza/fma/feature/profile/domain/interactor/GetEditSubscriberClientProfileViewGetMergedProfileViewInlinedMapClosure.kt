/*
 * Adapts a flow of pending editor states into a flow of `ProfileEditorState`. The source is
 * collected lazily, each time this flow is collected. Every value goes to a
 * `MappedProfileEditorStateCollector` built from the request parameter, form data, view and user,
 * which writes to the downstream collector.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/**
 * Implements `Flow` directly, so every collection starts a new collection of the source flow.
 */
internal class GetEditSubscriberClientProfileViewGetMergedProfileViewInlinedMapClosure(
    private val flow: Flow<SubscriberClientProfileEditorState>,
    private val param: ProfileParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val user: ProfileUser,
) : Flow<ProfileEditorState> {

    /**
     * No work starts before this call. Nothing here catches, so source errors and cancellation
     * reach the caller unchanged.
     */
    override suspend fun collect(collector: FlowCollector<ProfileEditorState>) {
        flow.collect(
            MappedProfileEditorStateCollector(
                collector = collector,
                param = param,
                formData = formData,
                view = view,
                user = user,
            )
        )
    }
}
