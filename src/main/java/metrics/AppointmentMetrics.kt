package metrics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Performance metrics recorded for a class visit, keyed by the class instance [id]. */
@Parcelize
data class AppointmentMetrics(val id: String) : Parcelable
