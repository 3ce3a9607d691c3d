package com.weldaza.fma.core.data.cache.entities

/** A site's gender option as kept on the device. */
data class ItemCacheEntity(val optionId: Int, val siteId: Int, val name: String, val active: Boolean, val system: Boolean)
