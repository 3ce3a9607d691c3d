/*
 * Describes one site location as a parcelable value, so it can travel in Android bundles and
 * intents. The secondary constructor maps id to masterLocationId, transmissionId to siteLocationId
 * and coordinates to locationName, sets siteId to 0 and discards lastEditDateTimeUtc.
 */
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
    /** A location as the class samples give it; [coordinates] is the text shown for the place. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        id: Long,
        transmissionId: Int,
        lastEditDateTimeUtc: Long,
        name: String,
        address: Address,
        coordinates: String,
        phone: String,
        timeZoneIdentifier: ZoneId,
    ) : this(0, transmissionId, id, name, address, coordinates, phone, timeZoneIdentifier)

    /**
     * Country and state are read from the address on each access, so they always match it.
     */
    val country: String get() = address.countryCode
    val state: String get() = address.stateCode
}
