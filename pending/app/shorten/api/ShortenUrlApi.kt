package app.shorten.api

import app.links.ShortUrlBody
import app.links.ShortUrlResponse
import go.a_2
import go.o_2

interface ShortenUrlApi {
    @o_2("v1/short_urls")
    suspend fun shorten(@a_2 shortenUrl: ShortUrlBody): ShortUrlResponse
}
