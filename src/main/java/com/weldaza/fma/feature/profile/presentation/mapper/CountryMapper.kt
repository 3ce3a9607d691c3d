/*
 * Turns referral options, used here as countries, into autocomplete entries and builds the country
 * editor field from a profile editor's current value, its validation error text and the option
 * list. toCountryEditorState calls toCountryAutoCompleteItems for its options, so both show and
 * search by the option's name.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.EditorField
import com.weldaza.fma.feature.profile.presentation.ProfileEditor
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

fun List<ReferralOption>.toCountryAutoCompleteItems(): List<AutoCompleteAdapter.AutoCompleteItem<ReferralOption>> {
    return map { option ->
        AutoCompleteAdapter.AutoCompleteItem(
            item = option,
            displayText = option.name,
            searchText = listOf(option.name)
        )
    }
}

fun ProfileEditor<ReferralOption?>.toCountryEditorState(
    required: Boolean,
    options: List<ReferralOption>,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String
): EditorField<ReferralOption> {
    // Visibility follows required, so an optional country field is hidden. The field is never
    // enabled here, and its text is the selected option's name, or null when nothing is chosen.
    return EditorField(
        required = required,
        isVisible = required,
        error = errorText(errorMapper),
        value = value,
        fieldValue = value?.name,
        isEnabled = false,
        autoCompleteOptions = options.toCountryAutoCompleteItems(),
        placeHolderText = null
    )
}
