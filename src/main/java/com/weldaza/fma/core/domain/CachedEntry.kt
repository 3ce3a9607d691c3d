package com.weldaza.fma.core.domain

/** One typed site setting ([name] = value) of the site [siteId]. */
sealed class CachedEntry {
    abstract val siteId: String
    abstract val name: String

    data class StringSettingValue(
        override val siteId: String,
        override val name: String,
        val value: String,
    ) : CachedEntry()

    data class BooleanSettingValue(
        override val siteId: String,
        override val name: String,
        val value: Boolean,
    ) : CachedEntry()

    data class IntSettingValue(
        override val siteId: String,
        override val name: String,
        val value: Int,
    ) : CachedEntry()
}
