/*
 * Picks each booking tab's label, using the tab's own title when set and otherwise a string
 * resource chosen by tab subtype.
 */
package app.booking

import android.content.Context
import com.weldaza.fma.core.domain.Contract
import com.weldaza.gethotyoga.R

fun Contract.getTabTitle(context: Context): String {
    // MembershipTab reuses the enrollments string, and GeneralTab's title is returned with no
    // fallback.
    return when (this) {
        is Contract.AppointmentTab -> this.title ?: context.getString(R.string.tab_appointments)
        is Contract.ReservationTab -> this.title ?: context.getString(R.string.tab_classes)
        is Contract.EnrollmentTab -> this.title ?: context.getString(R.string.tab_enrollments)
        is Contract.MembershipTab -> this.title ?: context.getString(R.string.tab_enrollments)
        is Contract.GeneralTab -> this.title
    }
}
