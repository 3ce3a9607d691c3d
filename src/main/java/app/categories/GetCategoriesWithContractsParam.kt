/*
 * Carries one private boolean, readable only through its getter, as a request parameter.
 */
package app.categories

data class GetCategoriesWithContractsParam(
    private val forceRefresh: Boolean,
) {
    fun getForceRefresh(): Boolean = forceRefresh
}
