@file:JvmName("EntryMapKt")

package com.weldaza.fma.views

import events.AnalyticsKeys

/** The analytics attributes of three keys and values. */
fun toEntryMap(k1: AnalyticsKeys, v1: Any?, k2: AnalyticsKeys, v2: Any?, k3: AnalyticsKeys, v3: Any?): Map<AnalyticsKeys, Any> =
    listOf(k1 to v1, k2 to v2, k3 to v3).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
