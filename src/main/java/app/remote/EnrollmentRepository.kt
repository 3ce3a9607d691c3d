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
}
