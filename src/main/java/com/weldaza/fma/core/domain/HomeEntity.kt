/*
 * Models each card or state of the home screen as one sealed type, so a `when` over it can be
 * exhaustive; the plain objects mark the empty, loading and error states, and the data classes
 * carry a card's content.
 */
package com.weldaza.fma.core.domain

sealed class HomeEntity {
    object EmptyEntity : HomeEntity()
    object LoadingEntity : HomeEntity()
    object ErrorEntity : HomeEntity()
    data class UpcomingClassesEntity(val hasMoreClasses: Boolean, val classes: List<ClassInstance>) : HomeEntity()
    data class WelcomeMessageEntity(val title: String, val body: String) : HomeEntity()
    data class WhatsHotEntity(val promoGroups: List<HomeWhatsHotEntity>) : HomeEntity()
    data class NewVideosEntity(val videos: List<VideoItem>) : HomeEntity()
    /**
     * The next booked class: its visit id, its enrollment and cancellability, and the scheduled
     * class it belongs to.
     */
    data class NextClassVisitEntity(
        val visitId: Long,
        val enrollmentStatus: ClassEnrollmentStatus,
        val cancellabilityStatus: CancellabilityStatus2,
        val scheduleInstance: ClassInstance
    ) : HomeEntity()

    data class NextAppointmentVisitEntity(
        val visitId: Long,
        val enrollmentStatus: EnrollmentStatus,
        val cancellabilityStatus: CancellabilityStatus2,
        val scheduleInstance: AppointmentInstance
    ) : HomeEntity()

    /**
     * A past visit; review is null when none is attached.
     */
    data class LastClassVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: ClassInstance
    ) : HomeEntity()

    data class LastAppointmentVisitEntity(
        val visitId: Long,
        val review: VisitReviewEntity?,
        val scheduleInstance: AppointmentInstance
    ) : HomeEntity()
}
