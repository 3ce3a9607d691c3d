package com.weldaza.fma.feature.profile

/** A past class visit to look metrics up for: its site and class instance. */
data class ClassSiteItem(val siteId: Int, val classInstanceId: Long)
