/*
 * Declares an abstraction for shortening URLs asynchronously.
 */
package app.links

import kotlinx.coroutines.flow.Flow

interface ShortUrlService {
    /**
     * Collecting the returned Flow requires a coroutine, since collect suspends.
     */
    fun shortenUrl(longUrl: String): Flow<String>
}
