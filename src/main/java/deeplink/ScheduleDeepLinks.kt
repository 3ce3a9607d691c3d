package deeplink

import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

/** Whether this schedule row is the visit a deep link's `objectId` names (a class visit by its class, the review prompt's event). */
fun VisitEntityPresentationState.matchesObjectId(objectId: Long): Boolean =
    (this as? VisitEntityPresentationState.VisitItem)?.visitEntity?.let {
        ((it.details as? VisitDetails.SecondaryVisitType)?.classVisitDetails?.classInstanceId ?: it.siteVisitId) == objectId
    } == true
