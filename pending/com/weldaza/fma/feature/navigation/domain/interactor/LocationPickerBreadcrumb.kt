package com.weldaza.fma.feature.navigation.domain.interactor

import app.breadcrumb.BreadcrumbStatus
import app.breadcrumb.Region

internal data class LocationPickerBreadcrumb(
    val status: BreadcrumbStatus,
    val region: Region,
    val isFavorite: Boolean? = null,
    val errorMessage: String? = null
)
