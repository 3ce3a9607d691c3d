/*
 * Applies a selected country, possibly null, to the editor state and resets the province whenever
 * the country code changes.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.feature.profile.domain.defaultProvince
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingCountryClosure(
    private val value: CountryEntity?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    // When the selected province does not belong to the new country, it is replaced by that country's default.
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        if (editorState.country.value?.code != value?.code) {
            // The codes differ, for instance when a country is cleared to null, so state becomes
            // the new country's defaultProvince, or Value(null) when no country is given.
            editorState.copy(
                country = ProfileField.Value(value),
                state =
                    ProfileField.Value(
                        value?.let(::defaultProvince),
                    ),
            )
        } else {
            // With the same code, including null to null, the chosen state is kept.
            editorState.copy(country = ProfileField.Value(value))
        }
}
