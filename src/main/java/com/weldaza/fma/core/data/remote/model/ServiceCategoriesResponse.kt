package com.weldaza.fma.core.data.remote.model

/** The sales API's service categories of a site, and whether the site sells contracts (autopays). */
data class ServiceCategoriesResponse(
    val categories: List<Category> = emptyList(),
    val hasContracts: Boolean = false,
) {
    data class Category(val id: Long, val name: String?, val type: String?)
}
