/*
 * Holds one row of the settings list, with a mutable display value.
 */
package com.weldaza.fma.feature.settings

data class SettingViewData(
    val type: SettingType,
    val option: SettingOption,
    var value: String
)
