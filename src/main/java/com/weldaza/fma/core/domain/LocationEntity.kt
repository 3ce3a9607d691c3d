package com.weldaza.fma.core.domain

import android.os.Parcelable
import java.time.ZoneId
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationEntity(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName: String,
    val address: Address,
    val locationName: String,
    val phoneNumber: String,
    val timeZoneId: ZoneId,
) : Parcelable {
    val country: String get() = address.countryCode
    val state: String get() = address.stateCode
}
