package datetime

import java.time.YearMonth

/** Card expiry: a card is valid through the last day of its expiry month. */
object DateComparator {
    /** Whether month [month] (1-12) of [year] has passed. */
    fun isExpired(month: String, year: String): Boolean =
        YearMonth.of(year.toInt(), month.toInt()).isBefore(YearMonth.now())
}
