// Stands in for com.mindbodyonline.domain.apiModels.VisitCancelModel, the vendor SDK's answer to whether a visit
// can be cancelled (read by Gson).
package com.mindbodyonline.domain.apiModels

/** [isCancellable]: "EarlyCancellable", "LateCancellable", "ClassHasStartedOrCannotCancelInConsumerMode" or "VisitAlreadyCancelled". */
data class VisitCancelModel(val isCancellable: String? = null)
