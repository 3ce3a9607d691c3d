package com.weldaza.fma.feature.profile

import java.math.BigDecimal
import java.text.NumberFormat

/** Amounts of the wallet (balances, prices) in the device's currency format. */
object CardNumberMasker {
    fun format(amount: BigDecimal): String = NumberFormat.getCurrencyInstance().format(amount)
}
