// Stand-in for androidx.compose.material3.SelectableDates (Compose Material 3): which dates a date picker
// lets the user pick.
package androidx.compose.material3

interface SelectableDates {
    fun isSelectableDate(utcTimeMillis: Long): Boolean = true

    fun isSelectableYear(year: Int): Boolean = true
}
