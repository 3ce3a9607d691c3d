package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import params.ProfileParam

/** The editor's view for the member acting now: signed out, or their profile as the gym and site let them edit it. */
internal class GetEditSubscriberClientProfileViewInvokeLambdaInlinedFlatMapLatestClosure1x1(
    private val view: GetEditSubscriberClientProfileView,
    private val param: ProfileParam,
) : suspend (FlowCollector<ProfileEditorState>, ProfileUser?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProfileEditorState>, identity: ProfileUser?) {
        if (identity == null) {
            collector.emit(ProfileEditorState.LoggedOut)
            return
        }
        val allowEdit = view.getGymSettings.asSuspending().enabledEditProfile
        val siteSettings = view.getAllowCreateSubscriberClientProfileSetting.asSuspending()
        collector.emitAll(view.getProfileViewForLoggedInUser(param, allowEdit, identity, siteSettings))
    }
}
