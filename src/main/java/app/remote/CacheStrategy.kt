package app.remote

sealed class CacheStrategy {
    /**
     * A cache strategy definition for data access that will not store in nor use/read from cache.
     */
    object NetworkOnly : CacheStrategy()

    /**
     * A cache strategy definition for data access that only uses cached data.
     */
    object CacheOnly : CacheStrategy()

    /**
     * A cache strategy definition for data access that uses cache when available, and
     * caches data for later use.
     *
     * If a value other than the default value is needed for skipCaching, the following can be used:
     * ```CacheStrategy.CacheControl(skipCaching = true)```
     */
    open class CacheControl(val skipCaching: Boolean = false) : CacheStrategy()

    /**
     * A cache strategy definition for data access that uses cache when available, with skipCaching set to false
     */
    object DefaultCacheControl : CacheControl(false)
}
