package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SiteId
import kotlinx.coroutines.launch

/** The site (subscriber) of the selected studio. */
class GetSelectedLocationSubscriberId(private val getSelectedLocation: GetSelectedLocation) {
    suspend operator fun invoke(): SiteId {
        val location = getSelectedLocation.asSuspending() ?: throw DataNotFoundException("No studio is selected")
        return SiteId(location.siteId)
    }

    /** Answers the site id to [onSuccess] on the main thread, or the failure to [onError]. */
    fun subscribe(onSuccess: (Long) -> Unit, onError: (Exception) -> Unit) {
        kotlinx.coroutines.MainScope().launch {
            val siteId = try {
                invoke().id
            } catch (e: Exception) {
                return@launch onError(e)
            }
            onSuccess(siteId)
        }
    }
}
