/*
 * Reads the selected location's subscriber id and fetches that site's settings, returning them as
 * the required subscriber profile fields. The parameter is ignored.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.SiteConfigRepository
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

@StabilityInferred(parameters = 0)
class GetRequiredSubscriberProfileFields(
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository:
        SiteConfigRepository,
) : SuspendInvoker<Unit, SubscriberProfileRequiredFieldsEntity> {

    override suspend operator fun invoke(param: Unit?): SubscriberProfileRequiredFieldsEntity {
        val subscriberId = getSubscriberId()
        // The subscriber id is converted with toInt() because the repository takes an Int site id.
        return subscriberProfileConfigurationRepository.fetchSiteSettings(
            subscriberId.id.toInt()
        )
    }
}
