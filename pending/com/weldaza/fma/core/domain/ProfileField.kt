package com.weldaza.fma.core.domain

sealed class ProfileField {
    object EmptyEntity : ProfileField()
    object LoadingEntity : ProfileField()
    object ErrorEntity : ProfileField()
    data class UpcomingClassesEntity(val hasMoreClasses: Boolean, val classes: List<ClassInstance>) : ProfileField()
    data class WelcomeMessageEntity(val title: String, val body: String) : ProfileField()
    data class WhatsHotEntity(val promoGroups: List<HomeWhatsHotEntity>) : ProfileField()
    data class NewVideosEntity(val videos: List<VideoItem>) : ProfileField()
    data class NextClassVisitEntity(
        val visitId: Long,
        val enrollmentStatus: ClassEnrollmentStatus,
        val cancellabilityStatus: CancellabilityStatus2,
        val scheduleInstance: ClassInstance
    ) : ProfileField()

    data class NextAppointmentVisitEntity(
        val visitId: Long,
        val enrollmentStatus: EnrollmentStatus,
        val cancellabilityStatus: CancellabilityStatus2,
        val scheduleInstance: AppointmentInstance
    ) : ProfileField()

    data class LastClassVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: ClassInstance
    ) : ProfileField()

    data class LastAppointmentVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: AppointmentInstance
    ) : ProfileField()
}
