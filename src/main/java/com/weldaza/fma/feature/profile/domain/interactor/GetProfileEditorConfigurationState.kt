package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity

/** What the selected site's profile form asks of its members: the [requiredFields] and the [liabilityWaiver]. */
data class ProfileEditorConfigurationState(
    val requiredFields: SubscriberProfileRequiredFieldsEntity,
    val liabilityWaiver: LiabilityWaiver,
)

class GetProfileEditorConfigurationState(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getLiabilityWaiver: GetLiabilityWaiver,
) {
    suspend operator fun invoke(): ProfileEditorConfigurationState =
        ProfileEditorConfigurationState(getRequiredSubscriberProfileFields(), getLiabilityWaiver())
}
