/*
 * Query inputs for fetching classes over a date range, optionally forcing a refresh.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor.param

data class GetClassesParam(
    val programIds: List<Int>?,
    val startDate: String,
    val endDate: String,
    val includeRelatedPrograms: Boolean = false,
    val forceRefresh: Boolean = false,
)
