package com.weldaza.fma.core.data.remote.model

/** What a class visit carries besides its time and place, as the business API sends it. */
data class ClassVisitDetails(
    val classId: Long? = null,
    val classInstanceId: Long? = null,
    val signedIn: Boolean? = null,
    val hasSubstituteStaff: Boolean? = null,
    val waitlisting: ClassInstanceModuleData.Waitlisting? = null,
    val totalReviews: Int? = null,
    val averageReviewRating: Float? = null,
    val cancellabilityStatus: String? = null,
    val contentFormat: String? = null,
    val livestreamMeetingLink: String? = null,
) {
    fun isInPerson(): Boolean = contentFormat == null || contentFormat == "InPerson"

    fun isLorrenorLivestream(): Boolean = contentFormat == "Livestream"

    fun isOtherLivestream(): Boolean = contentFormat == "OtherLivestream"
}
