/*
 * Parcelable request body whose long URL serializes under the JSON key long_url.
 */
package app.links

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import json.JsonName

@Parcelize
data class ShortUrlBody(
    @JsonName("long_url") private val longUrl: String
) : Parcelable
