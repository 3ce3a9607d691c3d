package com.weldaza.fma.core.domain

/** The id of a business site (subscriber). */
data class SiteId(val id: Long) {
    val stringValue: String get() = id.toString()

    /** The site's key in cache rows. */
    val key: String get() = stringValue

    val value: String get() = stringValue

    val name: String get() = stringValue

    companion object {
        fun fromValue(siteId: Int) = SiteId(siteId.toLong())

        fun parse(value: String) = SiteId(value.toLong())
    }
}
