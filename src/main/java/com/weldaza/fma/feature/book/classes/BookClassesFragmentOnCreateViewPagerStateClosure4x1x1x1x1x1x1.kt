package com.weldaza.fma.feature.book.classes

import com.weldaza.fma.feature.common.composables.AvailabilityState
import java.time.LocalDate

/** Supplies the pager's page count; no pages means zero. */
internal class BookClassesFragmentOnCreateViewPagerStateClosure4x1x1x1x1x1x1(
    private val pages: List<Map<LocalDate, AvailabilityState>>?
) : Function0<Int> {
    override fun invoke(): Int = pages?.size ?: 0
}
