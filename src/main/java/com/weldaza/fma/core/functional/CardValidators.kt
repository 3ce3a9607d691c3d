package com.weldaza.fma.core.functional

import java.math.BigDecimal

/** Checks on card and account amounts. */
object CardValidators {
    fun isNegative(amount: BigDecimal): Boolean = amount.signum() < 0
}
