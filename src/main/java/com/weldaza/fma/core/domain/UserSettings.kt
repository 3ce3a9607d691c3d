package com.weldaza.fma.core.domain

/** The owner's global app settings: one class, [WapGlobalSettingsEntity]. */
typealias UserSettings = WapGlobalSettingsEntity
