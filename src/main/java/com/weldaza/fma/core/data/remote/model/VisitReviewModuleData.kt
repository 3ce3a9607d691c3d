package com.weldaza.fma.core.data.remote.model

/** The member's review of a visit. */
data class VisitReviewModuleData(val reviewId: Long? = null, val rating: Int? = null, val body: String? = null)
