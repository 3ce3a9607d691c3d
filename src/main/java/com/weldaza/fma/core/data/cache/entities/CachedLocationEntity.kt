package com.weldaza.fma.core.data.cache.entities

/** The repository's name for a `wap_location` row. */
typealias CachedLocationEntity = WapLocationEntity
