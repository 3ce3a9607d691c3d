package app.categories

internal data class GetCategoriesWithContractsParam(
    private val forceRefresh: Boolean,
) {
    fun getForceRefresh(): Boolean = forceRefresh
}
