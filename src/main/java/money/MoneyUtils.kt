package money

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtils {
    /** [value] as an amount of money with cents. */
    @JvmStatic
    fun toAmount(value: BigDecimal?): Double = (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toDouble()
}
