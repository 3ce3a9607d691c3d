package com.weldaza.fma.core.functional

/** False when null. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** True only when true (not null). */
fun Boolean?.isTrue(): Boolean = this == true

/** The value, false when null. */
fun Boolean?.asBoolean(): Boolean = this ?: false
