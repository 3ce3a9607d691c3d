package com.weldaza.fma.feature.settings

import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/** The sections of the settings screen. */
enum class SettingType(@StringRes val titleRes: Int) {
    GENERAL(R.string.settings_section_general),
    PERMISSIONS(R.string.settings_section_permissions),
}
