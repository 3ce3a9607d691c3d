package com.weldaza.fma.feature.performancemetrics.data

/** The member's rank of a program before ([oldRank]) and after ([newRank]) a class; null where none was reached. */
data class RankProgress(val oldRank: String?, val newRank: String?)
