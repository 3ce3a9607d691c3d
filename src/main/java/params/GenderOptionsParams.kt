package params

/** Which gender options to list: [isActive] online ones, [isOpen] active ones, from the cache when [isCached]. */
data class GenderOptionsParams(val isActive: Boolean = true, val isOpen: Boolean = true, val isCached: Boolean = true)
