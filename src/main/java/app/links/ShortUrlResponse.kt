/*
 * Parcelable short-URL response read from snake_case JSON keys. Only the short URL has a public
 * getter, and the expiration may be null.
 */
package app.links

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import json.JsonName

import java.util.Date

@Parcelize
data class ShortUrlResponse(
    @JsonName("short_url") private val shortUrl: String,
    @JsonName("long_url") private val longUrl: String,
    @JsonName("expires_at") private val expiration: Date?
) : Parcelable {
    fun getShortUrl(): String = shortUrl
}
