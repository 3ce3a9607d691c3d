package deeplink

import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

/** Whether this schedule row is the visit a deep link's `objectId` names. */
fun VisitEntityPresentationState.matchesObjectId(objectId: Long): Boolean =
    (this as? VisitEntityPresentationState.VisitItem)?.visitEntity?.siteVisitId == objectId
