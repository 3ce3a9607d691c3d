package com.weldaza.fma.feature.settings

import androidx.annotation.StringRes
import com.weldaza.gethotyoga.R

/** Whether a permission row is allowed, as the settings screen shows it. */
enum class PermissionAccessType(@StringRes val labelRes: Int) {
    ALLOWED(R.string.settings_access_allowed),
    NOT_ALLOWED(R.string.settings_access_not_allowed),
}
