package com.weldaza.fma.feature.common.text

/** How the member finds the studio [siteName]: its [address], or its name when it has none. */
fun buildSiteMessage(siteName: String, address: String?): String = address?.trim()?.takeIf { it.isNotEmpty() } ?: siteName
