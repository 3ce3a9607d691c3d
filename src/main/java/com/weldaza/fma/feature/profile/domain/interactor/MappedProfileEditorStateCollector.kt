/*
 * Turns each emitted SubscriberClientProfileEditorState into a ProfileEditorState and forwards it
 * to a wrapped collector. The param, preloaded form data, view and user are fixed when it is built
 * and reused for every emission. For each incoming state it looks up the states list for the
 * selected country. It then passes that list to createProfileEditorState with the fixed data
 * before emitting downstream.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.createProfileEditorState
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

internal class MappedProfileEditorStateCollector(
    private val collector: FlowCollector<ProfileEditorState>,
    private val param: ProfileParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val user: ProfileUser,
) : FlowCollector<SubscriberClientProfileEditorState> {

    override suspend fun emit(value: SubscriberClientProfileEditorState) {
        val requiredFields = formData.requiredFields
        val genderOptions = formData.genderOptions
        val referralOptions = formData.referralOptions
        val countries = formData.countries

        // States depend on the currently selected country
        val country = value.country.value
        // This collector keeps no cache, so getStates runs again for every incoming state, even
        // when the country has not changed.
        val states = view.getStates(country, formData.requiredFields)

        // Only scopeFields and states change between emissions; every other argument comes
        // unchanged from the constructor.
        collector.emit(
            createProfileEditorState(
                scopeFields = value,
                param = param,
                requiredFields = requiredFields,
                genderOptions = genderOptions,
                referralOptions = referralOptions,
                countries = countries,
                states = states,
                user = user,
                liabilityWaiver = formData.liabilityWaiver,
            )
        )
    }
}
