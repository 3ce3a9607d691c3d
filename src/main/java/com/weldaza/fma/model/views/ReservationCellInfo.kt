/*
 * Mutable reservation cell data: three optional texts and an arrow flag, defaulting to null and
 * false.
 */
package com.weldaza.fma.model.views

data class ReservationCellInfo(
    var title: String? = null,
    var text: String? = null,
    var textDescription: String? = null,
    var isShowArrow: Boolean = false
)
