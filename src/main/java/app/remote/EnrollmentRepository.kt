package app.remote

import com.weldaza.fma.core.domain.ActionState
import com.mindbodyonline.domain.EnrollmentSchedule

interface EnrollmentRepository {
    suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: CacheStrategy? = null
    ): List<EnrollmentSchedule>?

    suspend fun bookEnrollment(classScheduleId: String, userId: String, siteId: String): ActionState

    /** The site's courses in programs [programIds] (all when empty) from [startDate] on. */
    suspend fun getEnrollments(siteId: String, programIds: List<Int>, startDate: java.util.Date): List<com.weldaza.fma.model.ClassSchedule>

    /** Whether site [siteId] requires a card on file before a client books. */
    suspend fun isBillingInfoRequired(siteId: String): Boolean
}
