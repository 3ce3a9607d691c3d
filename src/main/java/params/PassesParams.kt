package params

/** How the passes page asks for passes: from the cache only, or as the repository's default. */
data class PassesParams(val isCacheOnly: Boolean = false) {
    fun useCache(): Boolean = isCacheOnly
}
