package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.functional.AutoCompleteAdapter

/** A field chosen from [autoCompleteOptions] (country, state, gender, referral type). */
data class EditorField<T>(
    val required: Boolean,
    val isVisible: Boolean,
    val error: String?,
    val value: T?,
    val fieldValue: String?,
    val isEnabled: Boolean,
    val autoCompleteOptions: List<AutoCompleteAdapter.AutoCompleteItem<T>>,
    val placeHolderText: String?,
)
