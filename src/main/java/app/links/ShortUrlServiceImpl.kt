/*
 * Wraps the shortener API call in a Flow.
 */
package app.links

import app.shorten.api.ShortenUrlApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Shortens links through the link shortener service. */
class ShortUrlServiceImpl(private val api: ShortenUrlApi) : ShortUrlService {
    /**
     * A cold flow: each collection calls the API again and emits one short URL. API failures
     * surface to the collector.
     */
    override fun shortenUrl(longUrl: String): Flow<String> = flow {
        emit(api.shorten(ShortUrlBody(longUrl)).getShortUrl())
    }
}
