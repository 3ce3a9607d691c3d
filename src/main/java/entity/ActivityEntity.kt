package entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The activity performance metrics recorded for a visit, as their [summary]. */
@Parcelize
data class ActivityEntity(val summary: String) : Parcelable
