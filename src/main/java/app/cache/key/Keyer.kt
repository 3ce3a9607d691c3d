package app.cache.key

import coil.request.Options

/**
 * Converts the passed [data] to a String that is used as the key for memory/disk caching.
 *
 * @param data The data to convert to a [String].
 * @return A [String] cache key (or null).
 */
fun interface Keyer<T : Any> {

    fun key(data: T, options: Options): String?
}
