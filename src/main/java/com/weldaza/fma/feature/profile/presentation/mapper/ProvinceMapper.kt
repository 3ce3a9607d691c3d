/*
 * Builds the province editor field and its autocomplete entries, dropping any province that counts
 * as none before display. toProvinceEditorState filters both the current value and the options,
 * then hands what remains to toProvinceAutoCompleteItems. The field's visibility and placeholder
 * depend on what survives that filter.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.toDisplayName
import com.weldaza.fma.feature.profile.domain.isNoneProvince
import com.weldaza.fma.feature.profile.presentation.EditorField
import com.weldaza.fma.feature.profile.presentation.ProfileEditor
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

fun List<ProvinceEntity>.toProvinceAutoCompleteItems(): List<AutoCompleteAdapter.AutoCompleteItem<ProvinceEntity>> {
    // Each entry matches when the user types either the province name or its code, while the shown
    // text comes from toDisplayName.
    return map { entity ->
        AutoCompleteAdapter.AutoCompleteItem(
            item = entity,
            displayText = entity.toDisplayName(),
            searchText = listOf(entity.name, entity.code)
        )
    }
}

/**
 * Builds the province editor state; a province that counts as none is left out
 * of both the current value and the selectable options.
 */
fun ProfileEditor<ProvinceEntity?>.toProvinceEditorState(
    required: Boolean,
    options: List<ProvinceEntity>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String
): EditorField<ProvinceEntity> {
    val province = value?.takeUnless { it.isNoneProvince() }
    val validProvinces = options.filterNot { it.isNoneProvince() }

    // With no valid provinces the field is hidden even when required, and the not-applicable text
    // fills the placeholder. For example, options holding only a none province leave
    // validProvinces empty, so isVisible is false and placeHolderText is notApplicableText.
    return EditorField(
        required = required,
        isVisible = required && validProvinces.isNotEmpty(),
        error = errorText(errorMapper),
        value = province,
        fieldValue = province?.toDisplayName(),
        isEnabled = false,
        autoCompleteOptions = validProvinces.toProvinceAutoCompleteItems(),
        placeHolderText = if (validProvinces.isEmpty()) notApplicableText else null
    )
}
