package com.weldaza.fma.core.functional

/** True only when the value is true (not false, not null). */
fun Boolean?.isTrue(): Boolean = this == true
