/*
 * Models the home-screen modules the business API sends. typeOf maps a module's type text to the
 * concrete class to read it into. Every field defaults to null, so a module with fields left out
 * still builds. Decoding follows typeOf, whose map holds eight type names.
 */
package com.weldaza.fma.core.data.remote.model

/**
 * One module of the member's home screen as the business API sends it: `{"type": "...", ...}` (see
 * [HomeModuleData.typeOf]).
 */
sealed class HomeModuleData {
    data class WelcomeMessage(val title: String? = null, val body: String? = null) : HomeModuleData()

    data class NextClassVisit(
        val visitId: Long? = null,
        val enrollmentStatus: String? = null,
        val cancellabilityStatus: String? = null,
        val scheduleInstance: ClassInstanceModuleData? = null,
    ) : HomeModuleData()

    data class NextAppointmentVisit(
        val visitId: Long? = null,
        val enrollmentStatus: String? = null,
        val cancellabilityStatus: String? = null,
        val scheduleInstance: AppointmentInstanceModuleData? = null,
    ) : HomeModuleData()

    data class UpcomingClasses(
        val hasMoreClasses: Boolean? = null,
        val classes: List<ClassInstanceModuleData>? = null,
    ) : HomeModuleData()

    data class LastClassVisit(
        val visitId: Long? = null,
        val review: VisitReviewModuleData? = null,
        val scheduleInstance: ClassInstanceModuleData? = null,
    ) : HomeModuleData()

    data class LastAppointmentVisit(
        val visitId: Long? = null,
        val review: VisitReviewModuleData? = null,
        val scheduleInstance: AppointmentInstanceModuleData? = null,
    ) : HomeModuleData()

    data class NewVideos(val videos: List<VideoModuleData>? = null) : HomeModuleData()

    /**
     * A plain class rather than an object or data class, so every instance is distinct and
     * equality is by identity.
     */
    class NoUpcomingVisit : HomeModuleData()

    /**
     * typeOf has no branch that returns this class.
     */
    object Unknown : HomeModuleData()

    /**
     * Matching is exact and case-sensitive. "nextClassVisit", "Unknown" and null all return null.
     */
    companion object {
        /** The module class of a module's `type` field; null for a type the app does not know. */
        fun typeOf(type: String?): Class<out HomeModuleData>? = when (type) {
            "WelcomeMessage" -> WelcomeMessage::class.java
            "NextClassVisit" -> NextClassVisit::class.java
            "NextAppointmentVisit" -> NextAppointmentVisit::class.java
            "UpcomingClasses" -> UpcomingClasses::class.java
            "LastClassVisit" -> LastClassVisit::class.java
            "LastAppointmentVisit" -> LastAppointmentVisit::class.java
            "NewVideos" -> NewVideos::class.java
            "NoUpcomingVisit" -> NoUpcomingVisit::class.java
            else -> null
        }
    }
}
