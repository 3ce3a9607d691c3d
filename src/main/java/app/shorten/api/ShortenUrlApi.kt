/*
 * Retrofit API that posts a ShortUrlBody to v1/short_urls and suspends until the ShortUrlResponse
 * arrives.
 */
package app.shorten.api

import app.links.ShortUrlBody
import app.links.ShortUrlResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ShortenUrlApi {
    @POST("v1/short_urls")
    suspend fun shorten(@Body shortenUrl: ShortUrlBody): ShortUrlResponse
}
