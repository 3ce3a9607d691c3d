package com.weldaza.fma.geofence

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The class a check-in reminder is for: its studio (site and location) and its name. */
@Parcelize
data class CheckInNotificationData(
    val siteId: Long,
    val locationId: Long,
    val className: String,
) : Parcelable
