package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.WapGlobalSettings

/**
 * The owner check: whether the owner's app is [enabled], the state of this app version
 * ([versionState] "active", "deprecated" or "obsolete") and the owner's global settings.
 */
data class CheckUser(
    val enabled: Boolean = false,
    val settings: WapGlobalSettings? = null,
    val versionState: String? = null,
)
