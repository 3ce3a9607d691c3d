package metrics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Performance metrics recorded for a class visit, keyed by the class instance [id]; [viewMetricsEnabled] when they can
 * be opened, with their [summary].
 */
@Parcelize
data class AppointmentMetrics(
    val id: String,
    val viewMetricsEnabled: Boolean = false,
    val summary: String? = null,
) : Parcelable
