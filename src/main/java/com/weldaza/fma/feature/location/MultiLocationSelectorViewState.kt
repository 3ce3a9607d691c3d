/*
 * State for selecting several locations, plus save-disabled and maximum-reached flags.
 */
package com.weldaza.fma.feature.location

data class MultiLocationSelectorViewState(
    val categorizedList: List<CategorizedLocationItems> = emptyList(),
    val isSaveDisabled: Boolean = false,
    val isMaxReached: Boolean = false
)
