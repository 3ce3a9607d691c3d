package com.weldaza.fma.util

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A link into the app that names a studio: its site and location ids travel as the query
 * parameters `siteId` and `locationId`; a visit link (the review prompt's) names the visit to rate at the current one.
 */
@Parcelize
data class DeepLink(val uri: Uri) : Parcelable {

    fun isValid(): Boolean = getSiteId() > 0L && getLocationId() > 0L || uri.host == "visit"

    fun getSiteId(): Long = uri.getQueryParameter(SITE_ID)?.toLongOrNull() ?: 0L

    fun getLocationId(): Long = uri.getQueryParameter(LOCATION_ID)?.toLongOrNull() ?: 0L

    companion object {
        const val SITE_ID = "siteId"
        const val LOCATION_ID = "locationId"
    }
}
