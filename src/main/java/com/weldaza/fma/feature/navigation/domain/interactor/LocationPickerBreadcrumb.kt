/*
 * Location picker breadcrumb: status and region are required, while the favorite flag and error
 * message default to null.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import tracking.BreadcrumbStatus
import app.breadcrumb.Region

data class LocationPickerBreadcrumb(
    val status: BreadcrumbStatus,
    val region: Region,
    val isFavorite: Boolean? = null,
    val errorMessage: String? = null
)
