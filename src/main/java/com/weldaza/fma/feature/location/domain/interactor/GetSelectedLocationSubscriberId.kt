package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SiteId

/** The site (subscriber) of the selected studio. */
class GetSelectedLocationSubscriberId(private val getSelectedLocation: GetSelectedLocation) {
    suspend operator fun invoke(): SiteId {
        val location = getSelectedLocation.asSuspending() ?: throw DataNotFoundException("No studio is selected")
        return SiteId(location.siteId)
    }
}
