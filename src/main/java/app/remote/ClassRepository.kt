/*
 * Declares class data access: listing calendar info, reading class details and payment status
 * either as a Flow or once via suspend, adding classes to a calendar, removing them, and
 * scheduling reminders.
 */
package app.remote

import com.weldaza.fma.core.domain.CalendarInfo
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import kotlinx.coroutines.flow.Flow

interface ClassRepository {
    suspend fun fetchClassList(): List<CalendarInfo>
    fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: CacheStrategy? = null
    ): Flow<ClassEntity?>
    /**
     * One-shot suspend counterpart of fetchClassDetails, taking the same arguments and also
     * allowing a null result.
     */
    suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: CacheStrategy? = null
    ): ClassEntity?
    suspend fun removeClassesFromCalendar(classes: List<ClassEntity>, userFirstName: String? = null): Int
    fun fetchClassPaymentStatus(classId: Long, subscriberId: Long, source: CacheStrategy? = null): Flow<ClassPaymentStatusType?>
    /**
     * Returns a nullable list of Long IDs, the same type that scheduleReminders takes as
     * calendarEventIds; userFirstName is required here but optional when removing.
     */
    suspend fun addClassesToCalendar(calendarId: Long, classes: List<ClassEntity>, userFirstName: String): List<Long>?
    suspend fun scheduleReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long>
}
